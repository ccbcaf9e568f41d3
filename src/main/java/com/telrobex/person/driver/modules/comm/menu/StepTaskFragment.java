/*
 * A menu screen with two entries, each opening a different task list fragment through
 * FragmentLauncher with no parameters. It also receives EventBus messages on the main thread and
 * finishes its host activity when a CLOSE_TASK_LIST command arrives.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.comm.truckorder.TruckTaskFragment;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class StepTaskFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;

    public static StepTaskFragment newInstance() {
        return new StepTaskFragment();
    }

    /**
     * Only CLOSE_TASK_LIST is handled; any other command reaching this subscriber falls through
     * the switch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEventBusCmd(EventBusMsg eventBusMsg) {
        EventType command = eventBusMsg.getCommand();
        switch (command) {
            case CLOSE_TASK_LIST:
                mActivity.finish();
                break;
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getResources().getString(2131624443));
    }

    /**
     * Butter Knife routes clicks on both ids to this method, which picks the fragment to open by
     * view id and passes null as its parameters.
     */
    @OnClick({R.id.my_task, R.id.truck_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_task:
                FragmentLauncher.startFragment(mActivity, MyTaskFragment.class, null);
                break;
            case R.id.truck_task:
                FragmentLauncher.startFragment(mActivity, TruckTaskFragment.class, null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427459;
    }
}
