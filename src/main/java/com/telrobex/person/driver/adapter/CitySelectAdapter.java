/*
 * Lists CitySelect entries as checkboxes and hands the tapped one back to the calling activity.
 * Each row's CheckBox shows the item's name and ticks it when isSelected is true. A
 * CitySelectViewHolder in the view tag spares a lookup on reused rows. A tap packs the index under
 * "selectIndex" and the CitySelect under "citySelect" into a result Intent, sets RESULT_OK and
 * finishes the activity.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telrobex.person.driver.R;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.telrobex.person.driver.entity.CitySelect;

public class CitySelectAdapter extends BaseListAdapter<CitySelect> {

    Activity activity;
    public CitySelectAdapter(Activity activity){
        this.activity = activity;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CitySelectViewHolder viewHolder;
        View newView ;
        if (convertView == null){
            newView = View.inflate(activity, R.layout.view_item_city_select,null);
            viewHolder = new CitySelectViewHolder(newView);
            newView.setTag(viewHolder);
        }else{
            newView = convertView;
            viewHolder = (CitySelectViewHolder)newView.getTag();
        }
        CitySelect item = dataList.get(position);
        viewHolder.checkBox.setText(item.getName());
        // Set on every bind so a reused checkbox drops the state of the row it displayed before.
        viewHolder.checkBox.setChecked(item.isSelected());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and object are both returned, so the caller can mark the choice in its own
                // list or use the item directly.
                Intent data = new Intent();
                data.putExtra("selectIndex",position);
                data.putExtra("citySelect",dataList.get(position));
                activity.setResult(activity.RESULT_OK,data);
                activity.finish();
            }
        });

        return newView;
    }
    public class CitySelectViewHolder {
        CheckBox checkBox;

        public CitySelectViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.select_item);
        }
    }
}
