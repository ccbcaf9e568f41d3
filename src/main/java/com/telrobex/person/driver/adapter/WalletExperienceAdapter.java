/*
 * Lists wallet experience entries with an expandable detail section. Each row shows a name, "RM"
 * plus the formatted sum, an end date and a status badge. The detail section holds the remaining,
 * used and expired amounts. Expansion state lives on the bean (isShowExtra): a tap on the toggle
 * flips it and redraws, so recycled views take the state of their current bean. The layout_line
 * view shows only on the first row, and bottom_line only on the last.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.WalletExperienceBean;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.date.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WalletExperienceAdapter extends BaseListAdapter<WalletExperienceBean.ListBean> {

    private Context context;

    public WalletExperienceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletExperienceViewHolder viewHolder;
        View newView;
        if (convertView == null){
            newView = View.inflate(context, R.layout.layout_wallet_experience_item, null);
            viewHolder = new WalletExperienceViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (WalletExperienceViewHolder) newView.getTag();
        }

        WalletExperienceBean.ListBean bean = dataList.get(position);
        viewHolder.nameView.setText(bean.getName());
        // The sum is shown as "RM" followed directly by ContactUtil's formatting, with no space.
        viewHolder.amountView.setText("RM"+ ContactUtil.formatMoney(bean.getSumMoney()));

        // The code allows parseDate to return null. A parsed date is reformatted; otherwise the
        // raw end-date string goes into the same resource template.
        Date date = TimeUtils.parseDate(bean.getEndDate());
        if(null != date) {
            // The pattern yyyy-MM-dd fixes the shown form, and the default locale applies only to
            // formatting; a new formatter is built on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            viewHolder.endDateView.setText(context.getString(R.string.wallet_experience_end_date, simpleDateFormat.format(date)));
        }else{
            viewHolder.endDateView.setText(context.getString(R.string.wallet_experience_end_date,bean.getEndDate()));
        }

        // Status 1 shows wallet_experience_status3 on bg_line_button2, and status 2 shows
        // wallet_experience_status2. Any other value shows wallet_experience_status1; both of
        // these use bg_line_button.
        int status = bean.getStatus();
        if(status == 1){
            viewHolder.statusView.setText(R.string.wallet_experience_status3);
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_line_button2);
        }else if(status == 2){
            viewHolder.statusView.setText(R.string.wallet_experience_status2);
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_line_button);
        }else{
            viewHolder.statusView.setText(R.string.wallet_experience_status1);
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_line_button);
        }

        double overMoney = bean.getOverMoney();
        viewHolder.overMoneyView.setText(ContactUtil.formatMoney(overMoney));

        // Only a strictly positive remaining amount gets colour c_0cbb35 on both label and value;
        // 0.0 or a negative amount gets C_4A4A4A. Both branches set the colour, so recycled rows
        // never keep the old one.
        if(overMoney > 0) {
            viewHolder.overMoneyLabelView.setTextColor(ContextCompat.getColor(context, R.color.c_0cbb35));
            viewHolder.overMoneyView.setTextColor(ContextCompat.getColor(context, R.color.c_0cbb35));
        }else{
            viewHolder.overMoneyLabelView.setTextColor(ContextCompat.getColor(context, R.color.C_4A4A4A));
            viewHolder.overMoneyView.setTextColor(ContextCompat.getColor(context, R.color.C_4A4A4A));
        }

        // The used and expired amounts share one prefix, the "：" character followed by "RM", then
        // the formatted value.
        viewHolder.usedMoneyView.setText("：RM"+ContactUtil.formatMoney(bean.getUsedMoney()));
        viewHolder.expiredMoneyView.setText("：RM"+ContactUtil.formatMoney(bean.getExpiredMoney()));

        // Only position 0 shows this view; every later row hides it with GONE, so it takes no
        // space.
        viewHolder.rootView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if(bean.isShowExtra()){
            viewHolder.extraLayout.setVisibility(View.VISIBLE);
            // The arrow is rotated to 270 degrees when expanded and 90 when collapsed, tracking
            // the same flag as the detail section.
            viewHolder.arrowView.setRotation(270);
        }else{
            viewHolder.extraLayout.setVisibility(View.GONE);
            viewHolder.arrowView.setRotation(90);
        }

        // With a count of 5, only position 4 shows the bottom line.
        viewHolder.bottomLineView.setVisibility(position == getCount() -1 ? View.VISIBLE : View.GONE);

        // The lambda captures the bean rather than the position, and it is replaced on every bind,
        // so a tap always flips the item the row currently shows.
        viewHolder.toggleLayout.setOnClickListener(v -> {
            bean.setShowExtra(!bean.isShowExtra());
            notifyDataSetChanged();
        });

        return newView;
    }

    public class WalletExperienceViewHolder {
        View rootView;

        LinearLayout toggleLayout;
        TextView nameView;
        TextView amountView;
        TextView endDateView;
        TextView statusView;
        ImageView arrowView;
        LinearLayout extraLayout;
        TextView overMoneyView;
        TextView usedMoneyView;
        TextView expiredMoneyView;
        TextView bottomLineView;
        TextView overMoneyLabelView;

        public WalletExperienceViewHolder(View itemView) {
            // rootView holds the layout_line child, not the inflated row itself.
            rootView = itemView.findViewById(R.id.layout_line);
            toggleLayout = (LinearLayout) itemView.findViewById(R.id.layout_toggle);
            nameView = (TextView) itemView.findViewById(R.id.experience_name);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            endDateView = (TextView) itemView.findViewById(R.id.end_date);
            statusView = (TextView) itemView.findViewById(R.id.experience_status);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow);
            extraLayout = (LinearLayout) itemView.findViewById(R.id.layout_extra);
            overMoneyLabelView = (TextView) itemView.findViewById(R.id.over_money_label);
            overMoneyView = (TextView) itemView.findViewById(R.id.over_money);
            usedMoneyView = (TextView) itemView.findViewById(R.id.used_money);
            expiredMoneyView = (TextView) itemView.findViewById(R.id.expired_money);
            bottomLineView = (TextView) itemView.findViewById(R.id.bottom_line);
        }
    }
}
