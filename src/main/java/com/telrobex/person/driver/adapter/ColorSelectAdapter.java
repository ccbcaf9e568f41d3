/*
 * Lists ColorSelect entries as checkboxes and returns the tapped colour to the calling activity.
 * Rows use the view_item_city_select layout and its select_item checkbox, held in a
 * ColorSelectViewHolder in the view tag. Each bind sets the item's name and its isSelected tick. A
 * tap packs the index under "selectIndex" and the ColorSelect under "color" into a result Intent,
 * sets RESULT_OK and finishes the activity.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.ColorSelect;
import com.ixdatro.common.adapter.BaseListAdapter;

public class ColorSelectAdapter extends BaseListAdapter<ColorSelect> {

    Activity activity;
    public ColorSelectAdapter(Activity activity){
        this.activity = activity;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ColorSelectViewHolder viewHolder;
        View newView ;
        if (convertView == null){
            newView = View.inflate(activity, R.layout.view_item_city_select,null);
            viewHolder = new ColorSelectViewHolder(newView);
            newView.setTag(viewHolder);
        }else{
            newView = convertView;
            viewHolder = (ColorSelectViewHolder)newView.getTag();
        }
        ColorSelect item = dataList.get(position);
        viewHolder.checkBox.setText(item.getName());
        // Rebinding the tick each time keeps recycled rows from showing another item's state.
        viewHolder.checkBox.setChecked(item.isSelected());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("selectIndex",position);
                // The item is read from dataList when the tap happens, using the position captured
                // at bind time.
                data.putExtra("color",dataList.get(position));
                activity.setResult(activity.RESULT_OK,data);
                activity.finish();
            }
        });

        return newView;
    }
    public class ColorSelectViewHolder {
        CheckBox checkBox;

        public ColorSelectViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.select_item);
        }
    }
}
