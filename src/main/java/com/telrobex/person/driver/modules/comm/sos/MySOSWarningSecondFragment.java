/*
 * Second SOS step, created through newInstance with the battery reading. On start it asks the
 * presenter to upload an SOS log built from the application's current location map. When the
 * presenter reports completion with a phone number, the fragment marks the upload step done. It
 * then builds an SMS text holding the driver name, date, time, speed, altitude, battery and a map
 * query for the location, opens an SMS compose screen addressed to that number, and marks the
 * message step done. The buttons open a call dialog or close the screen.
 */
package com.telrobex.person.driver.modules.comm.sos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.MulaApplication;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.MySOSWarningPresenter;
import com.telrobex.person.driver.presenter.view.SosCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.date.TimeUtils;

import java.util.Map;

public class MySOSWarningSecondFragment extends BaseFragment<MySOSWarningPresenter> implements SosCallback {

    @BindView(R.id.prSosProcess)
    ProgressBar prSosProcess1;
    @BindView(R.id.ivSosDagou)
    ImageView ivSosDagou1;
    @BindView(R.id.prSosProcess2)
    ProgressBar prSosProcess2;
    @BindView(R.id.ivSosDagou2)
    ImageView ivSosDagou2;

    /**
     * Battery reading passed in through the arguments bundle and shown in the message as the Bat
     * line.
     */
    private float electricity;

    @Override
    public MySOSWarningPresenter createPresenter() {
        return new MySOSWarningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_sos_warning_second_fragment;
    }

    /**
     * The bundle key "electricity" must match the key read in initView. Creating the fragment any
     * other way leaves getArguments() null, and initView then fails.
     */
    public static MySOSWarningSecondFragment newInstance(IFragmentParams<Float> params){
        MySOSWarningSecondFragment sosFirstFragment = new MySOSWarningSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("electricity", params.params);
        sosFirstFragment.setArguments(bundle);
        return sosFirstFragment;
    }

    @Override
    protected void initView() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        electricity = getArguments().getFloat("electricity");
    }

    @Override
    protected void initData() {
        // The upload starts as soon as data setup runs; the rest of the flow waits for
        // uploadSosWarningFinished.
        startTask();
    }
    private void startTask() {
        mvpPresenter.uploadSosLog(MulaApplication.getInstance().getLocationMap());
    }

    @Override
    public void uploadSosWarningFinished(String phoneNumber) {
        // Moves the indicators from the upload step to the message step. The first spinner is
        // replaced by its tick, and the second spinner shows until sendSosMessage finishes.
        prSosProcess1.setVisibility(View.GONE);
        ivSosDagou1.setVisibility(View.VISIBLE);
        prSosProcess2.setVisibility(View.VISIBLE);
        ivSosDagou2.setVisibility(View.GONE);
        sendSosMessage(MulaApplication.getInstance().getLocationMap(), phoneNumber);
    }

    @Override
    public void updateCountDown(int second) {

    }

    @OnClick({R.id.btnCallSos, R.id.ivBackSerch, R.id.ivClose})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnCallSos:
                IntentHelper.showCallDialog(mActivity, "SOS", "60 3-55501234", "603-55501234" );
                break;
            // ivBackSerch falls through to ivClose, so both of them finish the activity.
            case R.id.ivBackSerch:
            case R.id.ivClose:
                mActivity.finish();
                break;
        }

    }

    private void sendSosMessage(Map<String, Object> locationMap, String phoneCode) {
        // Map values are joined by string conversion, so a missing key prints as "null".
        // electricity is a float, so a reading of 57 prints as "Bat:57.0%". With latitude 3.1 and
        // longitude 101.6, the text ends in "q=3.1,101.6".
        String address = "<"+ HomeDataCache.getCurrentDriver().getName() + ">"+
                "\nHelp Me!\n" +
                "Date:" + TimeUtils.formatMillis(System.currentTimeMillis(),"yyyy/MM/dd") + "\n"+
                "Time:" + TimeUtils.formatMillis(System.currentTimeMillis(),"HH:mm:ss") + "\n"+
                "Speed:" + locationMap.get("Speed") + "Km/h"+ "\n"+
                "Altitude:" + locationMap.get("Altitude") + "m"+ "\n"+
                "Bat:" + electricity + "%"+ "\n"+
                "maps.google.com/maps?q=" + locationMap.get("latitude") + "," + locationMap.get("longitude");

        // ACTION_SENDTO with a smsto: URI opens an SMS composer prefilled through the sms_body
        // extra; the user sends the message from that app. If no app can handle the intent,
        // startActivity throws ActivityNotFoundException and the second tick is not shown.
        Uri smsToUri = Uri.parse("smsto:" + phoneCode);// 电话
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", address);
        startActivity(intent);
        prSosProcess2.setVisibility(View.GONE);
        ivSosDagou2.setVisibility(View.VISIBLE);
    }
}
