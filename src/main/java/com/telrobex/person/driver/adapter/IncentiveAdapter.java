/*
 * Fills list rows with incentive task entries from the inherited dataList, reusing each row's
 * views through a holder kept in the row's tag. Each row shows an image, a title, a date range
 * reduced to year-month-day, a use-car interval and a status label chosen by status code. A reward
 * badge appears only when listType is 2 and the entry has a reward status, with its icon and
 * background set by that status. Tapping the image opens a preview of the same URL.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.IncentiveItemBean;
import com.ixdatro.common.adapter.CommonAdapter;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.date.TimeUtils;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.widget.preview.PreviewLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 激励任务列表适配器
 */
public class IncentiveAdapter extends CommonAdapter<IncentiveItemBean> {

    private Context context;
    /**
     * Only the value 2 is checked, and it decides whether reward badges may appear at all.
     */
    private int listType;

    public IncentiveAdapter(Context context, int listType){
        this.context = context;
        this.listType = listType;
    }

    /**
     * Caches the child views once per inflated row, so a recycled row is bound without calling
     * findViewById again.
     */
    public class IncentiveViewHolder{
        ImageView avatar;           // 活动图片
        ImageView rewardIcon;       // 奖励图标
        TextView rewardAmount;      // 奖励金额
        TextView title;             // 活动标题
        TextView dateRange;         // 日期范围
        TextView useCarInterval;    // 用车时间
        LinearLayout rewardLayout;  // 奖励布局
        TextView statusLabel;       // 状态标签

        public IncentiveViewHolder(View view){
            avatar = view.findViewById(R.id.iv_incentive_image);
            rewardLayout = view.findViewById(R.id.reward_layout);
            rewardIcon = view.findViewById(R.id.iv_reward_icon);
            rewardAmount = view.findViewById(R.id.tv_reward_amount);
            title = view.findViewById(R.id.tv_incentive_title);
            dateRange = view.findViewById(R.id.tv_date_range);
            useCarInterval = view.findViewById(R.id.tv_use_car_interval);
            statusLabel = view.findViewById(R.id.tv_incentive_status);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IncentiveViewHolder holder;
        // A null convertView means a fresh row. Otherwise the row was built here earlier and its
        // tag already holds its holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.incentive_adapter_list, null);
            holder = new IncentiveViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (IncentiveViewHolder)convertView.getTag();
        }

        IncentiveItemBean item = dataList.get(position);
        ImageLoader.loadImage(holder.avatar, item.getImageUrl());
        holder.title.setText(item.getTitle());

        /*时间*/
        String startDate = item.getStartDate();
        String endDate = item.getEndDate();
        // Dates are normalized to yyyy-MM-dd. When TimeUtils.parseDate returns null, the raw
        // string from the bean is shown unchanged.
        SimpleDateFormat sdf_ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startDateTime = TimeUtils.parseDate(startDate);
        Date endDateTime = TimeUtils.parseDate(endDate);
        if(startDateTime!=null){
            startDate = sdf_ymd.format(startDateTime);
        }
        if(endDateTime!=null){
            endDate = sdf_ymd.format(endDateTime);
        }
        // The two dates fill the txt_period format string in start, end order.
        holder.dateRange.setText(context.getString(R.string.txt_period, startDate, endDate));

        /*用车时间*/
        holder.useCarInterval.setText(context.getString(R.string.txt_usecar_interval,
                item.getUseCarIntervalStartTime(),
                item.getUseCarIntervaEndTime()
        ));

        /*活动状态*/
        if("3".equals(item.getStatus())){
            // The literal is compared first, so a null status does not throw and falls through to
            // the final else.
            holder.statusLabel.setText(R.string.txt_incentive_overdue);
            holder.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.color_theme1));
        }else if("1".equals(item.getStatus())){
            holder.statusLabel.setText(R.string.txt_incentive_progressing);
            holder.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.color_theme2));
        }else if("2".equals(item.getStatus())){
            holder.statusLabel.setText(R.string.txt_incentive_completed);
            holder.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.primary));
        }else{
            // Any other code, or null, clears the label so a recycled row shows no earlier status.
            holder.statusLabel.setText("");
        }

        // TextUtils.isEmpty is true for null as well as "", so the switch below never gets a null.
        // Hiding the layout in the else branch keeps a recycled row from showing an earlier badge.
        if(listType==2 && !TextUtils.isEmpty(item.getRewardStatus())){
            /*有奖励*/
            holder.rewardLayout.setVisibility(View.VISIBLE);
            // Only case "2" writes an amount, so clearing first stops a recycled row from keeping
            // an earlier amount.
            holder.rewardAmount.setText("");

            switch (item.getRewardStatus()){
                case "0":
                    holder.rewardIcon.setImageResource(R.drawable.reward_unsubmitted_icon);
                    holder.rewardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_theme1));
                    break;
                case "1":
                    holder.rewardIcon.setImageResource(R.drawable.reward_reviewing_icon);
                    holder.rewardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_theme1));
                    break;
                case "2":
                    holder.rewardIcon.setImageResource(R.drawable.reward_approved_icon);
                    holder.rewardLayout.setBackgroundColor(Color.parseColor("#3CB34A"));
                    // The amount is shown as "+" followed by ContactUtil.formatMoney's result.
                    holder.rewardAmount.setText("+"+ContactUtil.formatMoney(item.getRewardAmount()));
                    break;
                case "3":
                    holder.rewardIcon.setImageResource(R.drawable.reward_rejected_icon);
                    holder.rewardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
                    break;
                // Any code other than "0" to "3", such as "4", gets the closed icon and info
                // color.
                default:
                    holder.rewardIcon.setImageResource(R.drawable.reward_closed_icon);
                    holder.rewardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_info));
                    break;
            }
        }else{
            holder.rewardLayout.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so it captures this row's item, not one from an
        // earlier binding. The cast requires the context to be an Activity.
        holder.avatar.setOnClickListener(v -> PreviewLauncher.openEmpty((Activity) context, holder.avatar, item.getImageUrl()));
        return convertView;
    }
}
