/*
 * Shows ServiceTypeSelect options as check boxes inside a picker activity and returns the tapped
 * option as that activity's result. Each box is labelled with the item's name and checked from
 * isSelected(). A click sets RESULT_OK with the row index under "selectIndex" and the item under
 * "serviceType", then finishes the activity, so the caller reads both in onActivityResult.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.ServiceTypeSelect;
import com.ixdatro.common.adapter.BaseListAdapter;

public class ServiceTypeSelectAdapter extends BaseListAdapter<ServiceTypeSelect> {

    /**
     * Used to inflate rows and also as the activity that receives the result and is finished on a
     * tap.
     */
    Activity activity;

    public ServiceTypeSelectAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ServiceTypeHolder holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_user_service_type_layout, null);
            holder = new ServiceTypeHolder(view);
            view.setTag(holder);
        } else {
            holder = (ServiceTypeHolder) view.getTag();
        }
        ServiceTypeSelect serviceTypeSelect = dataList.get(position);
        holder.checkBox.setText(serviceTypeSelect.getName());
        // The check state is set from the item on every bind, so a recycled box never keeps the
        // previous row's state.
        holder.checkBox.setChecked(serviceTypeSelect.isSelected());
        // The listener captures the position and reads dataList when the click happens. Putting
        // the item into the Intent needs ServiceTypeSelect to be Serializable or Parcelable.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selectIndex", position);
                intent.putExtra("serviceType", dataList.get(position));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        return view;
    }

    public class ServiceTypeHolder {
        CheckBox checkBox;

        public ServiceTypeHolder(View view) {
            checkBox = view.findViewById(R.id.check_user_service_box);
        }
    }
}
