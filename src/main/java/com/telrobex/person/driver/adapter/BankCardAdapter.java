/*
 * Fills a list with bank cards, each row showing a DefaultBnakCard's bank name and card number.
 * getView inflates view_item_bank_card only when the list hands over no recycled view. It caches
 * the row's two TextViews in a BankCardViewHolder stored as the view's tag. A reused view reads
 * its holder back from the tag and is just rebound.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.ixdatro.common.adapter.BaseListAdapter;

public class BankCardAdapter extends BaseListAdapter<DefaultBnakCard> {

    /**
     * The activity serves only as the context for inflating rows.
     */
    private Activity activity;

    public BankCardAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder viewHolder;
        View newView;
        if (convertView == null){
            newView = View.inflate(activity, R.layout.view_item_bank_card, null);
            viewHolder = new BankCardViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (BankCardViewHolder) newView.getTag();
        }

        // position indexes the inherited dataList, so it must lie below the list's size.
        DefaultBnakCard info = dataList.get(position);
        viewHolder.nameView.setText(info.getBankName());
        viewHolder.numberView.setText(info.getBankCard());

        return newView;
    }

    public class BankCardViewHolder {

        TextView nameView;
        TextView numberView;

        public BankCardViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.bank_name);
            numberView = (TextView) itemView.findViewById(R.id.bank_card_number);
        }
    }

}
