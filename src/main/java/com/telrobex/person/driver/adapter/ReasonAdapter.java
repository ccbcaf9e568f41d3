/*
 * Shows a single-choice list of reason strings in which the last entry carries a free-text field.
 * selectedIndex is the shared state: a tap on a row stores its position, redraws every row so only
 * that checkbox is ticked, and forwards the click to the listener. While the last row is selected
 * its EditText appears, and each edit stores the trimmed text and also notifies the listener.
 * getSelectedValue returns the typed text for the last row or the row's string otherwise. It
 * returns null when no valid row is selected.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.text.SimpleTextWatcher;

import android.text.Editable;

public class ReasonAdapter extends BaseListAdapter<String> {

    private Activity activity;
    /**
     * -1 means nothing chosen, and it stays so until a row is tapped.
     */
    private int selectedIndex = -1;
    /**
     * This stays null until the user types in the last row's field, so a selected last row can
     * still yield null.
     */
    private String inputText;
    private View.OnClickListener listener;

    public ReasonAdapter(Activity activity, View.OnClickListener listener) {
        this.activity = activity;

        this.listener = listener;
    }

    /**
     * On an empty list size - 1 is -1, so with no selection this returns true; getSelectedValue
     * checks the range before relying on it.
     */
    public boolean isLastSelected(){
        return selectedIndex == dataList.size() -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_item_cancel_order_reason, parent, false);
            viewHolder = new ReasonViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ReasonViewHolder) convertView.getTag();
        }

        String item = dataList.get(position);

        viewHolder.labelView.setText(item);
        // The tick is rebound each time so recycled rows drop a stale check.
        viewHolder.checkBox.setChecked(position == selectedIndex);

        // The last item takes a free-text reason, shown only while it is selected
        if(position == dataList.size()-1 && selectedIndex == dataList.size() -1){
            viewHolder.inputView.setVisibility(View.VISIBLE);
            // The watcher from the previous bind is removed first; otherwise each redraw would
            // stack another watcher and one edit would notify the listener several times.
            if(viewHolder.textWatcher != null)
                viewHolder.inputView.removeTextChangedListener(viewHolder.textWatcher);
            viewHolder.textWatcher = new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    // The field is read directly and trimmed, so leading or trailing spaces never
                    // reach getSelectedValue.
                    inputText = viewHolder.inputView.getText().toString().trim();

                    // The container is passed as the clicked view, so the listener handles typing
                    // the same way it handles a row tap.
                    if(listener != null)
                        listener.onClick(viewHolder.containerLayout);
                }
            };
            viewHolder.inputView.addTextChangedListener(viewHolder.textWatcher);
        }else {
            viewHolder.inputView.setVisibility(View.GONE);
        }

        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Rebinding all rows is what clears the old tick and shows or hides the input
                // field.
                notifyDataSetChanged();

                if(listener != null)
                    listener.onClick(v);
            }
        });

        return convertView;
    }

    public String getSelectedValue() {
        // For example, with 3 reasons an index of 2 returns inputText, 1 returns dataList.get(1),
        // and -1 returns null.
        if (selectedIndex >= 0 && selectedIndex <= dataList.size() -1) {
            if (isLastSelected()) {
                return inputText;
            } else {
                return dataList.get(selectedIndex);
            }
        }

        return null;
    }

    private class ReasonViewHolder {
        LinearLayout containerLayout;
        TextView labelView;
        CheckBox checkBox;
        EditText inputView;
        SimpleTextWatcher textWatcher;

        public ReasonViewHolder(View itemView) {
            containerLayout = (LinearLayout) itemView.findViewById(R.id.layout_container);
            labelView = (TextView) itemView.findViewById(R.id.label);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            inputView = (EditText) itemView.findViewById(R.id.reason);
        }
    }
}
