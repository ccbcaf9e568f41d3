/*
 * Lists one row per day of a driver's performance: the date with a localized weekday name
 * appended, online time in hours and minutes, the transaction amount and the order count. getView
 * inflates a row or reuses one with a tagged holder, then binds every field from the item at that
 * position. The weekday comes from parsing the date string as yyyy-MM-dd, and the activity
 * supplies all weekday and unit strings.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.PerformanceBean;
import com.ixdatro.common.adapter.BaseListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PerformanceAdapter extends BaseListAdapter<PerformanceBean.WeekendListBean> {
    private Activity activity;

    public PerformanceAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own size
            // parameters and leaves attaching the row to the list.
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_performance, parent, false);
            viewHolder = new PerformanceViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PerformanceViewHolder) convertView.getTag();
        }

        PerformanceBean.WeekendListBean bean = dataList.get(position);
        // setText replaces any text left on a recycled row before the weekday is appended; append
        // alone would keep adding names.
        viewHolder.dateText.setText(bean.getTodaydate());

        try {
            // A date that does not match yyyy-MM-dd throws ParseException, which is caught below,
            // so the row shows the raw date with no weekday. DAY_OF_WEEK always returns one of the
            // seven Calendar day constants, so every parsed date hits one case.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(bean.getTodaydate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_WEEK);

            switch (day) {
                case Calendar.MONDAY:
                    // 星期一
                    viewHolder.dateText.append(" " + activity.getString(R.string.monday));
                    break;
                case Calendar.TUESDAY:
                    //星期二
                    viewHolder.dateText.append(" " + activity.getString(R.string.tuesday));
                    break;
                case Calendar.WEDNESDAY:
                    //星期三
                    viewHolder.dateText.append(" " + activity.getString(R.string.wednesday));
                    break;
                case Calendar.THURSDAY:
                    //星期四
                    viewHolder.dateText.append(" " + activity.getString(R.string.thursday));
                    break;
                case Calendar.FRIDAY:
                    //星期五
                    viewHolder.dateText.append(" " + activity.getString(R.string.friday));
                    break;
                case Calendar.SATURDAY:
                    //星期六
                    viewHolder.dateText.append(" " + activity.getString(R.string.saturday));
                    break;
                case Calendar.SUNDAY:
                    //星期日
                    viewHolder.dateText.append(" " + activity.getString(R.string.sunday));
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Hours and minutes are joined to their unit strings with no spaces; for example, hour 3
        // and min 25 give 3, the hour unit, 25, then the minute unit.
        String format = (bean.getOnline_time_hour() + activity.getString(R.string.hour_unit))
                + bean.getOnline_time_min() + activity.getString(R.string.minutes_unit);
        viewHolder.durationText.setText(format);

        // The amount is shown as given after RM, and the order count is followed by a space and
        // the unit string.
        viewHolder.amountText.setText("RM" + bean.getTransaction_amount());
        viewHolder.orderCountText.setText(bean.getTotolorder() + " " + activity.getString(R.string.orders_unit));
        return convertView;
    }

    private class PerformanceViewHolder {
        TextView dateText;
        TextView durationText;
        TextView amountText;
        TextView orderCountText;

        public PerformanceViewHolder(View itemView) {
            dateText = itemView.findViewById(R.id.txt_date);
            durationText = itemView.findViewById(R.id.txt_online_duration);
            amountText = itemView.findViewById(R.id.txt_trade_amount);
            orderCountText = itemView.findViewById(R.id.txt_completed_order_count);
        }
    }
}
