/*
 * Names the kinds of content request a RequestParam can carry. The constants take no arguments and
 * hold no state, so only their identity, name() and ordinal() set them apart. Reordering the
 * constants changes ordinal() values, and renaming one changes its name().
 */
package com.telrobex.person.driver.entity;

public enum RequestType {
    LegalProvision(),                       //法律规定
    RegistrationProtocol(),                 //注册协议
    AboutWe(),                              //关于我们
    ChargingStandard(),                     //充电计费标准
    RechargeExplain(),                      //充值说明
    Consignment(),                          //托运
    Embargo(),                              //暂停服务设置提示
    ParcelChargeStandard(),                 //托运计费标准
    ThirdDriver(),                          //第三方模式司机注册
    OwnDriver(),                            //自营模式司机注册
    JompayGuide(),                          //充值指引
    WalletAgreement(),                      //钱包协议
    WithdrawalsExplain(),                   //提现说明
    RegisterServiceAgreement(),              //注册服务协议
    HelpCenter()            //帮助中心
}
