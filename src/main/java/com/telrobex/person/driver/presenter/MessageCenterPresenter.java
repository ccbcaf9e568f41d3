/*
 * Loads the driver's message list page by page, marks single messages as read and deletes messages
 * through apiStores, reporting results to the attached MessageCenterView. Each method builds its
 * request, passes it with a callback to addSubscription, and the callback forwards parsed data to
 * mvpView. The view is attached in the constructor, before any request can be made.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrobex.person.driver.entity.MessageBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterPresenter extends CommonPresenter<MessageCenterPresenter.MessageCenterView> {
    public MessageCenterPresenter(MessageCenterView view) {
        attachView(view);
    }

    public void getMessageList(int page) {
        Map<String, Object> params = new HashMap<>();
        // userType is fixed at 1 for every list request; only page changes between calls.
        params.put("userType", 1);
        params.put("page", page);
        addSubscription(apiStores.getMessageList(params), new HttpCallback<JsonObject>() {
            @Override
            protected void onFinish() {
                mvpView.getMessageListCompleted();
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                // The payload's "list" array becomes MessageBean objects; the anonymous TypeToken
                // keeps the generic List type for Gson.
                JsonArray jsonArray = mulaResult.getResult().getAsJsonArray("list");
                List<MessageBean> messageList = new Gson().fromJson(jsonArray, new TypeToken<List<MessageBean>>() {
                }.getType());
                mvpView.getMessageListSuccess(messageList);
            }
        });
    }

    public void setMessageRead(String messageId) {
        // No view callback is defined, so marking a message read never changes the screen.
        addSubscription(apiStores.setRead(messageId), new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {

            }
        });
    }

    public void deleteMessage(Activity activity, String messageId) {
        addSubscription(apiStores.deleteMessage(messageId), activity, new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {
                // The view hears only of a successful delete and gets no call on failure.
                mvpView.deleteMessageSuccess();
            }
        });
    }

    public interface MessageCenterView {
        void getMessageListCompleted();

        void getMessageListSuccess(List<MessageBean> messageList);

        void deleteMessageSuccess();
    }
}
