/*
 * Lists CarSelect car types as checkboxes and returns the tapped one to the calling activity. Each
 * row's CheckBox shows the item's name and its isSelected state. A CarTypeViewHolder in the view
 * tag keeps reuse cheap. A tap puts the row index under "selectIndex" and the CarSelect item under
 * "carType" into a result Intent, sets RESULT_OK and finishes the activity, so the caller can use
 * either value.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.CarSelect;
import com.ixdatro.common.adapter.BaseListAdapter;

public class CarTypeAdapter extends BaseListAdapter<CarSelect> {

    Activity activity;
    public CarTypeAdapter(Activity activity){
        this.activity = activity;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarTypeViewHolder viewHolder;
        View newView ;
        if (convertView == null){
            newView = View.inflate(activity, R.layout.view_item_car_select,null);
            viewHolder = new CarTypeViewHolder(newView);
            newView.setTag(viewHolder);
        }else{
            newView = convertView;
            viewHolder = (CarTypeViewHolder)newView.getTag();
        }
        CarSelect item = dataList.get(position);
        viewHolder.checkBox.setText(item.getName());
        // Checked state is set on every bind, so a recycled checkbox never keeps the tick of its
        // previous row.
        viewHolder.checkBox.setChecked(item.isSelected());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click leaves isSelected on the item untouched; the choice travels back only
                // through the Intent.
                Intent data = new Intent();
                data.putExtra("selectIndex",position);
                data.putExtra("carType",dataList.get(position));
                activity.setResult(activity.RESULT_OK,data);
                activity.finish();
            }
        });

        return newView;
    }
    public class CarTypeViewHolder {
        CheckBox checkBox;

        public CarTypeViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.select_item);
        }
    }
}
