/*
 * Collects a driver's identity details and document photos, either to start a new registration or
 * to update an existing driver. The mode comes from the RegisterBean argument's from field. When
 * from is 2, the form is prefilled from the cached driver and mostly locked. Otherwise earlier
 * registration data is fetched through the presenter and used to prefill the form. Each of the
 * four photo slots follows the same path: action sheet, permission check, camera or gallery,
 * onActivityResult, then compressPhotos, which stores the saved file path in that slot's field.
 * Submitting either forwards both beans to VehicleAuthentiFragment or uploads the changes through
 * the presenter.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.entity.ServiceTypeSelect;
import com.telrobex.person.driver.presenter.RealnameAuthentiPresenter;
import com.telrobex.person.driver.presenter.view.RegisterCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.image.ImageLoadUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.DateSelector;
import com.ixdatro.common.widget.LoadingDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.image.ClipBitmapHelper;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RealnameAuthentiFragment extends BaseFragment<RealnameAuthentiPresenter> implements RegisterCallback {

    /**
     * Request code for ServiceTypeSelectFragment. Its result comes back to onActivityResult with
     * the extras "serviceType" and "selectIndex".
     */
    public static final int SERVICETYPESELECT = 105;

    /**
     * Each slot has a separate camera code and gallery code, so onActivityResult can tell whether
     * to read takePath or the "path" extra. Both codes of a slot pass the camera code on to
     * compressPhotos, so both end up in the same path field.
     */
    private static final int TAKE_POSITIVE = 0; // 正面拍照
    private static final int TAKE_NEGATIVE = 3; // 反面拍照
    private static final int PHOTO_POSITIVE = 1; // 正面取照
    private static final int PHOTO_NEGATIVE = 4; // 反面取照
    private static final int TAKE_DRIVINGLICENCE1 = 5; // 驾驶证一页拍照
    private static final int PHOTO_DRIVINGLICENCE1 = 6; // 驾驶证一页取照
    private static final int TAKE_DRIVINGLICENCE2 = 7; // 驾驶证二页拍照
    private static final int PHOTO_DRIVINGLICENCE2 = 8; // 驾驶证二页取照

    /**
     * Permission request codes. They are matched in onRequestPermissionsResult to resume the
     * action that was waiting on the grant.
     */
    public static final int PHOTOPERMISSION = 201; // 选择照片权限
    public static final int TAKEPERMISSION = 202; // 拍照权限

    @BindView(R.id.ll_first_name)
    LinearLayout llFirstName;
    @BindView(R.id.ll_realname)
    LinearLayout llRealname;
    @BindView(R.id.ll_user_name)
    LinearLayout llUserName;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.image_positive)
    ImageView imagePositive;
    @BindView(R.id.image_negative)
    ImageView imageNegative;

    @BindView(R.id.tv_upload_positive)
    TextView tvUploadPositive;
    @BindView(R.id.tv_upload_negative)
    TextView tvUploadNegative;

    @BindView(R.id.image_driving_licence_1)
    ImageView imageDrivingLicence1;
    @BindView(R.id.tv_driving_licence_1)
    TextView tvDrivingLicence1;
    @BindView(R.id.image_driving_licence_2)
    ImageView imageDrivingLicence2;
    @BindView(R.id.tv_driving_licence_2)
    TextView tvDrivingLicence2;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_selectable_licence1)
    TextView tvSelectableLicence1;
    @BindView(R.id.tv_selectable_licence2)
    TextView tvSelectableLicence2;

    /**
     * Bean passed in through the arguments bundle. Its from value picks the mode. In registration
     * mode it is filled with the form values just before being forwarded.
     */
    private RegisterBean mRegisterBean;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.btn_auditing)
    TextView btnAuditing;
    @BindView(R.id.rootScrollView)
    ScrollView rootScrollView;

    // 等待存储权限时的选择照片请求码
    int mPhotoCode;
    // 等待相机权限时的拍照标识
    int mSelect;
    /**
     * Camera request code saved together with mSelect, so openTake can be replayed once the camera
     * permission is granted.
     */
    int mTakeCode;

    /**
     * Paths of compressed local photos chosen during this session. Null or empty means no new
     * photo, so validation falls back to the image already held on the server for that slot.
     */
    private String positivePath;
    private String negativePath;
    /** Camera target; becomes one of the document paths only once the shot is compressed. */
    private String takePath;
    private String drivingLicencePath1;
    private String drivingLicencePath2;
    /**
     * Earlier registration data from the server. It stays null until getRegisterDataResult
     * delivers a non-null bean, and null versus non-null picks which photo checks
     * realnameAuthentiSubmit applies.
     */
    private RegisterBean mRegisterData;
    /**
     * Dialog for the compression currently running. It is cleared to null after being dismissed so
     * the dismiss step runs at most once.
     */
    private LoadingDialog loading;
    /**
     * -1 means the service type picker has not returned a choice. The value is also passed back to
     * the picker when it is reopened.
     */
    private int serviceTypeIndex = -1;
    /**
     * 1 is male and 2 is female, set from the sheet or the prefill. It stays -1 until either of
     * those sets it.
     */
    private int genderSelect = -1;

    @BindView(R.id.image_gender_arrow)
    ImageView imageGenderArrow;
    @BindView(R.id.image_type_arrow)
    ImageView imageTypeArrow;

    private Driver mDriver;
    /**
     * Starts as an empty object so the prefill paths can call setId on it. A picker result
     * replaces it.
     */
    private ServiceTypeSelect serviceSelect = new ServiceTypeSelect();

    /**
     * With storage permission already granted, the gallery opens at once. Otherwise photoCode is
     * saved and the request is made; onRequestPermissionsResult opens the gallery with the saved
     * code once permission is granted.
     */
    private void checkReadWritePermission(int photoCode) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 如果有读写 SD 卡权限，则直接选择照片
            openPicSelect(photoCode);

        } else {
            // 否则需要动态申请读写权限
            this.mPhotoCode = photoCode;
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, PHOTOPERMISSION);
        }
    }

    /**
     * Same pattern as checkReadWritePermission, but for the camera. Both arguments are saved so
     * the identical openTake call can be made after the grant.
     */
    private void checkTakePermission(int select, int takeCode) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 如果有相机权限，则直接拍照
            openTake(select, takeCode);
        } else {
            // 否则需要动态申请相机权限
            this.mSelect = select;
            this.mTakeCode = takeCode;
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, TAKEPERMISSION);
        }
    }

    public static RealnameAuthentiFragment newInstance() {
        return new RealnameAuthentiFragment();
    }

    /**
     * Stores the bean under "mRegisterBean", the key initData reads back.
     */
    public static RealnameAuthentiFragment newInstance(IFragmentParams<RegisterBean> registerBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mRegisterBean", registerBean.params);
        RealnameAuthentiFragment fragment = new RealnameAuthentiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the picker in single-selection mode. onActivityResult reads the chosen file from the
     * "path" extra under requestCode.
     */
    private void openPicSelect(int requestCode) {
        Intent intent = new Intent(mActivity.getApplicationContext(), PicSelectActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The target path is stored in takePath before the camera starts so onActivityResult can find
     * the file afterwards.
     */
    private void openTake(int select, int takeCode) {
        // The file name is the current time in milliseconds, which gives each shot its own file in
        // the photo directory.
        File file = new File(FileUtil.getPhotoDir(mActivity.getApplicationContext()),
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        takePath = file.getPath();
        // Passes takeCode as the request code, so the result reaches onActivityResult under the
        // matching camera case.
        CameraUtil.openCamera(mActivity, file, takeCode);
    }

    @Override
    public RealnameAuthentiPresenter createPresenter() {
        return new RealnameAuthentiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_realname_authenti;
    }

    /**
     * Hides the keyboard on blank taps and on scroll touches, and watches the licence date for
     * changes in update mode.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        clickBlankHideIme();
        rootScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ContactUtil.hideSoftInput(mActivity);
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        tvEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mDriver is set only by showUserInfo. When showUserInfo writes the cached date,
                // the text equals getLicenseDate, so the button stays off; a later different date
                // turns it on. The watcher only sets the button, it never clears it.
                if (mRegisterBean.from == 2 && mDriver != null) {
                    if (!tvEndDate.getText().toString().equals(mDriver.getLicenseDate())) {
                        btnAuditing.setSelected(true);
                    }
                }
            }
        });
    }

    /**
     * Mode 2 shows the cached driver. Any other mode asks the server for earlier registration data
     * keyed by area code and phone.
     */
    @Override
    protected void initData() {
        mRegisterBean = (RegisterBean) getArguments().getSerializable("mRegisterBean");
        if (mRegisterBean.from == 2) {
            showUserInfo();
        } else {
            getRegisterData();
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.driver_realname));
        // Starts selected, so registration can always submit. showUserInfo clears it in update
        // mode until something changes.
        btnAuditing.setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker leaves the previous image and path in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_POSITIVE:
                // Camera cases read the takePath openTake filled before launching, because the camera
                // result carries no path. Gallery cases read the "path" extra instead.
                compressPhotos(takePath, imagePositive, TAKE_POSITIVE);
                tvUploadPositive.setVisibility(View.INVISIBLE);
                break;
            case PHOTO_POSITIVE:
                String positivePath = data.getStringExtra("path");
                compressPhotos(positivePath, imagePositive, TAKE_POSITIVE);
                tvUploadPositive.setVisibility(View.INVISIBLE);
                break;
            case TAKE_NEGATIVE:
                compressPhotos(takePath, imageNegative, TAKE_NEGATIVE);
                tvUploadNegative.setVisibility(View.INVISIBLE);
                break;
            case PHOTO_NEGATIVE:
                String negativePath = data.getStringExtra("path");
                compressPhotos(negativePath, imageNegative, TAKE_NEGATIVE);
                tvUploadNegative.setVisibility(View.INVISIBLE);
                break;
            case TAKE_DRIVINGLICENCE1:
                compressPhotos(takePath, imageDrivingLicence1, TAKE_DRIVINGLICENCE1);
                tvDrivingLicence1.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case PHOTO_DRIVINGLICENCE1:
                String drivingLicencePath1 = data.getStringExtra("path");
                compressPhotos(drivingLicencePath1, imageDrivingLicence1, TAKE_DRIVINGLICENCE1);
                tvDrivingLicence1.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case TAKE_DRIVINGLICENCE2:
                compressPhotos(takePath, imageDrivingLicence2, TAKE_DRIVINGLICENCE2);
                tvDrivingLicence2.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case PHOTO_DRIVINGLICENCE2:
                String drivingLicencePath2 = data.getStringExtra("path");
                compressPhotos(drivingLicencePath2, imageDrivingLicence2, TAKE_DRIVINGLICENCE2);
                tvDrivingLicence2.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            // selectIndex defaults to -1 when the extra is absent. The label is updated only when
            // a ServiceTypeSelect object came back.
            case SERVICETYPESELECT:
                serviceSelect = (ServiceTypeSelect) data.getSerializableExtra("serviceType");
                serviceTypeIndex = data.getIntExtra("selectIndex", -1);
                if (serviceSelect != null) {
                    tvServiceType.setText(serviceSelect.getName());
                }
                break;
            default:
                // Codes not handled here are passed on to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PHOTOPERMISSION:
                // Only the first result is checked, which is storage here and camera below. An
                // empty array, which happens when the request is interrupted, counts as denied and
                // shows the settings prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPicSelect(mPhotoCode);
                } else {
                    // 提示用户开启权限
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.storage_dialog));
                }
                break;
            case TAKEPERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openTake(mSelect, mTakeCode);
                } else {
                    // 提示用户开启权限
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.camera_dialog));
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_auditing, R.id.image_positive, R.id.tv_upload_positive, R.id.tv_upload_negative, R.id.image_negative,
            R.id.tv_gender, R.id.tv_end_date, R.id.image_driving_licence_1, R.id.tv_driving_licence_1,
            R.id.image_driving_licence_2, R.id.tv_driving_licence_2, R.id.tv_service_type})
    public void onClick(View view) {
        // Taps that ClickUtil.isFastClick flags are dropped before any branch runs. This one check
        // covers submission and every picker.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_auditing:
                // Registration mode (from 1) always runs validation. Any other mode submits only
                // while the button is selected, which in update mode means after a licence photo
                // or the date changed.
                if (mRegisterBean.from == 1) {
                    realnameAuthentiSubmit();
                } else {
                    if (btnAuditing.isSelected()) {
                        submitUpdataInfo();
                    }
                }
                break;
            case R.id.image_positive:
            case R.id.tv_upload_positive:
                // The camera code doubles as the select value, and the gallery code is the slot's
                // second code.
                showPhotoSelect(TAKE_POSITIVE, TAKE_POSITIVE, PHOTO_POSITIVE);
                break;
            case R.id.image_negative:
            case R.id.tv_upload_negative:
                showPhotoSelect(TAKE_NEGATIVE, TAKE_NEGATIVE, PHOTO_NEGATIVE);
                break;
            case R.id.tv_gender:
                // The sheet sets genderSelect to 1 or 2. These are the same values
                // showRegisterData and showUserInfo check, where 2 means female.
                ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
                dialog.builder();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem(getString(R.string.driver_select_male), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvGender.setText(getString(R.string.driver_select_male));
                        genderSelect = 1;
                    }
                });
                dialog.addSheetItem(getString(R.string.driver_select_female), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvGender.setText(getString(R.string.driver_select_female));
                        genderSelect = 2;
                    }
                });

                dialog.show();
                break;
            case R.id.tv_end_date:
                ContactUtil.hideSoftInput(mActivity);
                // tvEndDate is handed to DateSelector. Any change to its text also reaches the
                // watcher set up in initEvent.
                DateSelector dateSelector = new DateSelector(mActivity, tvEndDate, "strict", "date");
                dateSelector.show(tvEndDate);
                break;
            case R.id.image_driving_licence_1:
            case R.id.tv_driving_licence_1:
                showPhotoSelect(TAKE_DRIVINGLICENCE1, TAKE_DRIVINGLICENCE1, PHOTO_DRIVINGLICENCE1);
                break;
            case R.id.image_driving_licence_2:
            case R.id.tv_driving_licence_2:
                showPhotoSelect(TAKE_DRIVINGLICENCE2, TAKE_DRIVINGLICENCE2, PHOTO_DRIVINGLICENCE2);
                break;
            case R.id.tv_service_type:
                // Sends the current index, -1 when nothing was picked. The result returns under
                // SERVICETYPESELECT.
                FragmentLauncher.startFragmentForResultWithParams(mActivity, ServiceTypeSelectFragment.class,
                        new IFragmentParams<>(serviceTypeIndex), SERVICETYPESELECT);
                break;
            default:
                break;
        }
    }

    /**
     * The camera item goes through the camera permission using takeSelect and takeCode. The album
     * item goes through the storage permission using photoCode.
     */
    private void showPhotoSelect(final int takeSelect, final int takeCode, final int photoCode) {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                checkTakePermission(takeSelect, takeCode);
            }
        });
        dialog.addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                checkReadWritePermission(photoCode);
            }
        });
        dialog.show();
    }

    /**
     * setTakePhoto runs on the io scheduler. doOnSubscribe runs on the subscribing thread, the
     * main thread from onActivityResult, so the dialog is shown there. Results return on the main
     * thread, are dropped after DESTROY, and the dialog is dismissed either way.
     */
    public void compressPhotos(String path, final ImageView imageView, final int code) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(setTakePhoto(path));
                subscriber.onCompleted();
            }
        }).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loading = new LoadingDialog(mActivity);
                        loading.show();
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).
                doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (loading != null) {
                            loading.dismiss();
                            loading = null;
                        }
                    }
                }).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Example: a PHOTO_NEGATIVE result was passed code TAKE_NEGATIVE (3), so
                        // it lands in negativePath. An empty input path yields "", and the submit
                        // checks treat that as no photo.
                        ImageLoadUtil.loadImage(imageView, s);
                        if (code == TAKE_POSITIVE) {
                            positivePath = s;
                        } else if (code == TAKE_NEGATIVE) {
                            negativePath = s;
                        } else if (code == TAKE_DRIVINGLICENCE1) {
                            drivingLicencePath1 = s;
                        } else if (code == TAKE_DRIVINGLICENCE2) {
                            drivingLicencePath2 = s;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 图片无法处理时忽略
                    }
                });
    }

    /**
     * Decodes the file rotated by the degree BitmapUtils.readPictureDegree reports and saves it as
     * a new image named by the current millis. Returns the saved path, or "" when path is empty.
     */
    private String setTakePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        Bitmap bitmap = ClipBitmapHelper.decodeBitmap(path, BitmapUtils.readPictureDegree(path));
        String savePath = ImageSaver.saveBitmap(mActivity, bitmap, "" + System.currentTimeMillis());
        return savePath;
    }

    /**
     * The answer arrives asynchronously in getRegisterDataResult.
     */
    public void getRegisterData() {
        Map<String, String> map = new HashMap<>();
        map.put("areaCode", mRegisterBean.areaCode);
        map.put("phone", mRegisterBean.phone);
        mvpPresenter.getRegisterData(mActivity, map);
    }

    @Override
    public void getRegisterDataResult(RegisterBean registerBean) {
        mRegisterData = registerBean;
        if (mRegisterData != null) {
            showRegisterData();
        }
    }

    /**
     * Any sex other than 2 is shown as male, while genderSelect keeps the raw value. businessType
     * 1, 2 and 3 map to labels; any other value still sets the id but leaves the label as it was.
     */
    private void showRegisterData() {
        etFirstName.setText(mRegisterData.firstName);
        etRealname.setText(mRegisterData.lastName);
        etIdCard.setText(mRegisterData.card);
        tvEndDate.setText(mRegisterData.licenseDate);
        etEmail.setText(mRegisterData.email);
        genderSelect = mRegisterData.sex;
        if (genderSelect == 2) {
            tvGender.setText(getString(R.string.driver_select_female));
        } else {
            tvGender.setText(getString(R.string.driver_select_male));
        }
        serviceSelect.setId(mRegisterData.businessType);
        if (mRegisterData.businessType == 1) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_dazher));
        } else if (mRegisterData.businessType == 2) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_bigmove));
        } else if (mRegisterData.businessType == 3) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_bike));
        }

        // Server images are only displayed here; the local path fields stay empty. Validation
        // accepts these server copies for their slots.
        if (!TextUtils.isEmpty(mRegisterData.cardImage1)) {
            ImageLoadUtil.loadImage(imagePositive, mRegisterData.cardImage1);
            tvUploadPositive.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mRegisterData.cardImage2)) {
            ImageLoadUtil.loadImage(imageNegative, mRegisterData.cardImage2);
            tvUploadNegative.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(mRegisterData.licenseImage1)) {
            ImageLoadUtil.loadImage(imageDrivingLicence1, mRegisterData.licenseImage1);
            tvDrivingLicence1.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mRegisterData.licenseImage2)) {
            ImageLoadUtil.loadImage(imageDrivingLicence2, mRegisterData.licenseImage2);
            tvDrivingLicence2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Update mode: shows the username instead of the name rows, and locks email, ID card, gender,
     * service type and both ID photos. Only the licence date and the two licence pages stay
     * changeable.
     */
    private void showUserInfo() {
        btnAuditing.setText(getString(R.string.update_info));
        btnAuditing.setSelected(false);
        mDriver = HomeDataCache.getCurrentDriver();
        llUserName.setVisibility(View.VISIBLE);
        llFirstName.setVisibility(View.GONE);
        llRealname.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        tvUserName.setText(mDriver.getUsername());

        etEmail.setText(mDriver.getEmail());
        // Removing the key listener stops typing, while the text is still read when submitting.
        etEmail.setKeyListener(null);
        etEmail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etEmail.setTextColor(ContextCompat.getColor(mActivity, R.color.c_666666));

        etIdCard.setText(mDriver.getCard());
        etIdCard.setKeyListener(null);
        etIdCard.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etIdCard.setTextColor(ContextCompat.getColor(mActivity, R.color.c_666666));

        tvGender.setEnabled(false);
        tvGender.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvGender.setTextColor(ContextCompat.getColor(mActivity, R.color.c_666666));
        imageGenderArrow.setVisibility(View.GONE);

        tvServiceType.setEnabled(false);
        tvServiceType.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvServiceType.setTextColor(ContextCompat.getColor(mActivity, R.color.c_666666));
        imageTypeArrow.setVisibility(View.GONE);

        tvEndDate.setText(mDriver.getLicenseDate());
        tvEndDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        imageNegative.setEnabled(false);
        imagePositive.setEnabled(false);
        tvUploadNegative.setEnabled(false);
        tvUploadPositive.setEnabled(false);
        tvSelectableLicence1.setVisibility(View.VISIBLE);
        tvSelectableLicence2.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mDriver.getCardImage1())) {
            ImageLoadUtil.loadImage(imagePositive, mDriver.getCardImage1());
            tvUploadPositive.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mDriver.getCardImage2())) {
            ImageLoadUtil.loadImage(imageNegative, mDriver.getCardImage2());
            tvUploadNegative.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(mDriver.getLicenseImage1())) {
            ImageLoadUtil.loadImage(imageDrivingLicence1, mDriver.getLicenseImage1());
            tvDrivingLicence1.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mDriver.getLicenseImage2())) {
            ImageLoadUtil.loadImage(imageDrivingLicence2, mDriver.getLicenseImage2());
            tvDrivingLicence2.setVisibility(View.INVISIBLE);
        }

        if (mDriver.getSex() == 2) {
            tvGender.setText(getString(R.string.driver_select_female));
        } else {
            tvGender.setText(getString(R.string.driver_select_male));
        }

        serviceSelect.setId(mDriver.getBusinessType());
        if (mDriver.getBusinessType() == 1) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_dazher));
        } else if (mDriver.getBusinessType() == 2) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_bigmove));
        } else if (mDriver.getBusinessType() == 3) {
            tvServiceType.setText(getString(R.string.driver_vehicle_type_bike));
        }
    }

    private void realnameAuthentiSubmit() {
        // Checks run in order and the first failure shows a toast and returns. The service type
        // passes when the picker returned a choice or a prefilled label exists.
        if (TextUtil.showEmptyViewToast(mActivity, etFirstName, etRealname, etIdCard, tvGender)) {
            return;
        }
        if (TextUtil.hasIllegalChar(etFirstName.getText().toString())) {
            ToastUtils.showText(getString(R.string.txt_began_with_an_English_limousine));
            return;
        }
        if (TextUtil.hasIllegalChar(etRealname.getText().toString())) {
            ToastUtils.showText(getString(R.string.txt_began_with_an_English_limousine));
            return;
        }
        if (serviceTypeIndex == -1 && TextUtils.isEmpty(tvServiceType.getText().toString())) {
            ToastUtils.showText(getString(R.string.driver_service_type_hint));
            return;
        }
        if (TextUtil.showEmptyViewToast(mActivity, tvEndDate, etEmail)) {
            return;
        }
        if (!ContactUtil.isEmail(etEmail.getText().toString())) {
            ToastUtils.showText(getString(R.string.driver_input_email_hint));
            return;
        }
        // Without earlier data each ID side needs a new photo. With earlier data a server image
        // also counts. Either way, at least one licence page, new or stored, is required.
        if (mRegisterData == null) {
            if (TextUtils.isEmpty(positivePath)) {
                ToastUtils.showText(getString(R.string.driver_card_take_positive_hint));
                return;
            }
            if (TextUtils.isEmpty(negativePath)) {
                ToastUtils.showText(getString(R.string.driver_card_take_negative_hint));
                return;
            }
            if (TextUtils.isEmpty(drivingLicencePath1) && TextUtils.isEmpty(drivingLicencePath2)) {
                ToastUtils.showText(getString(R.string.driver_upload_driving_licence_hint));
                return;
            }
        } else {
            if (TextUtils.isEmpty(mRegisterData.cardImage1) && TextUtils.isEmpty(positivePath)) {
                ToastUtils.showText(getString(R.string.driver_card_take_positive_hint));
                return;
            }
            if (TextUtils.isEmpty(mRegisterData.cardImage2) && TextUtils.isEmpty(negativePath)) {
                ToastUtils.showText(getString(R.string.driver_card_take_negative_hint));
                return;
            }
            if (TextUtils.isEmpty(mRegisterData.licenseImage1) && TextUtils.isEmpty(drivingLicencePath1)
                    && TextUtils.isEmpty(mRegisterData.licenseImage2) && TextUtils.isEmpty(drivingLicencePath2)) {
                ToastUtils.showText(getString(R.string.driver_upload_driving_licence_hint));
                return;
            }
        }

        // Only the name fields are trimmed. Image fields keep null or empty values for slots that
        // rely on server copies.
        mRegisterBean.firstName = etFirstName.getText().toString().trim();
        mRegisterBean.lastName = etRealname.getText().toString().trim();
        mRegisterBean.card = etIdCard.getText().toString();
        mRegisterBean.email = etEmail.getText().toString();
        mRegisterBean.sex = genderSelect;
        mRegisterBean.businessType = serviceSelect.getId();
        mRegisterBean.cardImage1 = positivePath;
        mRegisterBean.cardImage2 = negativePath;
        mRegisterBean.licenseImage1 = drivingLicencePath1;
        mRegisterBean.licenseImage2 = drivingLicencePath2;
        mRegisterBean.licenseDate = tvEndDate.getText().toString();

        // Forwards both beans as a two-element array, and mRegisterData may be null here.
        RegisterBean[] registerBeans = new RegisterBean[]{mRegisterBean, mRegisterData};
        FragmentLauncher.startFragment(mActivity, VehicleAuthentiFragment.class, new IFragmentParams<>(registerBeans));
    }

    private void submitUpdataInfo() {
        // Checks mirror realnameAuthentiSubmit but use the cached driver's stored images. Name,
        // card and gender are not sent.
        if (TextUtils.isEmpty(tvServiceType.getText().toString())) {
            ToastUtils.showText(getString(R.string.driver_service_type_hint));
            return;
        }
        if (TextUtil.showEmptyViewToast(mActivity, tvEndDate, etEmail)) {
            return;
        }
        if (!ContactUtil.isEmail(etEmail.getText().toString())) {
            ToastUtils.showText(getString(R.string.driver_input_email_hint));
            return;
        }
        if (TextUtils.isEmpty(mDriver.getCardImage1()) && TextUtils.isEmpty(positivePath)) {
            ToastUtils.showText(getString(R.string.driver_card_take_positive_hint));
            return;
        }
        if (TextUtils.isEmpty(mDriver.getCardImage2()) && TextUtils.isEmpty(negativePath)) {
            ToastUtils.showText(getString(R.string.driver_card_take_negative_hint));
            return;
        }
        if (TextUtils.isEmpty(mDriver.getLicenseImage1()) && TextUtils.isEmpty(drivingLicencePath1)
                && TextUtils.isEmpty(mDriver.getLicenseImage2()) && TextUtils.isEmpty(drivingLicencePath2)) {
            ToastUtils.showText(getString(R.string.driver_upload_driving_licence_hint));
            return;
        }

        RequestParams params = ApiClient.newParams();
        params.put("licenseDate", tvEndDate.getText().toString());
        params.put("email", etEmail.getText().toString());
        params.put("businessType", serviceSelect.getId());

        // Each image is attached only when a new local photo exists. Slots without one are left
        // out, so the server keeps its copy.
        if (!TextUtils.isEmpty(positivePath)) {
            params.put("cardImage1", new File(positivePath));
        }
        if (!TextUtils.isEmpty(negativePath)) {
            params.put("cardImage2", new File(negativePath));
        }
        if (!TextUtils.isEmpty(drivingLicencePath1)) {
            params.put("licenseImage1", new File(drivingLicencePath1));
        }
        if (!TextUtils.isEmpty(drivingLicencePath2)) {
            params.put("licenseImage2", new File(drivingLicencePath2));
        }
        // The presenter reports success through updataInfoResult.
        mvpPresenter.updataInfoSubmit(mActivity, params.getParams());
    }

    @Override
    public void updataInfoResult() {
        ToastUtils.showText(getString(R.string.driver_info_audited_hint));
        Driver driver = HomeDataCache.getCurrentDriver();
        driver.setUsersAuth(2);
        driver.setVehicleAuth(2);
        HomeDataCache.setCurrentDriver(driver);
        EventBus.getDefault().post(new EventBusMsg(EventType.CLOSE_AUDITING_STATUS));
        mActivity.finish();
    }
}
