/*
 * Lists submitted feedback entries, each row showing a type label, the content text and the submit
 * date. Rows are inflated against the parent, and a FeedbackListViewHolder kept in the view tag is
 * reused on recycling. The integer feedbackType picks one of five strings: 1 to 4 map to
 * feedback_type1 to feedback_type4. Every other value falls to feedback_type5.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackBean;
import com.ixdatro.common.adapter.BaseListAdapter;

public class FeedbackListAdapter extends BaseListAdapter<FeedbackBean.FeedbackListBean> {

    private Context context;

    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackListViewHolder viewHolder;
        View newView;
        if (convertView == null){
            // With parent given and attachToRoot false, the row's root layout parameters resolve
            // against the list, while attaching the row is left to the list itself.
            newView = LayoutInflater.from(context).inflate(R.layout.view_item_feedback, parent, false);
            viewHolder = new FeedbackListViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (FeedbackListViewHolder) convertView.getTag();
        }

        FeedbackBean.FeedbackListBean bean = dataList.get(position);

        int feedbackType = bean.getFeedbackType();
        // A value of 3 shows feedback_type3, while 0, negatives or 7 all land in the default
        // branch.
        switch (feedbackType) {
            case 1:
                viewHolder.typeView.setText(context.getString(R.string.feedback_type1));
                break;
            case 2:
                viewHolder.typeView.setText(context.getString(R.string.feedback_type2));
                break;
            case 3:
                viewHolder.typeView.setText(context.getString(R.string.feedback_type3));
                break;
            case 4:
                viewHolder.typeView.setText(context.getString(R.string.feedback_type4));
                break;
            default:
                viewHolder.typeView.setText(context.getString(R.string.feedback_type5));
                break;
        }

        viewHolder.contentView.setText(bean.getFeedbackContent());
        // The submit date is shown as the bean supplies it, with no reformatting.
        viewHolder.dateView.setText(bean.getSubmitDate());

        return newView;
    }

    /**
     * The holder is private because only getView builds it and reads it back from the tag.
     */
    private class FeedbackListViewHolder {
        private TextView typeView;
        private TextView contentView;
        private TextView dateView;

        public FeedbackListViewHolder(View itemView) {
            typeView = (TextView) itemView.findViewById(R.id.feedback_type);
            contentView = (TextView) itemView.findViewById(R.id.feedback_content);
            dateView = (TextView) itemView.findViewById(R.id.feedback_date);
        }
    }
}
