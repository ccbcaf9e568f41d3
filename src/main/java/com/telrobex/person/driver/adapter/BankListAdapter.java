/*
 * Shows a list of BankBean bank names and closes the hosting activity with the tapped bank as its
 * result. Rows reuse recycled views through a BankListViewHolder kept in each view's tag. Tapping
 * a name puts that BankBean into a result Intent under "bank", sets RESULT_OK and finishes the
 * activity. The activity that started this screen for a result then receives the choice.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.BankBean;
import com.ixdatro.common.adapter.BaseListAdapter;

public class BankListAdapter extends BaseListAdapter<BankBean> {

    private Activity activity;

    public BankListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankListViewHolder viewHolder;
        View newView;
        if (convertView == null){
            newView = View.inflate(activity, R.layout.view_item_bank_list, null);
            viewHolder = new BankListViewHolder(newView);
            newView.setTag(viewHolder);
        } else {
            newView = convertView;
            viewHolder = (BankListViewHolder) newView.getTag();
        }

        BankBean bean = dataList.get(position);
        viewHolder.nameView.setText(bean.getBankName());
        // A fresh listener replaces the old one on every bind, so a recycled view reports the item
        // it now shows and not the one it showed before.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The bean is read from dataList at click time, not captured at bind time.
                data.putExtra("bank", dataList.get(position));
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });

        return newView;
    }

    public class BankListViewHolder {

        TextView nameView;

        public BankListViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.bank_list_name);
        }
    }

}
