/*
 * Shows the driver a finished order's payment and evaluation state and lets them act on it. The
 * order arrives as a serialized argument, is read in initView, and updateUI fills the views from
 * it. updateUI runs again when the presenter returns a refreshed order after the payment-method
 * screen reports OK. Push, chat and event-bus handlers read and change the shared mulaOrder field.
 * Some push types and a confirmed payment launch PayResultFragment and finish the activity. The
 * push receiver and chat listener are registered in initEvent and initView and removed in
 * onDestroy.
 */
package com.telrobex.person.driver.modules.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.build.config.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.StringListAdapter;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.PaymentMethodInfo;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.presenter.OrderStautsPresenter;
import com.telrobex.person.driver.presenter.view.CashPaymentCallback;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.telrobex.person.driver.widget.SafetyCenterDialog;
import com.ixdatro.base.net.sign.SignUtil;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.chat.api.listener.MessageReceiveListener;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.entity.DefBundle;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaStarBar;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStatusFragment extends BaseFragment<OrderStautsPresenter>
    implements CashPaymentCallback, PushReceiver, MessageReceiveListener {

  /**
   * Request code passed when opening PaymentMethodFragment. onActivityResult refreshes the order
   * only for this code.
   */
  private static final int REQUEST_PAYMENT = 1001;

  @BindView(R.id.title_bar)
  MulaTitleBar titleBar;
  @BindView(R.id.tv_user_origntext)
  TextView tvUserOrigntext;
  @BindView(R.id.rl_route)
  RelativeLayout starAddressLayout;
  @BindView(R.id.rl_remark)
  RelativeLayout rlRemark;
  @BindView(R.id.rl_end_address)
  RelativeLayout endAddressLayout;
  @BindView(R.id.tv_user_finaltext)
  TextView tvUserFinaltext;
  @BindView(R.id.driver_paynum)
  TextView driverPaynum;
  @BindView(R.id.driver_paystauts)
  TextView driverPaystauts;
  @BindView(R.id.driver_paystautstext)
  TextView driverPaystautstext;
  @BindView(R.id.tv_to_evaluate)
  TextView tv_to_evaluate;
  @BindView(R.id.tv_unread_num)
  TextView tv_unread_num;
  /**
   * These field numbers do not follow the IDs they bind, and all four layouts are shown only for
   * order type 3.
   */
  @BindView(R.id.charteredstautslayout)
  LinearLayout charteredstautslayout1;
  @BindView(R.id.charteredstautslayout1)
  LinearLayout charteredstautslayout2;
  @BindView(R.id.charteredstautslayout1_1)
  LinearLayout charteredstautslayout3;
  @BindView(R.id.charteredstautslayout2_2)
  LinearLayout charteredstautslayout4;
  @BindView(R.id.iv_user_icon)
  ImageView ivUserIcon;
  @BindView(R.id.iv_enterprice_tag)
  ImageView ivEnterpriceTag;
  @BindView(2131231213)
  ImageView ivPinkIcon;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.iv_call)
  ImageView ivCall;
  @BindView(R.id.start_places_text)
  TextView startPlacesText;
  @BindView(R.id.appointtime)
  TextView appointtime;
  @BindView(R.id.service_time_text)
  TextView serviceTimeText;
  @BindView(R.id.chartered_remark_text)
  TextView chartered_remark_text;
  @BindView(R.id.iv_send_message)
  ImageView ivSendMessage;
  @BindView(R.id.tv_pay_mode)
  TextView tvPayMode;
  @BindView(R.id.ll_order_evaluate_info)
  LinearLayout llEvaluateInfo;
  @BindView(R.id.msb_evalution_star)
  MulaStarBar msbEvalutionStar;
  @BindView(R.id.giv_user_evalute)
  GridView userEvalute;
  @BindView(R.id.ll_cost_info)
  LinearLayout llCostInfo;
  @BindView(R.id.rl_coupon_amount)
  RelativeLayout rlCouponAmount;
  @BindView(R.id.tv_order_amount)
  TextView tvOrderAmount;
  @BindView(R.id.tv_remark)
  TextView tvRemark;
  @BindView(R.id.tv_coupon_amount)
  TextView tvCouponAmount;
  @BindView(R.id.ll_bottoms)
  LinearLayout llBottoms;
  @BindView(R.id.ll_pay_mode)
  LinearLayout llPayMode;

  @BindView(R.id.tv_waiting_for_pay)
  TextView tv_waiting_for_pay;
  @BindView(R.id.tv_to_pay)
  TextView tv_to_pay;
  // 电话相关信息
  private String telphone;
  /**
   * Filled only when the order has a contacts phone. The iv_call click does nothing while telphone
   * is empty.
   */
  private String telphoneAreaCode;

  /**
   * The order being displayed. It is replaced wholesale by refreshOrderSuccess and changed in
   * place by the push, event-bus and cash-payment handlers.
   */
  private MulaOrder mulaOrder;

  /**
   * The order is stored under the key "mulaOrder", and initView reads it back by the same key, so
   * the two must match.
   */
  public static PaymentStatusFragment newInstance(IFragmentParams<MulaOrder> fragmentParams) {
    PaymentStatusFragment instance = new PaymentStatusFragment();
    DefBundle defBundle = new DefBundle();
    defBundle.putSerializable("mulaOrder", fragmentParams.params);
    instance.setArguments(defBundle.getBundle());
    return instance;
  }

  /**
   * For the status-update command, busMsg.data must be an Integer. A value of 1 finishes the
   * activity, and other commands are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void handleOrderStatusChanged(EventBusMsg busMsg) {
    if (busMsg.getCommand() == EventType.UPDATE_ORDER_STATUC) {
      mulaOrder.setIsPayment((Integer) busMsg.data);
      if (mulaOrder.getIsPayment() == 1) {
        mActivity.finish();
      }
    }
  }

  @Override
  protected void initEvent() {
    super.initEvent();
    // Paired with removeReceiver in onDestroy, so the push manager stops calling this fragment
    // once it is destroyed.
    PushManager2.getInstance().addReceiver(this);
  }

  @Override
  public void receiveMessage(PushMessage pushMessage) {
    // Push types are matched as strings. Type 207 only plays a sound, and unknown types are
    // ignored.
    if ("207".equals(pushMessage.getType())) {
      AudioPlayer.getInstance().play(AudioType.mp3_passenger_payment_confirm);
    } else if ("249".equals(pushMessage.getType())) {
      // Only the in-memory order changes and the screen is not redrawn. cashPaidSuccessfull later
      // reads isPayment 5 to record pay mode "11".
      mulaOrder.setPaymentMode("11");
      mulaOrder.setIsPayment(5);
    } else if ("212".equals(pushMessage.getType())) {
      // The same JSON is parsed twice: Gson builds the order and org.json pulls out userId. If
      // userId is missing, the exception is logged and the order keeps whatever user Gson
      // produced.
      MulaOrder order = new Gson().fromJson(pushMessage.getResult(), MulaOrder.class);
      try {
        MulaUser mulaUser = new MulaUser();
        JSONObject jsonObject = new JSONObject(pushMessage.getResult());
        String userId = jsonObject.getString("userId");
        mulaUser.setId(userId);
        order.setMulaUser(mulaUser);
      } catch (JSONException e) {
        LogUtil.logException(e);
      }
      // The activity finishes after the launch, so going back does not return to this stale
      // screen.
      FragmentLauncher.startFragment(mActivity, PayResultFragment.class,
          new IFragmentParams<>(order));
      mActivity.finish();
    }
  }

  @Override
  protected void initView() {
    // getArguments must hold the serialized order, so the fragment has to be created through
    // newInstance.
    mulaOrder = (MulaOrder) getArguments().getSerializable("mulaOrder");
    updateUI();
    // The chat listener is added after mulaOrder is set, because onAcceptedMessage reads the
    // passenger's id from it.
    ChatManager.getInstance().addAcceptedMessageListener(this);
  }

  @Override
  public void onAcceptedMessage(List<ChatMessage> list) {
    // The unread count is keyed by the passenger's user id. A positive count is shown on the
    // badge, and zero hides it.
    int unreadNum = ChatManager.getInstance().getUnreadCount(mulaOrder.getMulaUser().getId());
    if (unreadNum > 0) {
      tv_unread_num.setText(String.valueOf(unreadNum));
      tv_unread_num.setVisibility(View.VISIBLE);
    } else {
      tv_unread_num.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results that are not OK return before super is called. An OK result for REQUEST_PAYMENT
    // reloads the order, which comes back through refreshOrderSuccess and redraws the screen.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_PAYMENT:
        mvpPresenter.refreshOrderInfo(mActivity, mulaOrder.getId());
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void showPayResult() {
    // Maps isPayment to a status text and colour. Codes 2 and 3 share one text, and any other
    // code, such as 5, leaves the text as it was.
    int isPayment = mulaOrder.getIsPayment();
    switch (isPayment) {
      case 1:
        driverPaystautstext.setText(getString(2131624303));
        driverPaystautstext.setTextColor(ContextCompat.getColor(getContext(), 2131034190));
        break;
      case 2:
      case 3:
        driverPaystautstext.setText(getString(2131624481));
        driverPaystautstext.setTextColor(ContextCompat.getColor(getContext(), 2131034169));
        break;
      case 4:
        driverPaystautstext.setText(2131624541);
        driverPaystautstext.setTextColor(ContextCompat.getColor(getContext(), 2131034169));
        break;
      default:
      break;

    }

  }

  private void showPaymentMode() {
    String paymentMode;
    // Paid orders take the mode from the price record, unpaid orders from the order itself. A null
    // or empty mode leaves tvPayMode unchanged, and any other value must be a numeric string or
    // parseInt throws.
    if (mulaOrder.isPaid()) {
      paymentMode = mulaOrder.getOrderPrice().getPayMode();
    } else {
      paymentMode = mulaOrder.getPaymentMode();
    }
    if (paymentMode != null && !"".equals(paymentMode)) {
      switch (Integer.parseInt(paymentMode)) {
        case 1:
          tvPayMode.setText(getString(2131624410));
          break;
        case 2:
          tvPayMode.setText(getString(2131624868));
          break;
        case 3:
          tvPayMode.setText(getString(2131624180));
          // Only modes 3, 7, 11 and 12 set icons. Other modes keep whatever drawables were set
          // before.
          setPayModeLeftDrawable(2131493052);
          break;
        case 4:
          tvPayMode.setText(getString(2131623987));
          break;
        case 5:
          tvPayMode.setText(getString(2131624178));
          break;
        case 6:
          tvPayMode.setText(getString(2131624417));
          break;
        case 7:
          setPayModeLeftDrawable(2131493114);
          tvPayMode.setText(2131624597);
          break;
        case 8:
          tvPayMode.setText(2131624546);
          break;
        case 10:
          tvPayMode.setText(2131624545);
          break;
        case 11:
          setPayModeLeftDrawable(2131493028);
          tvPayMode.setText(2131624406);
          break;
        case 12:
          setPayModeLeftDrawable(2131493004);
          tvPayMode.setText(2131624773);
          break;
        default:
        break;
      }
    }
  }

  /**
   * The left icon comes from the argument, and the right icon is fixed. setCompoundDrawables draws
   * using each drawable's own bounds, so without setBounds the icons would have zero size and not
   * appear.
   */
  private void setPayModeLeftDrawable(int pay_mode_tng) {
    Drawable arrow = getContext().getResources().getDrawable(pay_mode_tng);
    arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
    Drawable mipmap = getContext().getResources().getDrawable(2131492990);
    mipmap.setBounds(0, 0, mipmap.getMinimumWidth(), mipmap.getMinimumHeight());
    tvPayMode.setCompoundDrawables(arrow, null, mipmap, null);
  }

  private void showUnpaidInfo() {
    llBottoms.setVisibility(View.VISIBLE);
    llPayMode.setVisibility(View.VISIBLE);
    // Only payment mode "3" offers the to-pay button, which leads to showConfirmPay. Every other
    // mode shows the waiting label instead.
    if("3".equals(mulaOrder.getPaymentMode())){
      tv_waiting_for_pay.setVisibility(View.GONE);
      tv_to_pay.setVisibility(View.VISIBLE);
    }else {
      tv_waiting_for_pay.setVisibility(View.VISIBLE);
      tv_to_pay.setVisibility(View.GONE);
    }
    llCostInfo.setVisibility(View.VISIBLE);

    tvOrderAmount.setText("RM " + mulaOrder.getOrderPrice().getAllPrice());
    // offerPrice must be a numeric string. For example, "0.00" parses to 0 and hides the coupon
    // row, while "5.50" shows "RM 5.50".
    if (Double.parseDouble(mulaOrder.getOrderPrice().getOfferPrice()) != 0d) {
      tvCouponAmount.setText("RM " + mulaOrder.getOrderPrice().getOfferPrice());

      rlCouponAmount.setVisibility(View.VISIBLE);
    } else {
      rlCouponAmount.setVisibility(View.GONE);
    }
  }

  private void showEvaluateButton() {
    llBottoms.setVisibility(View.VISIBLE);
    llPayMode.setVisibility(View.GONE);
    tv_to_evaluate.setVisibility(View.VISIBLE);
  }

  private void showUserEvaluateResult() {
    // Enterprise orders hide the evaluation block. Otherwise the label string is split on "-", so
    // "Polite-On time" gives two grid items, and an empty label gives an empty grid.
    if(mulaOrder.isEnterprice()){
      llEvaluateInfo.setVisibility(View.GONE);
    }else{
      llEvaluateInfo.setVisibility(View.VISIBLE);
      msbEvalutionStar.setStarMark(mulaOrder.getDriverEvaluate().getScore());
      StringListAdapter stringListAdapter = new StringListAdapter(mActivity);
      String userEvaluteString = mulaOrder.getDriverEvaluate().getLable();
      if (!TextUtils.isEmpty(userEvaluteString)) {
        String[] userEvaluteArray = userEvaluteString.split("-");
        Collections.addAll(stringListAdapter.dataList, userEvaluteArray);
      }
      userEvalute.setAdapter(stringListAdapter);
    }
  }

  /**
   * Runs from initView and again from refreshOrderSuccess, filling the header, contact, route,
   * price and status views from mulaOrder.
   */
  private void updateUI() {
    if (mulaOrder.isPaid()) {
      titleBar.setTitleText(getString(2131624511));
    } else {
      titleBar.setTitleText(getString(2131624529));
    }
    tvUserName.setText(mulaOrder.getContactsName());

    if (mulaOrder.isEnterprice()){
      ivEnterpriceTag.setVisibility(View.VISIBLE);
      ivSendMessage.setVisibility(View.GONE);
      ImageLoader.loadImage(ivUserIcon, mulaOrder.getEnterpriseLogo());
    }else {
      ImageLoader.loadImage(ivUserIcon, mulaOrder.getMulaUser().getImage());
    }

    // Paid and unpaid orders get different right icons. The click checks isPaid again: unpaid
    // opens the safety dialog, and paid calls openJumpActivity.
    titleBar.setRightIcon(mulaOrder.isPaid() ? 2131492892 : 2131493068).setOnClickListener(view -> {
            if(!mulaOrder.isPaid()){
                SafetyCenterDialog safetyCenterDialog =new SafetyCenterDialog(mActivity);
                safetyCenterDialog.show();
            }else{
                AppUtil.openJumpActivity((Context) mActivity);
            }
    });

    //检查电话号码
    if (TextUtils.isEmpty(mulaOrder.getContactsPhone())) {
      // Without a phone the icon is swapped and made unclickable. telphone stays empty, so
      // onClick's check also blocks the call.
      ivCall.setImageResource(2131492932);
      ivCall.setClickable(false);
    } else {
      telphone = mulaOrder.getContactsPhone();
      telphoneAreaCode = mulaOrder.getContactsAreaCode();
    }
    LanguageType languageType = LanguageUtil.getLanguage2(mActivity);
    // Order type 3 uses the chartered layouts: the route and remark rows are hidden, and the
    // appointment date, expected time with a suffix and start address are shown instead. Both
    // language branches set the same text.
    if (mulaOrder.getOrderType() != 3) {
      if (languageType == LanguageType.CHINESE) {
        tvUserOrigntext.setText(mulaOrder.getStartAddressName());
        tvUserFinaltext.setText(mulaOrder.getEndAddressName());
      } else {
        tvUserOrigntext.setText(mulaOrder.getStartAddressName());
        tvUserFinaltext.setText(mulaOrder.getEndAddressName());
      }
      rlRemark.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(mulaOrder.getRemark())) {
        tvRemark.setText(mulaOrder.getRemark());
      }
    } else {
      starAddressLayout.setVisibility(View.GONE);
      endAddressLayout.setVisibility(View.GONE);
      rlRemark.setVisibility(View.GONE);
      charteredstautslayout1.setVisibility(View.VISIBLE);
      charteredstautslayout2.setVisibility(View.VISIBLE);
      charteredstautslayout3.setVisibility(View.VISIBLE);
      appointtime.setText(String.valueOf(mulaOrder.getAppointedDate()));
      serviceTimeText.setText((mulaOrder.getExpectedTime() + getString(2131624320)));
      if (languageType == LanguageType.CHINESE) {
        startPlacesText.setText(mulaOrder.getStartAddressName());
      } else {
        startPlacesText.setText(mulaOrder.getStartAddressName());
      }
      charteredstautslayout4.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(mulaOrder.getRemark())) {
        chartered_remark_text.setText(mulaOrder.getRemark());
      }
    }
    driverPaynum.setText(String.valueOf(mulaOrder.getActualAllPrice()));
    showPayResult();
    showPaymentMode();

    // Picks one bottom area. Unpaid orders show payment info. Paid orders with isDriverEvaluate 2
    // show the evaluate button. isDriverEvaluate 1 shows the result. Any other value adds none,
    // for example isPayment 1 with isDriverEvaluate 0.
    if (mulaOrder.getIsPayment() != 1) {// 未支付
      showUnpaidInfo();
    } else if (mulaOrder.getIsPayment() == 1 && mulaOrder.getIsDriverEvaluate() == 2) { // 待评价
      showEvaluateButton();
    } else if (mulaOrder.getIsDriverEvaluate() == 1) { // 已评价
      showUserEvaluateResult();
    }
  }

  @OnClick({
    R.id.iv_call,
    R.id.tv_pay_mode, R.id.tv_to_pay, R.id.tv_to_evaluate, R.id.iv_send_message,
    R.id.tv_check_order_details
  })
  public void onClick(View view) {
    // App-level fast-click guard, applied on top of Butter Knife's debouncing.
    if (ClickUtil.isFastClick()) return;
    switch (view.getId()) {
      case R.id.iv_call:
        // The number is shown with a space and dialled without one: area "+60" and phone "123"
        // display "+60 123" and dial "+60123".
        if(!TextUtils.isEmpty(telphone)){
          IntentHelper.showCallDialogByResId(mActivity, 2131624066,
                  telphoneAreaCode + " " + telphone, telphoneAreaCode + telphone);
        }
      break;
      case R.id.iv_send_message:
        // The chat is tied to the order's id and state, with the current driver and the passenger
        // converted to chat users.
        MessageConverter.openChat(mActivity,
            mulaOrder.getId(), mulaOrder.getState(),
            SessionUtils.toChatUser(HomeDataCache.getCurrentDriver()),
            SessionUtils.toChatUser(mulaOrder.getMulaUser()));
        break;
      case R.id.tv_check_order_details:
        // Opens a web page at the signed URL built by getDetailsOfCharges.
        FragmentLauncher.startFragment(mActivity, DriverWebFragment.class,
            new IFragmentParams(new RequestParam(getDetailsOfCharges(mulaOrder.getId()))));
        break;
      case R.id.tv_pay_mode:
        PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();
        paymentMethodInfo.setPaymentMode(mulaOrder.getPaymentMode());
        // The payment screen gets officeBackPrice as the order price and a wallet balance from the
        // same price record. Its OK result comes back under REQUEST_PAYMENT.
        paymentMethodInfo.setOrderPrice(mulaOrder.getOrderPrice().getOfficeBackPrice());
        paymentMethodInfo.setWalletBalance(mulaOrder.getOrderPrice().getModianMy());
        paymentMethodInfo.setOrderId(mulaOrder.getId());
        paymentMethodInfo.setOrderType(mulaOrder.getOrderType());
        paymentMethodInfo.setCoupon(mulaOrder.getCoupon());
        FragmentLauncher.startFragmentForResultWithParams(mActivity, PaymentMethodFragment.class,
            new IFragmentParams<>(paymentMethodInfo), REQUEST_PAYMENT);
        break;
      case R.id.tv_to_evaluate:
        FragmentLauncher.startFragment(mActivity, DriverEvaluationFragment.class,
            new IFragmentParams(mulaOrder));
        // Finishing after starting evaluation removes this screen from the back stack.
        mActivity.finish();
        break;
      case R.id.tv_to_pay:
        showConfirmPay();
        break;

    }
  }

  private void showConfirmPay() {
    // The message is the price line, a newline, then the prompt. Span ranges come from the price
    // line's length: "RM 12.00" is 8 characters, so one colour and 22dp size cover [0,8) and a
    // second colour covers the rest.
    String orderPrice = "RM " + mulaOrder.getOrderPrice().getOfficeBackPrice();
    String message = orderPrice + "\n" + getString(2131624154);
    MessageDialog dialog = new MessageDialog(mActivity);
    dialog.setTitleText(getString(2131624101));
    dialog.setContentText(message);
    dialog.setCancelText(getString(2131624071));
    dialog.setConfirmText(getString(2131624234));
    // Only a confirm triggers payment, and cancel just closes the dialog.
    dialog.setListener(confirm -> {
      if (confirm) {
        doConfirmPay();
      }
    });
    SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
    spannableString.setSpan(new ForegroundColorSpan(
        ContextCompat.getColor(mActivity, 2131034169)), 0,
        orderPrice.length(),
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(
        ContextCompat.getColor(mActivity, 2131034203)), orderPrice.length(),
        message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(new AbsoluteSizeSpan(com.blankj.utilcode.util.SizeUtils.dp2px(22.0F)), 0, orderPrice.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // This spanned text replaces the plain text set by setContentText above.
    dialog.getContentView().setText(spannableString);
    dialog.show();
  }

  /**
   * Sends the order id, officeBackPrice as the paid amount and the fixed mode "CASH" through the
   * presenter.
   */
  private void doConfirmPay() {
    Map<String, Object> ravenParams = new HashMap<>();
    ravenParams.put("orderId",mulaOrder.getId());
    ravenParams.put("paymentPrice", mulaOrder.getOrderPrice().getOfficeBackPrice());
    ravenParams.put("payMode","CASH");
    mvpPresenter.confirmPassengerPaid(mActivity,ravenParams);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Repeats the badge logic of onAcceptedMessage each time the fragment resumes.
    int unreadNum = ChatManager.getInstance().getUnreadCount(mulaOrder.getMulaUser().getId());
    if (unreadNum > 0) {
      tv_unread_num.setText(String.valueOf(unreadNum));
      tv_unread_num.setVisibility(View.VISIBLE);
    } else {
      tv_unread_num.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters from both singletons, which would otherwise keep calling back into a destroyed
    // fragment.
    ChatManager.getInstance().removeAcceptedMessageListener(this);
    PushManager2.getInstance().removeReceiver(this);
  }

  @Override
  public void refreshOrderSuccess(MulaOrder mulaOrder) {
    // The refreshed order replaces the old one entirely before the screen is redrawn from it.
    this.mulaOrder = mulaOrder;
    updateUI();
  }

  @Override
  public int getLayoutId() {
    return 2131427523;
  }

  @Override
  public OrderStautsPresenter createPresenter() {
    return new OrderStautsPresenter(this);
  }

  private String getDetailsOfCharges(String orderId) {
    // The query carries orderId, a fixed type of 2, the app language and the current time in
    // milliseconds as nonce_str. The whole URL string is signed, and the signature is appended
    // last, so any parameter added after it would not be covered.
    String orderDetailUrlHead =   ApiConfig.BASE_URL + "api/tms/toH5/getDetailsOfCharges?";
    String orderDetailUrl = orderDetailUrlHead + "orderId=" + orderId
    + "&type=" + 2 +
    "&language=" + DebugConfig.getLanguage() +
    "&nonce_str=" + System.currentTimeMillis();
    String signKey = SignUtil.sign(orderDetailUrl);
    orderDetailUrl +=  "&sign=" + signKey;

    return orderDetailUrl;
  }

  @Override
  public void cashPaidSuccessfull() {
    // isPayment 5, set by push 249, records pay mode "11", otherwise "3". The order is then marked
    // paid, handed to PayResultFragment, and this screen finishes.
    if (mulaOrder.getIsPayment() == 5) {
      mulaOrder.getOrderPrice().setPayMode("11");
    }else{
      mulaOrder.getOrderPrice().setPayMode("3");
    }
    mulaOrder.setIsPayment(1);
    FragmentLauncher.startFragment(mActivity,PayResultFragment.class,
            new IFragmentParams<>(mulaOrder));
    mActivity.finish();
  }
}
