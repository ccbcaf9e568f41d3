package com.ixdatro.common.base.mvp.presenter;

import android.content.Context;

import com.ixdatro.base.http.core.Cancelable;
import com.ixdatro.base.http.core.HttpCall;
import com.ixdatro.base.net.callback.BaseCallback;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter. attachView keeps the view and, when the view is a fragment or an activity, the
 * lifecycle host used by bindToLifecycle/bindUntilEvent. Work started through addSubscription is
 * cancelled by detachView.
 */
public class MvpPresenter<V> implements PresenterView<V> {
    public V mvpView;
    /**
     * The view itself when it is an activity, otherwise the activity of the view fragment.
     */
    public RxFragmentActivity mActivity;
    /**
     * Set only when the view is a fragment.
     */
    public RxFragment mFragment;

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private final List<Cancelable> cancelables = new ArrayList<>();

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        if (mvpView instanceof RxFragment) {
            mFragment = (RxFragment) mvpView;
            if (mFragment.getActivity() instanceof RxFragmentActivity) {
                mActivity = (RxFragmentActivity) mFragment.getActivity();
            }
        } else if (mvpView instanceof RxFragmentActivity) {
            mActivity = (RxFragmentActivity) mvpView;
        }
    }

    /**
     * Cancels running requests and subscriptions. The presenter can be attached again later.
     */
    public void detachView() {
        this.mvpView = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {
        // clear, not unsubscribe, so the composite keeps accepting subscriptions after re-attach.
        compositeSubscription.clear();
        for (Cancelable cancelable : cancelables) {
            if (!cancelable.isCanceled()) {
                cancelable.cancel();
            }
        }
        cancelables.clear();
    }

    /**
     * Sends the request without a loading dialog.
     */
    public <T> Cancelable addSubscription(Call<T> call, BaseCallback<T> callback) {
        return addSubscription(call, null, callback);
    }

    /**
     * Sends the request; a non-null context shows the loading dialog while it runs.
     */
    public <T> Cancelable addSubscription(Call<T> call, Context context, BaseCallback<T> callback) {
        HttpCall<T> httpCall = HttpCall.wrap(call);
        if (context != null) {
            httpCall.withContext(context);
        }
        Cancelable cancelable = httpCall.execute(callback);
        cancelables.add(cancelable);
        return cancelable;
    }

    /**
     * Runs the observable on the io scheduler and delivers to the subscriber on the main thread.
     */
    public <T> Subscription addSubscription(Observable<T> observable, Subscriber<? super T> subscriber) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
        return subscription;
    }
}
