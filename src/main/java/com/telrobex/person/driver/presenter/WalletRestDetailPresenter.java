/*
 * Presenter that pages through bill records and parses them into DriverBillInfo items for
 * WalletRestDetailView. The type argument picks both the walletType filter and the endpoint that
 * is called. The success handler accepts either a bare array or an object that wraps a billRecords
 * array.
 */
package com.telrobex.person.driver.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrobex.person.driver.entity.DriverBillInfo;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRestDetailPresenter extends CommonPresenter<WalletRestDetailPresenter.WalletRestDetailView> {

    public WalletRestDetailPresenter(WalletRestDetailView presenter) {
        attachView(presenter);
    }

    /**
     * 获取账单列表
     */
    public void getBillList(int type, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // type 1 maps to balanceWallet and type 2 to moneyWallet; any other value sends no
        // walletType.
        if (type == 1) {
            map.put("walletType", "balanceWallet");
        } else if (type == 2) {
            map.put("walletType", "moneyWallet");
        }

        // type 3 calls findBillList with only the page. Every other value, including 1 and 2,
        // calls findWalletBillList, so type 4 would reach that endpoint with no walletType.
        addSubscription(type == 3 ? apiStores.findBillList(map) : apiStores.findWalletBillList(map), new HttpCallback<JsonElement>(){


                        @Override
                        public void onFinish() {
                            // Called from onFinish, separately from success.
                            mvpView.getBillListCompleted();
                        }

                        @Override
                        public void onSuccess(MulaResult<JsonElement> mulaResult) {
                            JsonElement result=mulaResult.getResult();
                            JsonArray jsonArray;
                            // A JSON object is unwrapped through its billRecords field; anything
                            // else is read directly as the array.
                            if(result instanceof  JsonObject)
                                jsonArray = ((JsonObject)result).get("billRecords").getAsJsonArray();
                            else
                                jsonArray= result.getAsJsonArray();
                            Gson gson = new Gson();
                            // The TypeToken keeps the DriverBillInfo element type so Gson builds a
                            // typed list.
                            List<DriverBillInfo> list = gson.fromJson(jsonArray, new TypeToken<List<DriverBillInfo>>() {
                            }.getType());
                            mvpView.getBillListSuccess(list);
                        }
                    });
    }

    public interface WalletRestDetailView{
        void getBillListCompleted();

        void getBillListSuccess(List<DriverBillInfo> list);
    }
}
