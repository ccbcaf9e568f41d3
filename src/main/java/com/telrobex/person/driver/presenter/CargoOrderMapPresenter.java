/*
 * Carries a cargo order through its map-screen stages: reaching the loading point, starting
 * pickup, reaching the destination, confirming payment and confirming receipt. Each request parses
 * the returned order into CargoOrder and passes it to the matching CargoOrderCallback method.
 * goToPickUp and receiveGoods also handle failure, by offering a forced pickup or by showing the
 * server message and reopening the sign-code dialog. Two UI helpers, for colored amount text and
 * an animated height change, also live here.
 */
package com.telrobex.person.driver.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.view.CargoOrderCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.widget.MessageDialog;

import java.util.Map;

public class CargoOrderMapPresenter extends CommonPresenter<CargoOrderCallback> {
  public CargoOrderMapPresenter(CargoOrderCallback cargoOrderCallback) {
    attachView(cargoOrderCallback);
  }
  /**
   * 到达装货地点
   */
  public void driverReachStart(Activity activity, Map<String, Object> params){
    // The caller's params map is sent unchanged; the returned order replaces nothing here and is
    // only forwarded to the view.
    addSubscription(apiStores.reachStart(params), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.driverReachStartResult(order);
      }
    });
  }

  private void showPickUpNowDialog(String orderId) {
    // Built on the inherited mActivity, so this runs only where that field is set, which
    // goToPickUp also relies on.
    MessageDialog dialog = new MessageDialog(mActivity);
    dialog.setContentText(mActivity.getString(R.string.cargo_start_end_away));
    dialog.hideTitle();
    // Only a confirm retries, now with isForceDeparture 1; a cancel leaves the order where it was.
    dialog.setListener(confirm -> {
        if (confirm) {
          goToPickUp(orderId, 1);
        }
      }
    );
    dialog.show();
  }

  /**
   * 开始取货
   */
  public void goToPickUp(String orderId, int isForceDeparture) {
    // isForceDeparture is passed through as given; the first attempt is made with the caller's
    // value and a forced retry with 1.
    addSubscription(apiStores.goToStart(orderId, isForceDeparture), mActivity, new HttpCallback<JsonObject>() {
      @Override
      public void onFailure(MulaResult<JsonObject> response) {
        // Any other failure code gets no handling in this override; if a forced retry also answers
        // 2104, the dialog shows again.
        if ("2104".equals(response.getCode())) {//2104需要强制取货
          showPickUpNowDialog(orderId);
        }
      }
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        // Success carries no order; the view only switches from not started to pickup.
        mvpView.notStartedChangeToPickUp();
      }
    });
  }
  /**
   * 查询订单详情
   */
  public void refreshOrderInfo(Activity activity, String orderId) {
    // Fetches the current order by id and passes the parsed CargoOrder to refreshOrderSuccess.
    addSubscription(apiStores.getCargoById(orderId), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.refreshOrderSuccess(order);
      }
    });
  }

  /**
   * 到达目的地
   */
  public void driverReachEnd(Activity activity, Map<String, Object> params) {
    // Same shape as driverReachStart, but for the destination, reporting through
    // driverReachEndResult.
    addSubscription(apiStores.reachEnd(params), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.driverReachEndResult(order);
      }
    });
  }
  /**
   * 实际付款支付完确认接口
   */
  public void confirmPayment(Activity activity, String orderId) {
    // The updated order after payment confirmation is passed to crashPaymentResult.
    addSubscription(apiStores.confirmPayment(orderId), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.crashPaymentResult(order);
      }
    });
  }
  /**
   * 司机确认收货(卸货)
   */
  public void receiveGoods(Activity activity, String orderId, String code) {
    addSubscription(apiStores.receiveGoods(orderId, code), activity, new HttpCallback<JsonObject>() {
      // On failure the server's message is shown in a dialog with a single confirm label instead
      // of the usual buttons.
      @Override
      public void onFailure(MulaResult<JsonObject> response) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setContentText(response.getMessage());
        dialog.hideButtons();
        dialog.setConfirmText(activity.getString(R.string.mine_service_know));
        // The confirm flag is ignored, so any response to the dialog leads back to the sign-code
        // dialog for another attempt.
        dialog.setListener(confirm -> {
        mvpView.showSignedCodeDialog();
      });
        dialog.show();
      }
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order = new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.receiveGoodsResult(order);
      }
    });
  }
  /**
   * Joins text and money into one string, coloring the text part light grey (#999999) and the
   * money part dark grey (#333333). For "Fee: " and "12.50", lengths 5 and 5 give spans [0,5) and
   * [5,10) over "Fee: 12.50". INCLUSIVE_EXCLUSIVE means characters inserted at a span's start take
   * its color, while those at its end do not.
   */
  public SpannableStringBuilder setColor(String text,String money){
    SpannableStringBuilder builder;
    ForegroundColorSpan span1,span2;
    int len1 = text.length();
    int len2 = money.length();
    builder = new SpannableStringBuilder(text+money);
    span1 = new ForegroundColorSpan(Color.parseColor("#999999"));
    builder.setSpan(span1,0,len1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    span2 = new ForegroundColorSpan(Color.parseColor("#333333"));
    builder.setSpan(span2,len1,len1+len2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return builder;
  }
  /**
   * Animates the view's height from start to end pixels over 200 ms, so 0 to 300 grows the view
   * through in-between heights until it reaches 300. The view's layout params must be
   * RelativeLayout.LayoutParams or the cast fails on the first frame.
   */
  public void startValueAnimator(View view, int start, int end){
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
    valueAnimator.addUpdateListener(valueAnimator1 -> {
      int currentValue = (Integer)valueAnimator1.getAnimatedValue();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
      layoutParams.height = currentValue;
      // Setting the params again is what makes the view lay out at the new height; only changing
      // the field would not trigger it.
      view.setLayoutParams(layoutParams);
    });
    valueAnimator.setDuration(200);
    valueAnimator.start();
  }
}
