/*
 * Shows each String in the list as the text of one item_text row, reusing rows through a
 * StringHolder stored in the view tag.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.adapter.BaseListAdapter;

public class StringListAdapter extends BaseListAdapter<String> {
    private Context context;

    public StringListAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StringHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false applies the row's layout params from
            // item_text without adding the row to the parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            holder = new StringHolder(view);
            view.setTag(holder);
        } else {
            holder = (StringHolder) view.getTag();
        }
        holder.text.setText(dataList.get(position));
        return view;
    }

    public class StringHolder {
        TextView text;

        public StringHolder(View v) {
            text = v.findViewById(R.id.text_info);
        }
    }
}
