/*
 * Displays one wallet bill entry passed in through the fragment arguments. newInstance stores a
 * DriverBillInfo under the key "DriverBillInfo", and initView reads it back and copies its fields
 * into the text views. The amount gets a sign and a color chosen from the amount's text. With no
 * arguments or no entry, the views keep their layout defaults.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DriverBillInfo;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

public class WalletRestDetailDetailFragment extends BaseFragment  {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_type_top)
    TextView tvTypeTop;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @Override
    protected void initView() {

        titleBar.setTitleText(getString(R.string.ixdatro_wallet_tab_records));
        if (getArguments() != null) {
            DriverBillInfo mdata = (DriverBillInfo) getArguments().getSerializable("DriverBillInfo");
            if(mdata!=null){
                tvTypeTop.setText(mdata.getType());
                // The sign depends on whether the amount string contains a minus anywhere. For
                // example, "-12.50" becomes "- RM 12.50" in the first color, while "8.00" or
                // "+8.00" becomes "+ RM 8.00" in the second.
                if(mdata.getMoney().contains("-")){
                    SpanBuilder builder = SpanBuilder.of("-");
                    builder.append(" RM ");
                    // sizeLastSegment is applied right after " RM " is appended and before the
                    // amount, so it targets that segment.
                    builder.sizeLastSegment(15);
                    builder.append(mdata.getMoney().replace("-",""));
                    tvMoney.setText(builder.build());
                    tvMoney.setTextColor(Color.parseColor("#F5A721"));
                }else{
                    SpanBuilder builder = SpanBuilder.of("+");
                    builder.append(" RM ");
                    builder.sizeLastSegment(15);
                    builder.append(mdata.getMoney().replace("+",""));
                    tvMoney.setText(builder.build());
                    tvMoney.setTextColor(Color.parseColor("#3CB34A"));
                }
                tvType.setText(mdata.getType());
                tvTime.setText(mdata.getCreateDate());
                tvNumber.setText(mdata.getSerialNumber());
                // Unlike the amount, the balance is prefixed with "RM" and no space.
                tvBalance.setText("RM"+mdata.getLastBalance());
                // Each "|" in the title starts a new line, so "a|b" shows as two lines.
                tvRemark.setText(mdata.getTitle().replace("|","\n"));
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_wallet_rest_detail_detail;
    }

    public static WalletRestDetailDetailFragment newInstance(IFragmentParams<DriverBillInfo> iFragmentParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DriverBillInfo", iFragmentParams.params);
        WalletRestDetailDetailFragment fragment = new WalletRestDetailDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
