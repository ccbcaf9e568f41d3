/*
 * Shows a driver's safety contacts, one row each with the contact's name and a phone number built
 * from the area code and the number, reusing a tagged holder for recycled rows.
 */
package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.text.TextUtil;

public class SafetyContactAdapter extends BaseListAdapter<SafetyContactBean.ListBean> {
    private Activity activity;
    public SafetyContactAdapter(Activity activity){
        this.activity=activity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_safety_contact_layout,parent,false);
            viewHolder=new ContactViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ContactViewHolder) convertView.getTag();
        }

        SafetyContactBean.ListBean contact = dataList.get(position);
        viewHolder.contactNameText.setText(contact.getContactName());
        // Builds a '+', then the area code as returned by TextUtil.removePlusPrefix, a space and
        // the phone number, so the '+' is added here and not taken from the stored code.
        String phone = "+"+ TextUtil.removePlusPrefix(contact.getContactAreaCode())+" "+contact.getContactPhone();
        viewHolder.phoneText.setText(phone);
        return convertView;
    }

    private class ContactViewHolder{
        TextView contactNameText;
        TextView phoneText;
        public ContactViewHolder(View itemView){
            contactNameText = itemView.findViewById(R.id.txt_contactName);
            phoneText = itemView.findViewById(R.id.txt_phone);
        }
    }
}
