/*
 * Polls the server for the driver's new order list and tells registered listeners about each
 * result. The singleton starts polling in its constructor: a timer calls fetchNewBooks(null) after
 * 10 seconds and then every interval, 30 seconds by default. fetchNewBooks can also be called
 * directly with a callback. Each successful response is compared by order id with the previous
 * one, and any new id triggers a notification: a push while the app is in the background,
 * NewBookNotifyActivity otherwise, plus the new-order tone, which AudioPlayer plays even when
 * muted. latestBook holds the last response; currentBook holds the last one given to a callback
 * and is the baseline for the counts that listeners receive on polls.
 */
package com.telrobex.person.driver.util;

import android.app.Activity;
import android.location.Location;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.modules.comm.NewBookNotifyActivity;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.LocationHelper;
import com.ixdatro.common.util.push.PushManager;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新订单管理器
 * 负责轮询获取新订单，推送通知和监听者回调
 * 使用单例模式，通过定时轮询获取新订单信息
 * 当有新订单时，通过推送和回调通知所有监听者
 */
public class NewBookManager {
    
    /** 单例实例 */
    private static volatile NewBookManager instance;
    /** 新订单变化监听器接口 */
    public interface NewBookListener {
        /**
         * 有新订单回调
         * @param bean 最新的订单信息
         * @param count 新增订单数量
         */
        void onNewBook(NewBookBean bean, int count);
    }

    /**
     * Supplied by direct callers of fetchNewBooks; a null callback marks a timer poll.
     */
    public interface NewBookCallback {
        androidx.lifecycle.LifecycleOwner getLifecycleOwner();
        /**
         * 订单请求结束，不论成功还是失败
         */
        void onCompleted();
        /**
         * 订单加载完成回调
         * @param bean 最新的订单信息
         */
        void onBookLoaded(NewBookBean bean);
    }

    /** 最近一次请求获取的订单数据 */
    private NewBookBean latestBook;
    /** 最近一次回调给调用方的订单数据 */
    private NewBookBean currentBook;
    /** 轮询任务句柄 */
    private TimerUtil.TimerHandle pollTask;

    /** 业务类型 */
    private String businessType = "1";
    /** 排序类型 */
    private int orderByType = 1;
    /** 新订单监听器列表 */
    private List<NewBookListener> listeners = new ArrayList<>();

    /**
     * 私有构造函数，防止外部实例化
     */
    private NewBookManager() {
        // Polling starts as soon as the instance is first obtained, so calling getInstance alone
        // starts network requests after 10 seconds.
        restartPolling(30L);
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定模式确保线程安全
     *
     * @return NewBookManager单例实例
     */
    public static NewBookManager getInstance() {
        if (instance == null) {
            synchronized (NewBookManager.class) {
                if (instance == null) {
                    instance = new NewBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置轮询间隔
     * 会重新启动轮询任务
     *
     * @param second 轮询间隔(秒)
     */
    public void setPollInterval(long second) {
        // The timer is replaced, so the next poll again waits the fixed 10-second delay before the
        // new period applies.
        restartPolling(second);
    }

    /**
     * 设置业务类型
     *
     * @param type 业务类型
     */
    public void setBusinessType(String type) {
        // Read each time a request is built, as is orderByType, so a change applies from the next
        // poll or fetch.
        businessType = type;
    }

    /**
     * 设置排序类型
     *
     * @param type 排序类型
     */
    public void setOrderByType(int type) {
        orderByType = type;
    }

    /**
     * 添加新订单监听器
     *
     * @param listener 监听器
     */
    public void addListener(NewBookListener listener) {
        // Duplicates are ignored, so a listener receives each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除新订单监听器
     *
     * @param listener 监听器
     */
    public void removeListener(NewBookListener listener) {
        listeners.remove(listener);
    }

    /**
     * 立即获取新订单列表
     * 不依赖轮询，直接请求最新数据
     */
    public void fetchNewBooks(NewBookCallback callback) {
        Map<String, Object> params = new HashMap();
        params.put("businessType", businessType);
        params.put("orderByType", orderByType);
        Location location = LocationHelper.getInstance().getLocation();
        // lat and lng are sent only when a location is known; otherwise the request carries just
        // the two type fields.
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }

        ApiClient.wrap(ApiClient.create(ApiService.class).getNewTaskList(params))
                .withLifecycle(callback == null ? null : callback.getLifecycleOwner())
                .execute(new HttpCallback<NewBookBean>() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onFailure(MulaResult<NewBookBean> response) {
                // Polls fail silently; the superclass's default failure handling runs only for
                // direct fetches with a callback.
                if (callback != null) {
                    super.onFailure(response);
                }
            }

            @Override
            public void onSuccess(MulaResult<NewBookBean> response) {
                // This is compared with the previous response before latestBook is replaced. On
                // the first response latestBook is null, so every listed order counts and a
                // non-empty list triggers a notification.
                if (countNewBooks(latestBook, response.getResult()) > 0) {
                    notifyNewBook();
                }
                latestBook = response.getResult();
                int newCount = 0;
                // 有回调时记录当前数据并回调，否则统计相对上次回调数据的新增数
                if (callback != null) {
                    // A direct fetch sets the baseline for later polls and reports newCount as 0
                    // to listeners.
                    currentBook = latestBook;
                    callback.onBookLoaded(latestBook);
                }
                else {
                    // Example: if the last callback saw ids A and B and this poll returns B, C and
                    // D, only C and D are missing from the baseline, so listeners get 2.
                    newCount = countNewBooks(currentBook, latestBook);
                }

                // 通知所有监听者
                for (NewBookListener listener : listeners) {
                    // Listeners are called on every success, even when newCount is 0.
                    listener.onNewBook(latestBook, newCount);
                }
            }
        });

    }

    /**
     * 重新开始轮询，并将轮询间隔设置为 second
     * 先取消现有任务再启动新任务
     *
     * @param second 轮询间隔(秒)
     */
    public void restartPolling(long second) {
        // 停止现有轮询任务
        TimerUtil.TimerHandle handle = pollTask;
        // Cancelling first keeps only one poll timer running.
        if (handle != null) {
            handle.cancel();
        }

        // 启动新的轮询任务：延迟后开始，每隔指定秒数执行一次
        pollTask = TimerUtil.schedule(
                () -> fetchNewBooks(null), // 要执行的任务
                10000, // 初始延迟(毫秒)，延迟10秒后开始首次执行
                second * 1000  // 执行间隔(毫秒)，每隔second秒执行一次
        );
    }

    /**
     * 通知新订单
     * 1. 发送推送通知或打开新订单提示页面
     * 2. 触发提示音
     */
    private void notifyNewBook() {
        // 发送推送通知
        if (AppLifecycleObserver.isBackground) {
            // In the background a book-type push is built locally, with empty ids and a localized
            // title, and handed to PushManager.
            JsonObject msg = new JsonObject();
            msg.addProperty("type", PushType.TYPE_BOOK.getType());
            msg.addProperty("messageId", "");
            msg.addProperty("title", CommonApplication.getApplication().getString(2131624451));
            msg.addProperty("pushObjectId", "");
            msg.add("result", new JsonObject());

            PushMessage message = new PushMessage(msg.toString());
            PushManager.getInstance().handlePush(CommonApplication.getApplication(), message);
        } else {
            // In the foreground the prompt page opens over the current activity; if no activity is
            // tracked, only the sound plays.
            Activity context = ActivityStack.getInstance().currentActivity();
            if (context != null) {
                NewBookNotifyActivity.start(context);
            }
        }

        // 播放提示音
        AudioPlayer.getInstance().play(AudioType.mp3_new_book);
    }

    /**
     * 计算新增订单数量
     * 统计newBook中不存在于oldBook中的订单数
     *
     * @param oldBook 旧的订单列表
     * @param newBook 新的订单列表
     * @return 新增订单数量
     */
    private int countNewBooks(NewBookBean oldBook, NewBookBean newBook) {
        // With no old list every new order counts, and with no new list the count is 0; for
        // example, (null, 3 orders) gives 3.
        if (oldBook == null || newBook == null) {
            return (newBook == null ? 0 : newBook.getList().size());
        }

        int newBooks = 0;
        // For each new order the old list is scanned by id. isExist stays true only when no old id
        // matches, and true means the order is counted as new.
        for (NewBookBean.ListBean bean : newBook.getList()) {
            boolean isExist = true;
            for (NewBookBean.ListBean list : oldBook.getList()) {
                if (list.getId().equals(bean.getId())) {
                    isExist = false;
                    break;
                }
            }
            if (isExist) {
                newBooks++;
            }
        }

        return newBooks;
    }
}
