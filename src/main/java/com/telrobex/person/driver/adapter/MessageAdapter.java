/*
 * Binds MessageBean entries to list rows, using the list handed to the constructor as the
 * inherited dataList. Each row shows title, content and creation date. The row colors the type
 * text and picks one of four icons from the message type and read sign. A divider is shown only on
 * the last row.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.MessageBean;
import com.ixdatro.common.adapter.CommonAdapter;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {
    private Context context;

    /**
     * The given list is stored as is, not copied, so rows reflect whatever that list holds when
     * getView runs.
     */
    public MessageAdapter(Context context, List<MessageBean> messageList){
        this.context = context;
        this.dataList = messageList;
    }

    private class MessageViewHolder{
        TextView typeText;
        TextView titleText;
        TextView contentText;
        TextView createTime;
        ImageView icon;
        TextView divider;

        public MessageViewHolder(View view){
            icon = view.findViewById(R.id.iv_icon);
            titleText = view.findViewById(R.id.tv_title);
            createTime = view.findViewById(R.id.tv_create_time);
            contentText = view.findViewById(R.id.tv_content);
            typeText = view.findViewById(R.id.tv_type);
            divider = view.findViewById(R.id.tv_divider);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if(convertView == null) {
            // Passing parent with attachToRoot false lets the row's layout params resolve against
            // the list without adding the view to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageBean bean = dataList.get(position);
        holder.titleText.setText(bean.getTitle());
        holder.contentText.setText(bean.getContent());
        holder.createTime.setText(bean.getCreateDate());

        // Type 1 gets one text color and the intertest icons. Every other type value gets the
        // other color and the notice icons.
        if(bean.getMessageType()==1){
            holder.typeText.setTextColor(Color.parseColor("#228EE9"));
            // A sign of 1 selects the no_read icon, and any other value selects the read icon.
            if(bean.getMessageSign()==1){
                holder.icon.setImageResource(R.drawable.messenger_intertest_no_read_icon);
            }else{
                holder.icon.setImageResource(R.drawable.messenger_intertest_read_icon);
            }
        }else{
            holder.typeText.setTextColor(Color.parseColor("#E9A522"));
            if(bean.getMessageSign()==1){
                holder.icon.setImageResource(R.drawable.messenger_notice_no_read_icon);
            }else{
                holder.icon.setImageResource(R.drawable.messenger_notice_read_icon);
            }
        }

        // With five messages, only position 4 shows the divider. Both branches set visibility, so
        // a recycled row never keeps a stale divider.
        if(position==dataList.size()-1){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }
}
