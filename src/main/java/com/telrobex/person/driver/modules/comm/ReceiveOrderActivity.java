/*
 * Shows incoming orders one at a time in a ReceiveOrderView. launch plays a sound chosen by order
 * type and starts this activity, or HomeActivity when ActivityStack is empty, with the order as a
 * serializable extra. REORDER_TO_FRONT brings an existing instance forward, which then gets later
 * orders through onNewIntent. Those orders wait in pendingOrders unless they match the current or
 * an already queued order. registerNetReceiverIfNeeded shows the next queued order or finishes
 * when the queue is empty.
 */
package com.telrobex.person.driver.modules.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.ReceiveOrderBean;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.PushNotificationManager;
import com.telrobex.person.driver.widget.ReceiveOrderView;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveOrderActivity extends BaseActivity {
    private ReceiveOrderView orderView;

    /**
     * The order on screen; queueOrder checks new arrivals against it.
     */
    private ReceiveOrderBean currentOrder;

    /**
     * First-in, first-out queue: index 0 is shown next.
     */
    private List<ReceiveOrderBean> pendingOrders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.v_notification;
    }

    @Override
    protected void initContent() {
        PushNotificationManager.getInstance().showPushDelayed(this, null);

        orderView = (ReceiveOrderView) findViewById(R.id.home_order_view);

        Intent intent = getIntent();
        ReceiveOrderBean receiveOrderBean = (ReceiveOrderBean) intent.getSerializableExtra("ReceiveOrderBean");

        showOrder(receiveOrderBean);
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1001 dismisses the order view, unless the activity is
        // already finishing.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (isFinishing()) return;
            orderView.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final ReceiveOrderBean orderBean = (ReceiveOrderBean) intent.getSerializableExtra("ReceiveOrderBean");
        // An order arriving while one is shown is only queued, never shown at once.
        queueOrder(orderBean, currentOrder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContactUtil.onActivityResume(this);
    }

    private void showOrder(ReceiveOrderBean receiveOrderBean) {
        this.currentOrder = receiveOrderBean;
        orderView.show(receiveOrderBean);
    }

    private boolean isSameOrder(ReceiveOrderBean o1, ReceiveOrderBean o2) {
        // A null order never matches, so a null arrival is never treated as a duplicate.
        if (o1 == null || o2 == null) return false;
        if (o1.getOrderType() != o2.getOrderType()) return false;
        int orderType = o1.getOrderType();
        // Types 1 to 3 match on person id and types 4 and 5 on cargo id. For example, two type 4
        // orders with equal cargo ids match, while a type 1 and a type 4 order differ at the type
        // check. Other types never match.
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            if (o1.getPerson().getId().equals(o2.getPerson().getId())) {
                return true;
            }
        }

        if (orderType == 4 || orderType == 5) {
            if (o1.getCargo().getId().equals(o2.getCargo().getId())) {
                return true;
            }
        }
        return false;
    }

    public void registerNetReceiverIfNeeded() {
        if (isFinishing()) return;
        if (pendingOrders.size() > 0 && !isFinishing()) {
            // Takes the oldest queued order and makes it current.
            ReceiveOrderBean pendingBean = pendingOrders.remove(0);
            showOrder(pendingBean);
        } else {
            finish();
        }
    }

    /**
     * 如果之前有一样的订单,就不加入新订单了。否则,加入等待队列
     *
     * @param newOrder
     * @param currentOrder
     */
    private void queueOrder(ReceiveOrderBean newOrder, ReceiveOrderBean currentOrder) {
        boolean isSame = false;
        // The current order is checked first, then each queued order until one matches.
        if (isSameOrder(newOrder, currentOrder)) {
            isSame = true;
        } else {
            for (ReceiveOrderBean pendingOrder : pendingOrders) {
                if (isSameOrder(newOrder, pendingOrder)) {
                    isSame = true;
                    break;
                }
            }
        }
        if (!isSame) {
            //不是相同的单子,就放入列表;如果是相同的,就不加入列表
            pendingOrders.add(newOrder);
        }
    }

    public static void launch(Context context, ReceiveOrderBean receiveOrderBean) {
        int orderType = receiveOrderBean.getOrderType();
        // Types 1 and 4 play mp3_new_now; all other types play mp3_new_pre.
        if (orderType == 1 || orderType == 4) {
            AudioPlayer.getInstance().play(AudioType.mp3_new_now);
        } else {
            AudioPlayer.getInstance().play(AudioType.mp3_new_pre);
        }

        Intent intent = new Intent();
        // With no activity on the stack, HomeActivity is started instead and receives the same
        // order extra.
        if (ActivityStack.getInstance().getActivities().size() > 0) {
            intent.setClass(context, ReceiveOrderActivity.class);
        } else {
            intent.setClass(context, HomeActivity.class);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("ReceiveOrderBean", receiveOrderBean);
        intent.putExtras(bundle);

        // NEW_TASK is needed because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
