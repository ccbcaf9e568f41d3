/*
 * Shows FeedbackChannelBean names as plain labels, one per row of view_item_feedback_contact. The
 * label TextView is kept in a FeedbackChannelViewHolder set as the view tag, so recycled rows skip
 * the lookup. No click listener is set here.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackChannelBean;
import com.ixdatro.common.adapter.BaseListAdapter;

public class FeedbackChannelAdapter extends BaseListAdapter<FeedbackChannelBean> {

    private Activity activity;

    public FeedbackChannelAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackChannelViewHolder viewHolder;
        View newView;
        if (convertView == null){
            // This shares the row layout and label id with FeedbackBankAdapter.
            newView = View.inflate(activity, R.layout.view_item_feedback_contact, null);
            viewHolder = new FeedbackChannelViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (FeedbackChannelViewHolder) newView.getTag();
        }

        FeedbackChannelBean bean = dataList.get(position);
        // Only the channel name is bound to the row.
        viewHolder.nameView.setText(bean.getName());

        return newView;
    }

    public class FeedbackChannelViewHolder {
        TextView nameView;

        public FeedbackChannelViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.label);
        }
    }
}
