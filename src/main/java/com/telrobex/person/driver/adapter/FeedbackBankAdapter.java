/*
 * Shows FeedbackBankBean bank names as plain labels in view_item_feedback_contact rows. The label
 * TextView is kept in a FeedbackBankViewHolder stored as the view tag, so recycled rows skip the
 * lookup. No click handling is set in this adapter.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackBankBean;
import com.ixdatro.common.adapter.BaseListAdapter;

public class FeedbackBankAdapter extends BaseListAdapter<FeedbackBankBean> {

    private Activity activity;

    public FeedbackBankAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackBankViewHolder viewHolder;
        View newView;
        if (convertView == null){
            // This is the same row layout and label id that FeedbackChannelAdapter uses.
            newView = View.inflate(activity, R.layout.view_item_feedback_contact, null);
            viewHolder = new FeedbackBankViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (FeedbackBankViewHolder) newView.getTag();
        }

        FeedbackBankBean bean = dataList.get(position);
        // Only the bank name is bound; the bean's other fields are not shown.
        viewHolder.nameView.setText(bean.getBankName());

        return newView;
    }

    public class FeedbackBankViewHolder {
        TextView nameView;

        public FeedbackBankViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.label);
        }
    }
}
