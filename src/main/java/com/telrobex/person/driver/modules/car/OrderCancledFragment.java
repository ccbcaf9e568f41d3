/*
 * Shows a cancelled order passed as a serialized MulaOrder under "mulaOrder" by newInstance.
 * initData loads the enterprise logo or the user's image and the contact name, and initView titles
 * the page and wires the right title-bar icon to AppUtil.openJumpActivity. callCustomService shows
 * a confirm dialog and, on confirmation, opens the dialer with its content text as the number.
 */
package com.telrobex.person.driver.modules.car;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.presenter.OrderCancledPresenter;
import com.telrobex.person.driver.presenter.view.TaskCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * description: 已取消
 */

public class OrderCancledFragment extends BaseFragment<OrderCancledPresenter> implements TaskCallback {
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.driver_stautsname)
    TextView driverStautsname;
    @BindView(R.id.driver_stautstrust)
    TextView driverStautstrust;
    @BindView(R.id.driver_callphone)
    ImageView driverCallphone;
    @BindView(R.id.circle_left)
    ImageView circleLeft;
    @BindView(R.id.circle_right)
    ImageView circleRight;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;

    /**
     * 客服
     */
    private void callCustomService(String title, String content) {
        // The same content string is both the dialog text and the number dialed, so it must be a
        // phone number.
        MessageDialog messageDialog = new MessageDialog(mActivity);
        messageDialog.setTitleText(title);
        messageDialog.setContentText(content);
        messageDialog.setListener(sure -> {
            if (sure) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        messageDialog.show();

    }

    public static OrderCancledFragment newInstance(IFragmentParams<MulaOrder> task) {
        OrderCancledFragment orderCancledFragment = new OrderCancledFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so MulaOrder must be Serializable; initData reads it back
        // under the same key.
        bundle.putSerializable("mulaOrder", task.params);
        orderCancledFragment.setArguments(bundle);
        return orderCancledFragment;
    }


    @Override
    public int getLayoutId() {
        return 2131427548;
    }

    @Override
    public OrderCancledPresenter createPresenter() {
        return new OrderCancledPresenter(this);
    }

    @Override
    protected void initData() {
        // Precondition: the fragment was created with newInstance, so the arguments and the
        // "mulaOrder" entry exist.
        MulaOrder order = (MulaOrder) getArguments().getSerializable("mulaOrder");
        // Enterprise orders show the enterprise logo; other orders show the image of the order's
        // user.
        if (order.isEnterprice()) {
            ImageLoader.loadImage(orderImg, order.getEnterpriseLogo());
        } else {
            ImageLoader.loadImage(orderImg, order.getMulaUser().getImage());
        }
        driverStautsname.setText(order.getContactsName());
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624076));
        titleBar.setRightIcon(2131492892).
                setOnClickListener(v -> {
                    AppUtil.openJumpActivity((Context) mActivity);
                });
    }

}
