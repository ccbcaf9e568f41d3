/*
 * Lists driver referral records, each row showing the invited driver's name, a status text and a
 * reward caption. getView reuses rows through a DriverReferralViewHolder in the view tag. It turns
 * the record's string status code into display text. Codes "1", "2", "4" and "5" map to fixed
 * string resources. Code "3" shows the offer_status string followed by "RM" and the formatted
 * amount. Any other code is shown as the raw status text.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DriverReferralBean;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.ContactUtil;

public class DriverReferralAdapter extends BaseListAdapter<DriverReferralBean.RecordsBean> {

    /**
     * The context both inflates rows and resolves the offer_status string needed for code "3".
     */
    private Context context;

    public DriverReferralAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriverReferralViewHolder viewHolder;
        View newView;
        if (convertView == null){
            newView = View.inflate(context, R.layout.layout_offer_list_item, null);
            viewHolder = new DriverReferralViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (DriverReferralViewHolder) newView.getTag();
        }

        DriverReferralBean.RecordsBean bean = dataList.get(position);
        viewHolder.nameView.setText(bean.getBeInvitationDriverName());

        String status = bean.getStatus();
        switch (status) {
            case "1":
                viewHolder.statusView.setText(R.string.wallet_promotion_status1);
                break;
            case "2":
                viewHolder.statusView.setText(R.string.wallet_promotion_status2);
                break;
            case "3":
                // The (Object) cast selects the formatMoney overload that takes an Object; the
                // amount follows "RM" with no space between.
                viewHolder.statusView.setText(context.getString(R.string.offer_status) + "RM" + ContactUtil.formatMoney((Object) bean.getAmount()));
                break;
            case "4":
                viewHolder.statusView.setText(R.string.wallet_promotion_status4);
                break;
            case "5":
                viewHolder.statusView.setText(R.string.wallet_promotion_status5);
                break;
            // Every branch sets the text, including this fallback, so a recycled row never keeps
            // the status of the record it showed before.
            default:
                viewHolder.statusView.setText(bean.getStatus());
                break;
        }

        // The reward caption is shown as given, whatever the status.
        viewHolder.rewardView.setText(bean.getRewardCaption());

        return newView;
    }

    public class DriverReferralViewHolder {
        TextView nameView;
        TextView statusView;
        TextView rewardView;

        public DriverReferralViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.name);
            statusView = (TextView) itemView.findViewById(R.id.status);
            rewardView = (TextView) itemView.findViewById(R.id.award);
        }
    }
}
