/*
 * Collects a wallet recharge: the amount from the WalletConfig passed in the arguments, a bank
 * account picked on another screen, a receipt image, and either a date and time or a receipt
 * number, depending on the bank. Each change to the watched text views calls isSubmit, which marks
 * the submit button selected only when every field needed for the current mode is filled, and
 * submitRecharge goes ahead only while it is selected and the amount meets the minimum. Receipt
 * images pass a permission check, then the camera or the picker, then compressPhotos, whose output
 * path becomes receiptPath. A successful submit posts a wallet refresh event and closes the
 * activity.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.AccountRechargePresenter;
import com.telrobex.person.driver.presenter.view.RechargeCallback;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.DateTimePicker;
import com.ixdatro.common.widget.LoadingDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.image.ClipBitmapHelper;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.math.BigDecimal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

public class AccountRechargeFragment extends BaseFragment<AccountRechargePresenter>
        implements RechargeCallback, TextWatcher {

    /**
     * BANKSELECT tags the bank-list result, and the two permission codes tag the storage and
     * camera permission requests handled in onRequestPermissionsResult.
     */
    public static final int BANKSELECT = 101;
    public static final int PHOTOPERMISSION = 201;
    public static final int TAKEPERMISSION = 202;
    //拍摄回执
    private static final int TAKE_RECEIPT = 0;
    //选择回执
    private static final int PHOTO_RECEIPT = 1;

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_recharge_amount)
    TextView tvRechargeAmount;
    @BindView(R.id.tv_recharge_record)
    TextView tvRechargeRecord;
    @BindView(R.id.tv_account_bank)
    TextView tvAccountBank;
    @BindView(R.id.tv_instant_recharge)
    TextView tvInstantRecharge;
    @BindView(R.id.rl_recharge_date)
    RelativeLayout rlRechargeDate;
    @BindView(R.id.rl_recharge_time)
    RelativeLayout rlRechargeTime;
    @BindView(R.id.tv_recharge_date)
    TextView tvRechargeDate;
    @BindView(R.id.tv_recharge_time)
    TextView tvRechargeTime;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.image_receipt)
    ImageView imageReceipt;
    @BindView(R.id.rl_receipt_number)
    RelativeLayout rlReceiptNumber;
    @BindView(R.id.et_receipt_number)
    EditText etReceiptNumber;
    /**
     * Starts as an empty bean and is replaced by the account returned from the bank list.
     */
    private BankBean bankSelect = new BankBean();
    //Bank information transfer/recharge
    private WalletConfig mWalletConfig;
    /**
     * Set only in initData, from the passed config, and sent unrounded as the amount.
     */
    private BigDecimal mRechargeMoney;
    /**
     * Taken from the chosen bank's getIsUpInvoice: true asks for a receipt number, false for a
     * recharge date and time.
     */
    private boolean isReceipt;
    private LoadingDialog loading;

    public static AccountRechargeFragment newInstance() {
        return new AccountRechargeFragment();
    }

    /**
     * The config is stored under "mWalletConfig", the same key initData reads back.
     */
    public static AccountRechargeFragment newInstance(IFragmentParams<WalletConfig> params) {
        Bundle args = new Bundle();
        args.putSerializable("mWalletConfig", params.params);
        AccountRechargeFragment fragment = new AccountRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void checkReadWritePermission() {
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openPicSelect();
        } else {
            // The answer is handled in the PHOTOPERMISSION branch of onRequestPermissionsResult,
            // which looks only at the first grant result, the storage one.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    PHOTOPERMISSION);
        }
    }

    private void checkTakePermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openTake();
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    TAKEPERMISSION);
        }
    }

    private void openPicSelect() {
        Intent intent = new Intent(mActivity.getApplicationContext(), PicSelectActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, PHOTO_RECEIPT);
    }

    /**
     * receiptPath holds the processed receipt image, needed by isSubmit and uploaded on submit;
     * takePath remembers where the camera was asked to write, for the TAKE_RECEIPT result.
     */
    private String receiptPath;
    private String takePath;

    private void openTake() {
        // Naming the file after the current time in milliseconds gives each photo its own name in
        // the photo directory.
        File file = new File(FileUtil.getPhotoDir(mActivity.getApplicationContext()),
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        takePath = file.getPath();
        CameraUtil.openCamera(mActivity, file, TAKE_RECEIPT);
    }

    /**
     * Returns an empty string for an empty path without touching files; otherwise it loads a
     * scaled bitmap, clips it, saves it under a time-based name and returns the saved path. It
     * runs on the io thread through compressPhotos.
     */
    private String setTakePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        Bitmap originBitmap = BitmapUtils.loadScaledBitmap(path);
        Bitmap clipPic = ClipBitmapHelper.clipBitmap(path, originBitmap);
        return ImageSaver.saveBitmap(mActivity, clipPic, "" + System.currentTimeMillis());
    }

    /**
     * The camera item goes through the camera permission check and the album item through the
     * storage check, and each opens its screen once permission is held.
     */
    private void showPhotoSelect() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity);
        actionSheetDialog.builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.take_a_photo), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        checkTakePermission();
                    }
                });
        actionSheetDialog.addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        checkReadWritePermission();
                    }
                });
        actionSheetDialog.show();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.recharge_info));
    }

    @Override
    protected void initData() {
        // mRechargeMoney keeps the exact amount while the label shows it rounded half up to 2
        // places, e.g. 10.005 displays as 10.01.
        mWalletConfig = (WalletConfig) getArguments().getSerializable("mWalletConfig");
        if (mWalletConfig != null && mWalletConfig.getWalletInfo() != null) {
            mRechargeMoney = mWalletConfig.getRechargeMoney();
            tvRechargeAmount.setText(mWalletConfig.getRechargeMoney().setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString());
            tvRechargeRecord.setText(mWalletConfig.getWalletInfo().getDriverRechargeRecord());
            if (!TextUtils.isEmpty(mWalletConfig.getWalletInfo().getDriverRechargeRecord())) {
                Drawable left = ContextCompat.getDrawable(mActivity, R.mipmap.icon_nav7);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first or the icon would not show.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                tvRechargeRecord.setCompoundDrawables(left, null, null, null);
            }
        }
    }

    @Override
    protected void initEvent() {
        // The pickers write into these text views, so choosing a bank, date or time re-runs
        // isSubmit just as typing a receipt number does.
        tvAccountBank.addTextChangedListener(this);
        tvRechargeDate.addTextChangedListener(this);
        tvRechargeTime.addTextChangedListener(this);
        etReceiptNumber.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        isSubmit();
    }

    public boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }

    /**
     * In date mode the bank, date, time and receipt image are required and the receipt number is
     * ignored; in receipt mode the bank, receipt number and image are required. The selected state
     * is the only form check submitRecharge makes.
     */
    public void isSubmit() {
        if (!isReceipt) {
            if (mWalletConfig != null && !isTextEmpty(tvAccountBank) && !isTextEmpty(tvRechargeDate)
                    && !isTextEmpty(tvRechargeTime) && !TextUtils.isEmpty(receiptPath)) {
                tvInstantRecharge.setSelected(true);
            } else {
                tvInstantRecharge.setSelected(false);
            }
        } else {
            if (mWalletConfig != null && !isTextEmpty(tvAccountBank) && !isTextEmpty(etReceiptNumber)
                    && !TextUtils.isEmpty(receiptPath)) {
                tvInstantRecharge.setSelected(true);
            } else {
                tvInstantRecharge.setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fl_account_recharge_layout;
    }

    @Override
    public AccountRechargePresenter createPresenter() {
        return new AccountRechargePresenter(this);
    }

    @OnClick({R.id.tv_instant_recharge, R.id.rl_account_bank, R.id.rl_recharge_date,
            R.id.rl_recharge_time, R.id.image_receipt, R.id.tv_receipt})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_account_bank://accountBank
                // The bank list is opened with a parameter of 2, and its pick comes back to
                // onActivityResult under BANKSELECT.
                FragmentLauncher.startFragmentForResultWithParams(mActivity, BankListFragment.class,
                        new IFragmentParams(2), BANKSELECT);
                break;
            case R.id.rl_recharge_date://Recharge date
                // The soft keyboard is hidden first so it does not sit over the picker.
                ContactUtil.hideSoftInput(mActivity);
                DateTimePicker dateTimePicker = new DateTimePicker(mActivity, 3, tvRechargeDate,
                        "befor_YMD", "date");
                dateTimePicker.show(tvRechargeDate);
                break;
            case R.id.rl_recharge_time:// Recharge Time
                ContactUtil.hideSoftInput(mActivity);
                DateTimePicker dateTimePicker1 = new DateTimePicker(mActivity, tvRechargeTime, "hourmin", "time");
                dateTimePicker1.show(tvRechargeTime);
                break;
            case R.id.tv_receipt:
            case R.id.image_receipt:
                showPhotoSelect();
                break;
            case R.id.tv_instant_recharge://Instant RECHARGE
                submitRecharge();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled picker or camera, is ignored and leaves
        // the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BANKSELECT:// select bank account
                // Setting the bank name fires afterTextChanged before isReceipt is updated, so
                // isSubmit is called again below to judge the form under the new mode.
                bankSelect = (BankBean) data.getSerializableExtra("bank");
                if (bankSelect != null) {
                    tvAccountBank.setText(bankSelect.getBankName());
                    isReceipt = bankSelect.getIsUpInvoice();
                    // Rows that the chosen mode does not use are hidden.
                    if (isReceipt) {
                        rlReceiptNumber.setVisibility(View.VISIBLE);
                        rlRechargeDate.setVisibility(View.GONE);
                        rlRechargeTime.setVisibility(View.GONE);
                    } else {
                        rlReceiptNumber.setVisibility(View.GONE);
                        rlRechargeDate.setVisibility(View.VISIBLE);
                        rlRechargeTime.setVisibility(View.VISIBLE);
                    }
                }
                isSubmit();
                break;
            case PHOTO_RECEIPT:
                // The picker returns the chosen image path under "path", and the prompt text is
                // hidden while keeping its space in the layout.
                String photoPath = data.getStringExtra("path");
                compressPhotos(photoPath);
                tvReceipt.setVisibility(View.INVISIBLE);
                break;
            case TAKE_RECEIPT://take photo
                // The camera returns no path, so the file path saved in openTake is used.
                compressPhotos(takePath);
                tvReceipt.setVisibility(View.INVISIBLE);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Processing runs on the io thread, while doOnSubscribe runs on the calling thread, here the
     * main one, to show the loading dialog. Results come back on the main thread, the stream ends
     * when the fragment is destroyed, and the dialog is closed after it ends. A failure is
     * ignored, leaving receiptPath as it was.
     */
    public void compressPhotos(String path) {
        Observable.create(subscriber -> {
            String fileName = setTakePhoto(path);
            subscriber.onNext(fileName);
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    loading = new LoadingDialog(mActivity);
                    loading.show();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .doAfterTerminate(() -> {
                    if (loading != null) {
                        loading.dismiss();
                        loading = null;
                    }
                })
                .subscribe(it -> {
                    ImageLoader.loadImage(imageReceipt, (String) it);
                    receiptPath = (String) it;
                    isSubmit();
                }, throwable -> {
                    // 图片无法处理时忽略
                });
    }

    /**
     * Instant RECHARGE
     */
    private void submitRecharge() {
        // An unselected button means isSubmit found a required field missing.
        if (!tvInstantRecharge.isSelected()) {
            return;
        }
        if (mWalletConfig == null) {
            return;
        }
        // The minimum amount
        if (mRechargeMoney.compareTo(mWalletConfig.getMinRechargeAmount()) == -1) {
            // compareTo returning -1 means the amount is below the minimum; for example, a minimum
            // of 50 and an amount of 20 shows the prompt followed by "50.00", and nothing is sent.
            ToastUtils.showText(getString(R.string.least_raw_amount) + mWalletConfig.getMinRechargeAmount()
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            return;
        }
        // The request always carries the bank id, the exact amount and the receipt image file.
        RequestParams params = ApiClient.newParams();
        //bank account
        params.put("bankId", bankSelect.getId());
        //amount
        params.put("amount", mRechargeMoney.toString());
        // Voucher
        params.put("image", new File(receiptPath));
        // Date mode sends the date text, a space and the time text as one value; receipt mode
        // sends the typed receipt number instead.
        if (!isReceipt) {
            //Recharge date
            params.put("rechargeDate", tvRechargeDate.getText().toString().trim()
                    + " " + tvRechargeTime.getText().toString().trim());
        } else {
            params.put("rhbseqno", etReceiptNumber.getText().toString());
        }
        // The presenter calls submitRechargeResult once the recharge succeeds.
        mvpPresenter.submitRecharge(mActivity, params.getParams());
    }

    @Override
    public void submitRechargeResult() {
        // Refresh account information
        EventBus.getDefault().post(new EventBusMsg(EventType.UPDATE_WALLET_INFO));
        // recharge  success
        ToastUtils.showText(getString(R.string.recharge_success));
        // The activity closes only after the refresh event is posted and the success message is
        // shown.
        mActivity.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first grant result is checked for each request code; on a denial a prompt
        // points the user to the settings.
        switch (requestCode) {
            case PHOTOPERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION_GRANTED
                    openPicSelect();
                } else {
                    // PERMISSION_DENIED
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.read_storage_denied_prompt));
                }
                break;

            case TAKEPERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION_GRANTED
                    openTake();
                } else {
                    // PERMISSION_DENIED
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.camera_denied_prompt));
                }
                break;
        }
    }
}
