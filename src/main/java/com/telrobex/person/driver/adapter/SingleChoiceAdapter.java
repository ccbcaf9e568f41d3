/*
 * Lets the user pick one string from a list. Each row shows its text and a check icon, which is
 * visible only on the row whose position equals selectedIndex. Tapping a row stores its position
 * and redraws the list so the check moves, and getSelected then returns that string.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.adapter.BaseListAdapter;

/**
 * 单选列表适配器
 */
public class SingleChoiceAdapter extends BaseListAdapter<String> {
    private Activity activity;
    /**
     * Starts at 0, so the first row is checked before any tap. It is not reset when the data
     * changes, so it must stay below the list size for getSelected to work.
     */
    private int selectedIndex;

    public SingleChoiceAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_single_choice, parent, false);
            viewHolder = new ChoiceViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) convertView.getTag();
        }

        String item = dataList.get(position);
        viewHolder.nameText.setText(item);
        // Both branches set visibility, because a recycled row may still show the icon from its
        // previous position.
        if (position == selectedIndex) { //选中
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the one it was created for.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Needs a non-empty list; if no row was tapped, it returns the first item.
     */
    public String getSelected() {
        return dataList.get(selectedIndex);
    }

    private class ChoiceViewHolder {
        LinearLayout container;
        TextView nameText;
        ImageView checkIcon;

        public ChoiceViewHolder(View itemView) {
            container = itemView.findViewById(R.id.container_holder);
            nameText = itemView.findViewById(R.id.txt_name);
            checkIcon = itemView.findViewById(R.id.img_checked);
        }
    }
}
