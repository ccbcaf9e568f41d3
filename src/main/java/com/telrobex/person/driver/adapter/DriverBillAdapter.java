/*
 * Binds DriverBillInfo entries to rows of a wallet detail list and opens a detail screen when a
 * row is tapped. Each row keeps a BillHolder in its view tag, so the findViewById lookups run only
 * once per inflated row. getView fills in the date, the title and the amount. When billType is 3
 * it hides the type label and prints the entry's own prefix; otherwise it normalises the sign and
 * colours the amount by its direction. A tap starts WalletRestDetailDetailFragment with the bound
 * entry as its parameter.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DriverBillInfo;
import com.telrobex.person.driver.modules.comm.wallet.WalletRestDetailDetailFragment;
import com.ixdatro.common.adapter.BaseListAdapter;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;

public class DriverBillAdapter extends BaseListAdapter<DriverBillInfo> {
    private Context context;
    /**
     * Fixed at construction: a value of 3 selects the prefix display, and any other value selects
     * the signed, coloured display with a visible type label.
     */
    private int billType;

    public DriverBillAdapter(Context context, int billType) {
        this.context = context;
        this.billType = billType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BillHolder holder;
        // A null view means a new row, so a holder is created for it; a recycled row brings back
        // its holder from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_wallet_rest_detail_layout, null);
            holder = new BillHolder(view);
            view.setTag(holder);
        } else {
            holder = (BillHolder) view.getTag();
        }

        final DriverBillInfo bill = dataList.get(position);
        holder.dateText.setText(dataList.get(position).getCreateDate());
        // Every '|' in the title becomes a line break, so the server can send one title that spans
        // several lines.
        holder.titleText.setText(bill.getTitle().replace("|", "\n"));
        if (billType == 3) {
            holder.typeText.setVisibility(View.GONE);
            // The amount is shown after getPrefix() exactly as supplied, with no sign handling.
            holder.moneyText.setText(bill.getPrefix() + bill.getMoney());
        } else {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(bill.getType());
            // A '-' anywhere marks a payout: every '-' is stripped and one is put in front, so
            // both '-12.50' and '12.50-' show as '-12.50'. Otherwise every '+' is stripped and one
            // is put in front, so '8' and '+8' both show '+8'.
            if (bill.getMoney().contains("-")) {
                String payout = "-" + bill.getMoney().replace("-", "");
                holder.moneyText.setText(payout);
                holder.moneyText.setTextColor(Color.parseColor("#F5A721"));
            } else {
                String charge = "+" + bill.getMoney().replace("+", "");
                holder.moneyText.setText(charge);
                holder.moneyText.setTextColor(Color.parseColor("#3CB34A"));
            }
        }

        // A new listener is set on every bind, so a recycled row opens the entry it now shows and
        // not the one it was inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentLauncher.startFragment(context, WalletRestDetailDetailFragment.class, new IFragmentParams(bill));
            }
        });
        return view;
    }

    public class BillHolder {
        TextView typeText;
        TextView moneyText;
        TextView titleText;
        TextView dateText;

        public BillHolder(View view) {
            typeText = view.findViewById(R.id.type_text);
            moneyText = view.findViewById(R.id.bill_money_text);
            titleText = view.findViewById(R.id.title_text);
            dateText = view.findViewById(R.id.bill_date_text);
        }
    }
}
