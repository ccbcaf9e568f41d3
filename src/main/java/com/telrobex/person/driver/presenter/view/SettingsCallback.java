/*
 * Cache clear and cache size results, logout completion, and whether the offline receipt setup
 * succeeded.
 */
package com.telrobex.person.driver.presenter.view;

public interface SettingsCallback {
    //清空缓存结果
    void clearCacheResult(boolean isCompleted);

    //计算缓存结果
    void calculateCompleted(String cacheSize);

    //退出登录成功
    void loginOutSuccess();

    void setUpOffLineReceipt(boolean success);
}
