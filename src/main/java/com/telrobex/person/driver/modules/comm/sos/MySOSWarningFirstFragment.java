/*
 * First step of an SOS screen. A tap on the countdown image starts a presenter countdown, and the
 * presenter's updateCountDown ticks show 3, 2 and 1. At 0 the fragment opens the second SOS
 * fragment, passing the last battery reading, and closes this activity. A second tap, or pausing
 * the screen, cancels the countdown. isSOSWarning is the flag both the tap handler and the tick
 * callback check, and a battery receiver registered between onResume and onPause keeps electricity
 * current.
 */
package com.telrobex.person.driver.modules.comm.sos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.MySOSWarningPresenter;
import com.telrobex.person.driver.presenter.view.SosCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;

public class MySOSWarningFirstFragment extends BaseFragment<MySOSWarningPresenter> implements SosCallback {

    @BindView(R.id.ivCountDown)
    ImageView ivCountDown;
    @BindView(R.id.tvOpratorDesc)
    TextView tvOpratorDesc;
    /**
     * True only while a countdown is running. onClick flips it; updateCountDown and onPause read
     * it.
     */
    private boolean isSOSWarning;
    /**
     * Holds the raw "level" extra of the latest battery broadcast, or 0 if that extra is absent.
     * This is the value handed to the second fragment.
     */
    private float electricity;
    private BatteryReceiver batteryReceiver;
    private class BatteryReceiver extends BroadcastReceiver {  //内部类
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                electricity = level;//当前电量
            }
        }
    }
    @Override
    public MySOSWarningPresenter createPresenter() {
        return new MySOSWarningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_sos_warning_first_fragment;
    }

    public static MySOSWarningFirstFragment newInstance(){
        MySOSWarningFirstFragment sosFirstFragment = new MySOSWarningFirstFragment();
        return sosFirstFragment;
    }

    @Override
    protected void initView() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The receiver object is made once here. onResume registers it and onPause unregisters it,
        // so the same instance must be used for both calls.
        batteryReceiver = new BatteryReceiver();
    }

    @OnClick({R.id.ivCountDown, R.id.ivBackSerch})
    public void onClick(View view) {
        // Works as a toggle. The first tap sets the flag, swaps the description text and starts
        // the presenter countdown. The next tap clears the flag, stops the countdown, restores the
        // text and resets the image.
        if (view.getId() == R.id.ivCountDown) {
            if(!isSOSWarning){
                isSOSWarning = true;
                tvOpratorDesc.setText(R.string.driver_sos_continue_tip);
                mvpPresenter.sosWarningCountDown();
            }else{
                isSOSWarning = false;
                mvpPresenter.cancleCountDown();
                tvOpratorDesc.setText(R.string.driver_sos_press_find);
                ivCountDown.setImageResource(R.drawable.driver_sos_reject);
            }

        } else if (view.getId() == R.id.ivBackSerch) {
            mActivity.finish();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        mActivity.unregisterReceiver(batteryReceiver);//注销电池广播监听
        // Leaving the screen while counting simulates a tap on ivCountDown. That takes the cancel
        // branch of onClick, so the countdown does not carry on while the screen is paused.
        if(isSOSWarning){
            ivCountDown.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册电池广播监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once. electricity is filled in without waiting for a change.
        mActivity.registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public void updateCountDown(int second) {
        // Ticks that arrive after a cancel are ignored, so they cannot repaint the image or start
        // the second step.
        if(!isSOSWarning){
            return;
        }
        // Only 3, 2, 1 and 0 are handled; any other value does nothing. At 0 the presenter
        // countdown is stopped first. The next fragment is then launched with electricity wrapped
        // in IFragmentParams, and this activity is finished.
        switch (second){
            case 3:
                ivCountDown.setImageResource(R.drawable.driver_sos_countdown_3);
                break;
            case 2:
                ivCountDown.setImageResource(R.drawable.driver_sos_countdown_2);
                break;
            case 1:
                ivCountDown.setImageResource(R.drawable.driver_sos_countdown_1);
                break;
            case 0:
                mvpPresenter.cancleCountDown();
                FragmentLauncher.startFragment(mActivity, MySOSWarningSecondFragment.class, new IFragmentParams(electricity));
                mActivity.finish();
                break;
        }
    }

    @Override
    public void uploadSosWarningFinished(String phoneNumber) {

    }
}
