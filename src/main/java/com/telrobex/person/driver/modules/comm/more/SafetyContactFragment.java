/*
 * Manages the driver's emergency contacts. It loads the list from SafetyContactPresenter, adds a
 * contact through SafetyContactDialog, and deletes one after a swipe and a confirmation. Each add
 * or delete success triggers a fresh getContactList call. getContactListSuccess then rebuilds the
 * adapter data and decides whether the add button is shown. Activity results are forwarded to the
 * most recently created dialog.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.SafetyContactAdapter;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.telrobex.person.driver.presenter.SafetyContactPresenter;
import com.telrobex.person.driver.widget.SafetyContactDialog;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.swipe.SwipeMenuCreator;
import com.ixdatro.common.widget.swipe.SwipeMenuItem;
import com.ixdatro.common.widget.swipe.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 紧急联系人
 */
public class SafetyContactFragment extends BaseFragment<SafetyContactPresenter> implements SafetyContactPresenter.SafetyContactView {

    public static final int REQUEST_CONTACT = 1002;
    public static final int REQUEST_AREA_CODE = 1001;

    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.listView)
    SwipeMenuListView listView;

    /**
     * Holds the rows in its public dataList, which this fragment rewrites and indexes directly.
     */
    private SafetyContactAdapter mAdapter;
    /**
     * Replaced each time the plus is tapped, so only the latest dialog receives forwarded activity
     * results.
     */
    private SafetyContactDialog mDialog;

    public static SafetyContactFragment newInstance() {
        return new SafetyContactFragment();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.emergency_contact_title));
        TextView rightText = titleBar.setRightText("+");
        // The plus is enlarged to text size 30 and padded 20dp on each side, widening its tap area
        // by 40dp in total.
        rightText.setTextSize(30);
        int padding = com.blankj.utilcode.util.SizeUtils.dp2px(20);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setOnClickListener(v -> {

            // The dialog starts with an empty name, code and phone. Its callback receives the
            // entered values, which become the add request.
            mDialog = new SafetyContactDialog(mActivity, "", "", "", (contactName, countryCode, phone) -> {
                Map<String, Object> map = new HashMap<>();
                // type is sent as the string 1, and the country code passes through
                // removePlusPrefix like the phone screens' area codes.
                map.put("type", "1");
                map.put("contactName", contactName);
                map.put("contactCode", TextUtil.removePlusPrefix(countryCode));
                map.put("contactPhone", phone);
                mvpPresenter.addContact(map);
            });
            mDialog.show();
        });
        // The tip is the base text followed by a keyword, and only that last appended segment gets
        // the primary color.
        SpanBuilder spanBuilder = SpanBuilder.of(getString(R.string.emergency_contact_tip));
        spanBuilder.append(getString(R.string.emergency_contact_tip_keyword));
        spanBuilder.colorLastSegment(ContextCompat.getColor(mActivity, R.color.primary_color));
        tvTip.setText(spanBuilder.build());
    }

    @Override
    protected void initData() {
        initListViewMenu();
        // adapt
        mAdapter = new SafetyContactAdapter(mActivity);
        listView.setAdapter(mAdapter);
        // data
        mvpPresenter.getContactList(mActivity);
    }

    @Override
    public SafetyContactPresenter createPresenter() {
        return new SafetyContactPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sos_contact;
    }

    @Override
    public void getContactListSuccess(SafetyContactBean contactBean) {
        // Clearing and then adding replaces the list wholesale; earlier rows are not merged.
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(contactBean.getList());
        mAdapter.notifyDataSetChanged();

        // The add button shows while fewer than three contacts exist: 2 contacts keep it visible,
        // and 3 or more hide it.
        if (contactBean.getList().size() < 3) {
            titleBar.getRightText().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightText().setVisibility(View.GONE);
        }
    }

    @Override
    public void addContactSuccess() {
        // Nothing is inserted locally. The list is refetched, so the rows and the add-button
        // visibility both come from the server response.
        mvpPresenter.getContactList(mActivity);
    }

    @Override
    public void delContactSuccess() {
        mvpPresenter.getContactList(mActivity);
    }

    /**
     * 侧滑删除
     */
    public void initListViewMenu() {
        // Every row gets the same single delete item: 90dp wide, a fixed background color and a
        // white title of size 16. Its menu index is therefore 0.
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem delItem = new SwipeMenuItem(mActivity);
            delItem.setBackground(new ColorDrawable(Color.parseColor("#e83f22")));
            delItem.setWidth(com.blankj.utilcode.util.SizeUtils.dp2px(90));
            delItem.setTitle(getString(R.string.delete));
            delItem.setTitleSize(16);
            delItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(delItem);
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener((position, menu, index) -> {
            // Index 0 is the only menu item; any other index does nothing.
            switch (index) {
                case 0:
                    // 删除
                    MessageDialog msgDialog = new MessageDialog(mActivity);
                    msgDialog.setContentText(getString(R.string.emergency_contact_del_warn));
                    msgDialog.setListener(positive -> {
                        if (positive) {
                            // The row is looked up by position when the driver confirms, and its
                            // id goes to the presenter. delContactSuccess then refetches the list.
                            SafetyContactBean.ListBean item = mAdapter.dataList.get(position);
                            mvpPresenter.delContact(item.getId());
                        }
                    });
                    msgDialog.show();
                    break;
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once a dialog has been created; super still runs for every
        // result.
        if (mDialog != null) mDialog.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
