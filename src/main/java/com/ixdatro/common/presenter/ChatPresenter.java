/*
 * Creates the ChatApi client through ApiClient and attaches the given view as soon as the
 * presenter is built; ChatView declares no methods.
 */
package com.ixdatro.common.presenter;

import com.ixdatro.base.net.ApiClient;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.chat.api.ChatApi;

public class ChatPresenter extends MvpPresenter<ChatPresenter.ChatView> {
    public ChatApi apiStores;

    public ChatPresenter(ChatView addOrderView) {
        apiStores = ApiClient.create(ChatApi.class);
        attachView(addOrderView);
    }

    public interface ChatView {

    }
}
