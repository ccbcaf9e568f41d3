/*
 * Shows the open booking offers a driver can claim, each as a card with its type, date, addresses,
 * price and a live countdown. The constructor starts a repeating one-second timer bound to the
 * context's lifecycle. Each tick lowers every item's downTime and drops items that have reached
 * zero, so the timer and getView share dataList as mutable state. Tapping a valid card sends one
 * of two accept requests. Success plays a sound and returns to the home screen; a rejection stores
 * the returned state as invalidStatus and sets downTime to 3, so the card turns red and is dropped
 * a few ticks later.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.AudioPlayer;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.date.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 线上预订订单适配器
 */
public class BookingAdapter extends BaseListAdapter<NewBookBean.ListBean> {
    /**
     * Used for inflation, resources, lifecycle binding and navigation. It is cast to
     * LifecycleOwner for the timer and for every request, so it must implement that interface.
     */
    private Context context;

    public BookingAdapter(Context context) {
        this.context = context;
        // The timer runs from construction onward, and its ticks do nothing while the list is
        // empty.
        startCountdown(); // 倒计时
    }

    /**
     * 线上预订订单倒计时
     */
    private void startCountdown() {
        // The first tick comes after one second, then one every second. An item with downTime 3
        // shows 2, 1 and 0 on the next three ticks and is removed on the fourth; the list is
        // redrawn after each non-empty walk.
        TimerUtil.scheduleRepeating(() -> {
            if (dataList.size() > 0) {
                Iterator<NewBookBean.ListBean> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    NewBookBean.ListBean booking = iterator.next();
                    if (booking.getDownTime() > 0) {
                        booking.setDownTime(booking.getDownTime() - 1);
                    } else {
                        // Removing through the iterator keeps the walk valid while the list
                        // shrinks under it.
                        iterator.remove();
                    }
                }
                notifyDataSetChanged();
            }
        }, 1000L, 1000L).bindTo((LifecycleOwner) context);
    }

    /**
     * Reuses the tagged holder when a row view is recycled, then fills it from the item at
     * position. Because views are reused, each value that varies between items has to be set on
     * every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookingViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_stay_oder, null);
            holder = new BookingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BookingViewHolder) convertView.getTag();
        }

        NewBookBean.ListBean bean = dataList.get(position);
        String orderType = bean.getOrderType();

        //订单类型
        holder.dateText.setText(formatDate(bean.getAppointedDate()));
        holder.startAddressText.setText(bean.getStartAddressName());
        holder.billingNameText.setText(bean.getBillingName());
        holder.priceText.setText(String.format("RM%s", bean.getExpectedAllPrice()));

        // The card is reset to the receivable state first, so a recycled card shown as invalid
        // earlier does not keep that text.
        holder.cardView.setClickable(true);
        holder.actionText.setText(R.string.action_receive);

        // Order types are compared as strings. Type 3 shows the charter duration and a
        // start-to-end clock range in place of an end address.
        if ("2".equals(orderType)) //预约订单
        {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.green_626));
            holder.typeLabel.setText(context.getString(R.string.server_order_type));
            holder.endAddressText.setText(bean.getEndAddressName());
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_626));
        } else if ("3".equals(orderType)) //线下包车(点撑订单)
        {
            holder.background.setBackgroundColor(Color.parseColor("#9F1F62"));
            holder.typeLabel.setText(context.getString(R.string.line_off_charter_type));
            // Example: expectedTime 4 with an appointed time of 10:30 gives the duration text
            // followed by (10:30  to  14:30).
            holder.endAddressText.setText(context.getString(R.string.charter_duration,
                    String.valueOf(bean.getExpectedTime()))
                    + String.format("(%s  to  %s)",
                    formatTime(bean.getAppointedDate(), 0),
                    formatTime(bean.getAppointedDate(), bean.getExpectedTime())));
            holder.cardView.setCardBackgroundColor(Color.parseColor("#9F1F62"));
        } else if ("5".equals(orderType)) //包裹配送
        {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.green_626));
            holder.typeLabel.setText("PARCEL");
            holder.endAddressText.setText(bean.getEndAddressName());
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_626));
        }

        // Any non-zero invalidStatus marks the card as unavailable. A value of 2 selects the
        // taken-by-another-driver message and any other value the already-received message; the
        // card then turns red.
        if (bean.getInvalidStatus() != 0) { //订单无效，需要更改卡片背景颜色
            if (bean.getInvalidStatus() == 2) { // 该订单已被其他司机接单
                holder.actionText.setText(context.getString(R.string.order_received_by_other_drivers));
            } else {
                holder.actionText.setText(context.getString(R.string.order_already_received));
            }
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
            holder.cardView.setClickable(false);
        }

        // downTime counts seconds. Above 60 it is shown in whole minutes by integer division, so
        // 125 shows 2 and 61 shows 1; 60 and below are shown in seconds.
        int downTime = bean.getDownTime();
        if (downTime > 60) {
            holder.countdownText.setText(context.getString(R.string.countdown_minute, String.valueOf(downTime / 60)));
        } else {
            holder.countdownText.setText(context.getString(R.string.countdown_second, String.valueOf(downTime)));
        }

        // The listener uses the bean captured for this position, so a recycled view always acts on
        // the item it was last bound to.
        holder.cardView.setOnClickListener((v) -> {
            // Reservations and charters are claimed with driverAcceptTask; all other types with
            // acceptTask.
            if ("2".equals(bean.getOrderType()) || "3".equals(bean.getOrderType())) { // 预约订单
                confirmBooking(bean);
            } else {
                receiveBooking(bean); // 领取订单
            }
        });
        // The final clickable state follows invalidStatus alone, so only cards with status 0
        // respond to taps.
        holder.cardView.setClickable(bean.getInvalidStatus() == 0);

        return convertView;
    }

    /**
     * 确认领取预约订单
     */
    private void confirmBooking(NewBookBean.ListBean order) {
        // Sends driverAcceptTask with the order id and 0.0, with the context as lifecycle owner
        // and context for the call.
        ApiService apiService = ApiClient.create(ApiService.class);
        ApiClient.wrap(apiService.driverAcceptTask(order.getId(), 0.0))
                .withLifecycle((LifecycleOwner) context)
                .withContext(context)
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onFailure(MulaResult<JsonObject> result) {
                        super.onFailure(result);
                        // A network error leaves the card as it was, so the driver can tap again.
                        // Any other failure is shown as status 3 and removed after a 3-second
                        // countdown.
                        if (result.getStatus() != MulaResult.Status.ERROR_NET) {
                            order.setInvalidStatus(3); // 已被接走
                            order.setDownTime(3); // 3秒后删除
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(MulaResult<JsonObject> result) {
                        // Only orderState 1 counts as success here. Any other value becomes the
                        // card's invalidStatus, so 2 shows the taken-by-another-driver text and 3
                        // shows the already-received text.
                        int orderState = result.getResult().get("orderState").getAsInt();
                        if (orderState == 1) { //正常
                            AudioPlayer.getInstance().play(AudioType.mp3_order_suceess_reservation); // 预订成功
                            HomeActivity.startHome(context); // 返回首页
                        } else {
                            order.setInvalidStatus(orderState);
                            order.setDownTime(3); // 3秒后删除
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取动态时间的string
     */
    private String formatTime(String time, int hours) {
        // 解析时间字符串
        Date date = TimeUtils.parseDate(time);
        // Adds the given hours to the parsed time and keeps only the clock part, so 22:00 plus 4
        // hours shows 02:00 and the change of day is not shown. If parsing fails, the raw input is
        // returned.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // 添加小时
            calendar.add(Calendar.HOUR_OF_DAY, hours);

            // 格式化结果为新的时间字符串
            SimpleDateFormat outputSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return outputSdf.format(calendar.getTime());
        }
        return time; // 解析失败则返回原时间
    }

    /**
     * 日期格式化
     *
     * @param date 原始日期
     */
    private String formatDate(String date) {
        // 解析时间字符串
        Date d = TimeUtils.parseDate(date);
        if (d != null) {
            SimpleDateFormat outputSdf;
            // The Chinese pattern uses the default locale and the full weekday name. Otherwise the
            // English locale is forced, giving day, short month, year, short weekday and 24-hour
            // time joined by dashes.
            if (LanguageUtil.isChinese(context)) {
                outputSdf = new SimpleDateFormat("yyyy MM月dd日 EEEE HH:mm", Locale.getDefault());
            } else {
                outputSdf = new SimpleDateFormat("dd MMM yyyy - EEE - HH:mm", Locale.ENGLISH);
            }
            return outputSdf.format(d);
        }
        return date; // 解析失败则返回原时间
    }

    /**
     * 领取订单
     */
    private void receiveBooking(NewBookBean.ListBean order) {
        // Same flow as confirmBooking, but it calls acceptTask with only the order id and plays a
        // different success sound.
        ApiService apiService = ApiClient.create(ApiService.class);
        ApiClient.wrap(apiService.acceptTask(order.getId()))
                .withLifecycle((LifecycleOwner) context)
                .withContext(context)
                .execute(new HttpCallback<JsonObject>() {
                    @Override
                    public void onFailure(MulaResult<JsonObject> result) {
                        super.onFailure(result);
                        if (result.getStatus() != MulaResult.Status.ERROR_NET) {
                            order.setInvalidStatus(3); // 已被接走
                            order.setDownTime(3); // 3秒后删除
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(MulaResult<JsonObject> result) {
                        JsonObject jsonObject = result.getResult();
                        // Here both 1 and -1 count as success, and the value is read through
                        // GsonUtil.getInt instead of straight from the JSON element.
                        int orderState = GsonUtil.getInt(jsonObject, "orderState");
                        if (orderState == 1 || orderState == -1) { //正常
                            AudioPlayer.getInstance().play(AudioType.mp3_cargo_receive_success_24h); //领取订单成功
                            HomeActivity.startHome(context); // 返回首页
                        } else {
                            order.setInvalidStatus(orderState);
                            order.setDownTime(3); // 3秒后删除
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Caches the views of one card so that findViewById runs only when a row is first inflated.
     * Fields are paired with ids exactly as written; for example, priceText holds txt_time.
     */
    public class BookingViewHolder {
        LinearLayout background;
        TextView typeLabel;
        TextView dateText;
        TextView startAddressText;
        TextView endAddressText;
        TextView billingNameText;
        TextView priceText;
        CardView cardView;
        TextView actionText;
        TextView countdownText;

        public BookingViewHolder(View view) {
            background = (LinearLayout) view.findViewById(R.id.linearLayout_background);
            typeLabel = view.findViewById(R.id.txt_book_type);
            dateText = (TextView) view.findViewById(R.id.txt_date);
            startAddressText = view.findViewById(R.id.txt_start_address);
            endAddressText = view.findViewById(R.id.txt_end_address);
            billingNameText = (TextView) view.findViewById(R.id.txt_pay_money);
            priceText = (TextView) view.findViewById(R.id.txt_time);
            cardView = (CardView) view.findViewById(R.id.cv_receving);
            actionText = (TextView) view.findViewById(R.id.textView_action);
            countdownText = view.findViewById(R.id.txt_countdown);
        }
    }
}
