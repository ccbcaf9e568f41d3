/*
 * Collects a driver's vehicle details and either submits them together with the earlier
 * registration data or sends them as an update to an existing vehicle record. The from field of
 * the RegisterBean passed in the arguments picks the mode. In mode 2 the given record, if any, is
 * shown with most fields locked. In mode 3 the record is first loaded through the presenter. Other
 * modes prefill the form only when a record was passed. Choices from other screens and photos from
 * the camera or the picker come back through onActivityResult into fields that the two submit
 * methods check and turn into request params, and the submit button's selected state serves as a
 * changed flag in update mode.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.CarBrand;
import com.telrobex.person.driver.entity.CarSelect;
import com.telrobex.person.driver.entity.ColorSelect;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.ModelListBean;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.presenter.VehicleAuthentiPresenter;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.telrobex.person.driver.entity.CitySelect;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.DatePickDialog;
import com.ixdatro.common.widget.LoadingDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.image.ClipBitmapHelper;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.trello.rxlifecycle.FragmentEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of VehicleAuthentiPresenter: it calls the presenter for the city list, the
 * existing vehicle data, registration and update, and the presenter reports back through the
 * result methods at the end of the class.
 */
public class VehicleAuthentiFragment extends BaseFragment<VehicleAuthentiPresenter> implements VehicleAuthentiPresenter.VehicleAuthentiView {


    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.et_vehicle_owner)
    TextView etVehicleOwner;
    @BindView(R.id.et_license_plate)
    EditText etLicensePlate;
    @BindView(R.id.image_vehicle_arrow)
    ImageView imageVehicleArrow;
    @BindView(R.id.tv_select_vehicle)
    TextView tvSelectVehicle;
    @BindView(R.id.et_load_limit)
    EditText etLoadLimit;
    @BindView(R.id.btn_auditing)
    TextView btnAuditing;
    @BindView(R.id.image_brand_arrow)
    ImageView imageBrandArrow;
    @BindView(R.id.image_color_arrow)
    ImageView imageColorArrow;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.rootScrollView)
    ScrollView rootScrollView;
    @BindView(R.id.tv_selectable_driving)
    TextView tvSelectableDriving;
    @BindView(R.id.tv_driving_licence)
    TextView tvDrivingLicence;
    @BindView(R.id.image_driving_licence)
    ImageView imageDrivingLicence;
    @BindView(R.id.tv_vehicle_photo)
    TextView tvVehiclePhoto;
    @BindView(R.id.image_vehicle_photo)
    ImageView imageVehiclePhoto;
    @BindView(R.id.tv_selectable_insurance)
    TextView tvSelectableInsurance;
    @BindView(R.id.tv_vehicle_insurance)
    TextView tvVehicleInsurance;
    @BindView(R.id.image_vehicle_insurance)
    ImageView imageVehicleInsurance;
    @BindView(R.id.tv_register_city)
    TextView tvRegisterCity;
    @BindView(R.id.image_register_arrow)
    ImageView imageRegisterArrow;
    @BindView(R.id.tv_register_date)
    TextView tvRegisterDate;
    @BindView(R.id.tv_licence_end_date)
    TextView tvLicenseEndDate;
    @BindView(R.id.tv_insurance_end_date)
    TextView tvInsuranceEndDate;

    /**
     * Created when a photo chain is subscribed and set back to null once dismissed, so the null
     * check in compressPhotos skips a second dismiss.
     */
    private LoadingDialog loading;

    /**
     * Position picked on the car type screen, or -1 while nothing has been picked in this session;
     * it is sent back to that screen to mark the current choice. Validation also accepts -1 when
     * carSelect already holds an id from a prefilled record.
     */
    private int carTypeIndex = -1;
    /**
     * Starts as an empty object so getId() can be read before any pick; it is replaced by the car
     * type screen's result or given an id by showRegisterData.
     */
    private CarSelect carSelect = new CarSelect();
    /**
     * Stays null until a brand is picked or a record is prefilled; both submit methods refuse to
     * go on while this or model is null.
     */
    private CarBrand carBrand;
    /**
     * Its id is what both submit methods send as carBrandId.
     */
    private ModelListBean model;
    /**
     * Same rule as carTypeIndex, for the color screen and colorSelect.
     */
    private int colorIndex = -1;
    private ColorSelect colorSelect = new ColorSelect();
    /**
     * Only passed to the city screen to mark the last pick; the chosen city itself is kept in
     * mRegisterBean.areaId.
     */
    private int cityIndex = -1;


    /**
     * Request codes for the picture picker (1, 4, 8) and the camera (0, 3, 7). All six differ, so
     * onActivityResult can tell both the photo slot and the source of a result. The TAKE_ values
     * also serve as the slot type given to compressPhotos.
     */
    private static final int PHOTO_DRIVER_LICENSE = 1;
    private static final int PHOTO_VEHICLE = 4;
    private static final int PHOTO_VEHICLE_INSURANCE = 8;
    private static final int TAKE_DRIVER_LICENSE = 0;
    private static final int TAKE_VEHICLE = 3;
    private static final int TAKE_VEHICLE_INSURANCE = 7;
    /**
     * Local paths of photos re-encoded in this session; null or empty means no new photo for that
     * slot, and only non-empty paths are uploaded.
     */
    private String driverLicensePath;
    private String vehiclePath;
    private String vehicleInsurancePath;
    /** Camera target; becomes one of the paths above only once the shot is compressed. */
    private String takePath;
    /**
     * Data from the earlier registration steps plus the from mode; its areaId is overwritten
     * whenever a city is chosen.
     */
    RegisterBean mRegisterBean;
    /**
     * Existing vehicle record to show, or null; its image URLs let the submit checks accept a slot
     * that has no new photo.
     */
    RegisterBean mRegisterData;
    /**
     * Request codes for the four selection screens, kept apart from the photo codes 0 to 8.
     */
    public static final int CARSELECT = 101;
    public static final int CITYSELECT = 102;
    public static final int BRANDSELECT = 103;
    public static final int COLORSELECT = 104;
    /**
     * Request codes for the storage and camera permission prompts.
     */
    public static final int PHOTOPERMISSION = 201;
    public static final int TAKEPERMISSION = 202;
    /**
     * Hold the pending codes while a permission prompt is open, because the permission callback
     * does not carry them.
     */
    int mPhotoCode;
    int mTakeCode;
    int mSelect;

    public static VehicleAuthentiFragment newInstance() {
        return new VehicleAuthentiFragment();
    }

    /**
     * Expects an array of at least two beans: index 0 is the registration data and index 1 the
     * existing vehicle record, which may be null. initData reads both back under the same keys.
     */
    public static VehicleAuthentiFragment newInstance(IFragmentParams<RegisterBean[]> params) {
        VehicleAuthentiFragment fragment = new VehicleAuthentiFragment();
        RegisterBean[] registerBean = params.params;
        Bundle args = new Bundle();
        args.putSerializable("registerBean", registerBean[0]);
        args.putSerializable("registerData", registerBean[1]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VehicleAuthentiPresenter createPresenter() {
        return new VehicleAuthentiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_authentication;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.vehicle_authentication));
        // Starts selected, so in modes without a locked record the submit button works at once;
        // setDisabled clears it.
        btnAuditing.setSelected(true);
    }

    @Override
    protected void initData() {
        // mRegisterBean is dereferenced right after this, so the screen depends on the arguments
        // set by the params factory.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");
        mRegisterData = (RegisterBean) getArguments().getSerializable("registerData");
        // Mode 2 shows and locks the passed record; mode 3 asks the presenter for the current
        // driver's vehicle and fills the form later in VehicleAuthDataResult; any other mode only
        // prefills when a record was passed.
        if (mRegisterBean.from == 2) {
            if (mRegisterData != null) {
                showRegisterData();
                setDisabled();
            }
        } else if (mRegisterBean.from == 3) {
            mvpPresenter.getVehicleAuthData(mActivity, HomeDataCache.getCurrentDriver().getTmsVehicle());
        } else if (mRegisterData != null) {
            showRegisterData();
        }
        // Requested in every mode so the city row can receive its default.
        mvpPresenter.getCityList();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvent() {
        clickBlankHideIme();
        // Hides the keyboard on any touch in the scroll area; returning false leaves the event
        // unconsumed, so scrolling and child clicks still work.
        rootScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ContactUtil.hideSoftInput(mActivity);
                return false;
            }
        });
        // In mode 2 with a record, moving the licence end date away from the stored value marks
        // the form as changed. Setting the same value, as showRegisterData does, leaves the flag
        // alone. In mode 3 this watcher never sets it, and changing the date back to the stored
        // value does not clear it.
        tvLicenseEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRegisterBean.from == 2 && mRegisterData != null) {
                    if (!tvLicenseEndDate.getText().toString().equals(mRegisterData.travelcardDateE)) {
                        btnAuditing.setSelected(true);
                    }
                }
            }
        });
        // Same rule for the insurance end date against businessInsuranceDate.
        tvInsuranceEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRegisterBean.from == 2 && mRegisterData != null) {
                    if (!tvInsuranceEndDate.getText().toString().equals(mRegisterData.businessInsuranceDate)) {
                        btnAuditing.setSelected(true);
                    }
                }
            }
        });
    }

    /**
     * Copies the record into the form and into the selection state the submit methods check.
     * carSelect and colorSelect get their ids, and an empty carBrand plus a model holding only the
     * brand id let the brand check pass without a new pick.
     */
    private void showRegisterData() {
        etVehicleOwner.setText(mRegisterData.vehicleThePerson);
        tvRegisterDate.setText(mRegisterData.travelcardDateS);
        etLicensePlate.setText(mRegisterData.plateNumber);
        tvLicenseEndDate.setText(mRegisterData.travelcardDateE);
        tvInsuranceEndDate.setText(mRegisterData.businessInsuranceDate);
        // The concatenation turns the stored value into text before it reaches setText.
        etLoadLimit.setText("" + mRegisterData.presentNumber);
        carSelect.setId(mRegisterData.carTypeId);
        tvSelectVehicle.setText(mRegisterData.carTypeName);
        carBrand = new CarBrand();
        model = new ModelListBean();
        model.setId(mRegisterData.carBrandId);
        // The brand label is built from the stored name and type, joined the same way as after a
        // brand pick.
        tvBrand.setText(mRegisterData.carBrandName + "·" + mRegisterData.carBrandType);
        colorSelect.setId(mRegisterData.vehicleColorId);
        tvColor.setText(mRegisterData.vehicleColorName);
        // Each stored image is loaded by URL and its placeholder label hidden; a stored image also
        // satisfies the matching photo check in the submit methods.
        if (!TextUtils.isEmpty(mRegisterData.travelcardImage)) {
            ImageLoader.loadImage(imageDrivingLicence, mRegisterData.travelcardImage);
            tvDrivingLicence.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mRegisterData.carImage1)) {
            ImageLoader.loadImage(imageVehiclePhoto, mRegisterData.carImage1);
            tvVehiclePhoto.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mRegisterData.businessInsuranceImage)) {
            ImageLoader.loadImage(imageVehicleInsurance, mRegisterData.businessInsuranceImage);
            tvVehicleInsurance.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Locks the record for update mode. Removing the key listeners keeps the text but stops typed
     * input, and the picker rows are disabled with their arrows hidden. The two end dates, the
     * driving licence photo and the insurance photo stay usable, while the vehicle photo is
     * disabled. Clearing the button selection means nothing is submitted until one of the usable
     * fields changes.
     */
    private void setDisabled() {
        btnAuditing.setSelected(false);
        etVehicleOwner.setKeyListener(null);
        etVehicleOwner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etVehicleOwner.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        etLicensePlate.setKeyListener(null);
        etLicensePlate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etLicensePlate.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        etLoadLimit.setKeyListener(null);
        etLoadLimit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etLoadLimit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        tvRegisterDate.setEnabled(false);
        tvRegisterDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvRegisterDate.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        imageRegisterArrow.setVisibility(View.INVISIBLE);
        tvSelectVehicle.setEnabled(false);
        tvSelectVehicle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvSelectVehicle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        imageVehicleArrow.setVisibility(View.INVISIBLE);
        tvBrand.setEnabled(false);
        tvBrand.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvBrand.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        imageBrandArrow.setVisibility(View.INVISIBLE);
        tvColor.setEnabled(false);
        tvColor.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvColor.setTextColor(ContextCompat.getColor(mActivity, R.color.color_919191));
        imageColorArrow.setVisibility(View.INVISIBLE);
        tvLicenseEndDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvInsuranceEndDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        imageVehiclePhoto.setEnabled(false);
        tvVehiclePhoto.setEnabled(false);
        tvSelectableDriving.setVisibility(View.VISIBLE);
        tvSelectableInsurance.setVisibility(View.VISIBLE);
    }

    /**
     * Routes every tappable row. Selection screens open for a result with the request codes above,
     * date rows open a picker bound to the tapped text view, and each photo slot's label and image
     * open the same source chooser.
     */
    @OnClick({R.id.tv_select_vehicle, R.id.btn_auditing, R.id.tv_brand, R.id.tv_color, R.id.image_driving_licence,
            R.id.tv_register_date, R.id.image_vehicle_photo, R.id.tv_driving_licence, R.id.tv_vehicle_photo, R.id.image_vehicle_insurance,
            R.id.tv_vehicle_insurance, R.id.tv_licence_end_date, R.id.tv_insurance_end_date, R.id.tv_register_city})
    public void onClick(View v) {
        // Drops taps that isFastClick reports as too close to the previous one, so a double tap
        // cannot open two screens or submit twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_select_vehicle:
                // Passes the last picked index and the business type from the registration data to
                // the car type screen.
                FragmentLauncher.startFragmentForResultWithParams(mActivity, CarTypSelectFragment.class, new
                                IFragmentParams<int[]>(new int[]{carTypeIndex,mRegisterBean.businessType}),
                        CARSELECT);
                break;
            case R.id.tv_brand:
                FragmentLauncher.startFragmentForResultWithParams(mActivity, BrandSelectFragment.class,
                        null, BRANDSELECT);
                break;
            case R.id.tv_color:
                FragmentLauncher.startFragmentForResultWithParams(mActivity, ColorSelectFragment.class, new
                                IFragmentParams<Integer>(Integer.valueOf(colorIndex)),
                        COLORSELECT);
                break;
            case R.id.btn_auditing:
                // Mode 1 always submits a new registration; other modes send an update only while
                // the button is selected, that is after something changed since the record was
                // locked.
                if (mRegisterBean.from == 1) {
                    vehicleAuthentiSubmit();
                } else if (btnAuditing.isSelected()) {
                    submitUpdataInfo();
                }
                break;
            case R.id.tv_register_city:
                FragmentLauncher.startFragmentForResultWithParams(mActivity, CitySelectFragment.class, new
                        IFragmentParams<Integer>(Integer.valueOf(cityIndex)), CITYSELECT);
                break;
            case R.id.tv_register_date:
                // Hides the keyboard before the picker opens so it does not remain over the
                // dialog.
                ContactUtil.hideSoftInput(mActivity);
                DatePickDialog registerDialog = new DatePickDialog(mActivity, tvRegisterDate, "year", "date");
                registerDialog.show(tvRegisterDate);
                break;
            case R.id.tv_licence_end_date:
                ContactUtil.hideSoftInput(mActivity);
                DatePickDialog endDateDialog = new DatePickDialog(mActivity, tvLicenseEndDate, "strict", "date");
                endDateDialog.show(tvLicenseEndDate);
                break;
            case R.id.tv_insurance_end_date:
                ContactUtil.hideSoftInput(mActivity);
                DatePickDialog insuranceDateDialog = new DatePickDialog(mActivity, tvInsuranceEndDate, "strict", "date");
                insuranceDateDialog.show(tvInsuranceEndDate);
                break;
            case R.id.tv_driving_licence:
            case R.id.image_driving_licence:
                // The select and camera codes are both the slot's TAKE_ value; the picker code is
                // its PHOTO_ value.
                showPhotoSelect(TAKE_DRIVER_LICENSE, TAKE_DRIVER_LICENSE, PHOTO_DRIVER_LICENSE);
                break;
            case R.id.tv_vehicle_photo:
            case R.id.image_vehicle_photo:
                showPhotoSelect(TAKE_VEHICLE, TAKE_VEHICLE, PHOTO_VEHICLE);
                break;
            case R.id.tv_vehicle_insurance:
            case R.id.image_vehicle_insurance:
                showPhotoSelect(TAKE_VEHICLE_INSURANCE, TAKE_VEHICLE_INSURANCE, PHOTO_VEHICLE_INSURANCE);
                break;
        }
    }

    /**
     * Re-encodes the photo off the main thread, then shows it and records its path for the slot
     * named by type, which is one of the TAKE_ codes even for picker results. The loading dialog
     * is created when the chain is subscribed, on the calling thread, and dismissed after success
     * or error. Binding to the fragment's DESTROY event stops results from reaching a destroyed
     * view.
     */
    public void compressPhotos(String path, ImageView imageView, int type) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs on an io thread because of subscribeOn below; an empty path yields an empty
                // string, which later checks treat as no photo.
                String tempUri = setTakePhoto(path);
                subscriber.onNext(tempUri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loading = new LoadingDialog(mActivity);
                        loading.show();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != loading) {
                            loading.dismiss();
                            loading = null;
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Runs on the main thread. For example, a picker result for PHOTO_VEHICLE
                        // (4) arrives here with type TAKE_VEHICLE (3) and sets vehiclePath.
                        ImageLoader.loadImage(imageView, s);
                        if (type == TAKE_DRIVER_LICENSE) {
                            driverLicensePath = s;
                        } else if (type == TAKE_VEHICLE) {
                            vehiclePath = s;
                        } else if (type == TAKE_VEHICLE_INSURANCE) {
                            vehicleInsurancePath = s;
                        }
                    }

                }, new Action1<Throwable>() {
                    // On failure the slot's path keeps its earlier value and only the loading
                    // dialog is dismissed.
                    @Override
                    public void call(Throwable throwable) {
                        // 图片无法处理时忽略
                    }
                });
    }

    // Re-encodes the photo at the given path and returns the path of the saved copy
    private String setTakePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Loads a scaled bitmap, clips it and saves it under a name taken from the current time,
        // so each photo gets a new file rather than overwriting the previous one.
        Bitmap bitmap = ClipBitmapHelper.clipBitmap(path, BitmapUtils.loadScaledBitmap(path));
        return ImageSaver.saveBitmap(mActivity, bitmap, "" + System.currentTimeMillis());
    }

    /**
     * Both sheet items go through a permission check first: the camera item needs CAMERA, the
     * gallery item needs storage write access.
     */
    private void showPhotoSelect(final int selectCode, final int takeCode, final int photoCode) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity);
        actionSheetDialog.builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.photo_camera), ActionSheetDialog.SheetItemColor
                .Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                checkTakePermission(selectCode, takeCode);

            }
        });
        actionSheetDialog.addSheetItem(getString(R.string.evo_ped_str_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                checkReadWritePermission(photoCode);
            }
        });
        actionSheetDialog.show();
    }

    /**
     * When storage is granted the picker opens at once; otherwise the code is parked in mPhotoCode
     * and the request is made under PHOTOPERMISSION, to be resumed in onRequestPermissionsResult.
     */
    private void checkReadWritePermission(int photoCode) {
        int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            openPicSelect(photoCode);
        } else {
            mPhotoCode = photoCode;
            // Two permissions are requested, but the result handler looks only at the first,
            // storage write.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, PHOTOPERMISSION);
        }
    }

    /**
     * Same pattern for the camera: the codes are parked in mSelect and mTakeCode until the
     * TAKEPERMISSION result arrives.
     */
    private void checkTakePermission(int selectCode, int takeCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            openTake(selectCode, takeCode);
        } else {
            mSelect = selectCode;
            mTakeCode = takeCode;
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, TAKEPERMISSION);
        }
    }

    /**
     * Opens the picker in single mode; its result comes back under photoCode with the chosen file
     * in the path extra.
     */
    private void openPicSelect(int photoCode) {
        Intent intent = new Intent(mActivity.getApplicationContext(),
                PicSelectActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, photoCode);
    }

    /**
     * The target file sits in the app cache dir and is named by the current time. Its path is
     * stored in takePath before the camera starts because the camera result carries no path.
     * onActivityResult reads it back for takeCode.
     */
    private void openTake(int selectCode, int takeCode) {
        File file = new File(FileUtil.getCacheDirectory(mActivity.getApplicationContext()), System.currentTimeMillis() +
                ".jpg");
        takePath = file.getPath();
        // The request code is the slot's TAKE_ value, which onActivityResult matches to pick the
        // slot.
        CameraUtil.openCamera(mActivity, file, takeCode);
    }

    /**
     * Any result other than RESULT_OK is dropped before the switch, including codes that would
     * otherwise reach super. Camera codes read the file saved in takePath, picker codes read the
     * path extra, and selection codes copy the chosen item into the state the submit methods
     * check. Driving licence and insurance photos also set the button's changed flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_DRIVER_LICENSE:
                compressPhotos(takePath, imageDrivingLicence, TAKE_DRIVER_LICENSE);
                tvDrivingLicence.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case TAKE_VEHICLE:
                // This slot does not set the changed flag; in locked mode its image and label are
                // disabled.
                compressPhotos(takePath, imageVehiclePhoto, TAKE_VEHICLE);
                tvVehiclePhoto.setVisibility(View.INVISIBLE);
                break;
            case TAKE_VEHICLE_INSURANCE:
                compressPhotos(takePath, imageVehicleInsurance, TAKE_VEHICLE_INSURANCE);
                tvVehicleInsurance.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case PHOTO_DRIVER_LICENSE:
                compressPhotos(data.getStringExtra("path"), imageDrivingLicence, TAKE_DRIVER_LICENSE);
                tvDrivingLicence.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case PHOTO_VEHICLE:
                compressPhotos(data.getStringExtra("path"), imageVehiclePhoto, TAKE_VEHICLE);
                tvVehiclePhoto.setVisibility(View.INVISIBLE);
                break;
            case PHOTO_VEHICLE_INSURANCE:
                compressPhotos(data.getStringExtra("path"), imageVehicleInsurance, TAKE_VEHICLE_INSURANCE);
                tvVehicleInsurance.setVisibility(View.INVISIBLE);
                btnAuditing.setSelected(true);
                break;
            case CARSELECT:
                carSelect = (CarSelect) data.getSerializableExtra("carType");
                // A missing index extra gives -1, the not-picked value.
                carTypeIndex = data.getIntExtra("selectIndex", -1);
                if (carSelect != null) {
                    tvSelectVehicle.setText(carSelect.getName());
                }
                break;
            case CITYSELECT:
                CitySelect city = (CitySelect) data.getSerializableExtra("citySelect");
                cityIndex = data.getIntExtra("selectIndex", -1);
                if (city != null) {
                    // The city id goes straight into the registration data, where the register
                    // request reads it as areaId.
                    mRegisterBean.areaId = city.getId();
                    tvRegisterCity.setText(city.getName());
                }
                break;
            case BRANDSELECT:
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                // Both brand and model are replaced, but the label only changes when both came
                // back.
                model = (ModelListBean) data.getSerializableExtra("model");
                if (carBrand != null && model != null) {
                    tvBrand.setText(carBrand.getBrandName() + "·" + model.getName());
                }
                break;
            case COLORSELECT:
                colorSelect = (ColorSelect) data.getSerializableExtra("color");
                colorIndex = data.getIntExtra("selectIndex", -1);
                if (colorSelect != null) {
                    tvColor.setText(colorSelect.getName());
                }
                break;
            default:
                // Codes not handled here go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TAKEPERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openTake(mSelect, mTakeCode);
                } else {
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.settings_prompt_camera));
                }
                break;
            case PHOTOPERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPicSelect(mPhotoCode);
                } else {
                    IntentHelper.showSettingsPrompt(mActivity, getString(R.string.settings_prompt_photo));
                }
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast. When all
     * checks pass, it merges the earlier registration fields with this form into one request and
     * hands it to the presenter's register call.
     */
    private void vehicleAuthentiSubmit() {
        String loadLimit = etLoadLimit.getText().toString();
        String licensePlate = etLicensePlate.getText().toString();
        String vehicleOwner = etVehicleOwner.getText().toString();
        String registerDate = tvRegisterDate.getText().toString();
        String licenseEndDate = tvLicenseEndDate.getText().toString();
        String insuranceEndDate = tvInsuranceEndDate.getText().toString();
        if (TextUtil.showEmptyViewToast(mActivity, etVehicleOwner)) {
            return;
        }
        if (TextUtils.isEmpty(registerDate)) {
            ToastUtils.showText(getString(R.string.tip_registration_date));
            return;
        }
        // A car type counts as chosen if one was picked here or an id came with a prefilled
        // record.
        if (carTypeIndex == -1 && TextUtils.isEmpty(carSelect.getId())) {
            ToastUtils.showText(getString(R.string.tip_vehicle_type));
            return;
        }
        if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etLoadLimit, etLicensePlate})) {
            return;
        }
        if (TextUtils.isEmpty(licenseEndDate)) {
            ToastUtils.showText(getString(R.string.tip_licence_validity));
            return;
        }
        if (TextUtils.isEmpty(insuranceEndDate)) {
            ToastUtils.showText(getString(R.string.tip_insurance_validity));
            return;
        }
        // showRegisterData sets both, so a prefilled record passes without a new brand pick.
        if (carBrand == null || model == null) {
            ToastUtils.showText(getString(R.string.tip_vehicle_brand));
            return;
        }
        if (colorIndex == -1 && TextUtils.isEmpty(colorSelect.getId())) {
            ToastUtils.showText(getString(R.string.tip_color));
            return;
        }
        // Without a record, new driving licence and vehicle photos are both required; with one, a
        // stored image URL also satisfies each check. The insurance photo is not required in
        // either case.
        if (mRegisterData == null) {
            if (TextUtils.isEmpty(driverLicensePath)) {
                ToastUtils.showText(getString(R.string.tip_images_driving));
                return;
            }
            if (TextUtils.isEmpty(vehiclePath)) {
                ToastUtils.showText(getString(R.string.tip_images_vehicle));
                return;
            }
        } else {
            if (TextUtils.isEmpty(mRegisterData.travelcardImage) && TextUtils.isEmpty(driverLicensePath)) {
                ToastUtils.showText(getString(R.string.tip_images_driving));
                return;
            }
            if (TextUtils.isEmpty(mRegisterData.carImage1) && TextUtils.isEmpty(vehiclePath)) {
                ToastUtils.showText(getString(R.string.tip_images_vehicle));
                return;
            }
        }
        // Fields from the earlier steps come from mRegisterBean, and isVerify is always sent as
        // "0".
        RequestParams params = ApiClient.newParams();
        params.put("password", mRegisterBean.password);
        params.put("code", mRegisterBean.code);
        params.put("phone", mRegisterBean.phone);
        params.put("areaCode", mRegisterBean.areaCode);
        params.put("onlyMark", AppUtil.getClientId());
        params.put("areaId", mRegisterBean.areaId);
        params.put("driverType", mRegisterBean.driverType);
        params.put("isVerify", "0");
        params.put("sex", mRegisterBean.sex);
        params.put("firstName", mRegisterBean.firstName);
        params.put("lastName", mRegisterBean.lastName);
        params.put("card", mRegisterBean.card);
        params.put("email", mRegisterBean.email);
        params.put("licenseDate", mRegisterBean.licenseDate);
        params.put("businessType", mRegisterBean.businessType);
        params.put("vehicleThePerson", vehicleOwner);
        params.put("travelcardDateS", registerDate);
        params.put("carTypeId", carSelect.getId());
        params.put("plateNumber", licensePlate);
        params.put("travelcardDateE", licenseEndDate);
        params.put("businessInsuranceDate", insuranceEndDate);
        params.put("carBrandId", model.getId());
        params.put("vehicleColorId", colorSelect.getId());
        // Files are attached only for non-empty paths, so stored images of a prefilled record are
        // not sent again.
        if (!TextUtils.isEmpty(mRegisterBean.cardImage1)) {
            params.put("cardImage1", new File(mRegisterBean.cardImage1));
        }
        if (!TextUtils.isEmpty(mRegisterBean.cardImage2)) {
            params.put("cardImage2", new File(mRegisterBean.cardImage2));
        }
        if (!TextUtils.isEmpty(vehiclePath)) {
            params.put("carImage1", new File(vehiclePath));
        }
        if (!TextUtils.isEmpty(mRegisterBean.licenseImage1)) {
            params.put("licenseImage1", new File(mRegisterBean.licenseImage1));
        }
        if (!TextUtils.isEmpty(mRegisterBean.licenseImage2)) {
            params.put("licenseImage2", new File(mRegisterBean.licenseImage2));
        }
        if (!TextUtils.isEmpty(driverLicensePath)) {
            params.put("travelcardImage", new File(driverLicensePath));
        }
        if (!TextUtils.isEmpty(vehicleInsurancePath)) {
            params.put("businessInsuranceImage", new File(vehicleInsurancePath));
        }
        if (!TextUtils.isEmpty(loadLimit)) {
            params.put("presentNumber", loadLimit);
        }
        // The existing record's id goes along when it has one.
        if (null != mRegisterData && !TextUtils.isEmpty(mRegisterData.id)) {
            params.put("id", mRegisterData.id);
        }
        mvpPresenter.register(mActivity, params.getParams());
    }

    /**
     * Runs the same checks as registration, but the photo checks read mRegisterData directly, so a
     * record must be set here. The request carries only vehicle fields, keyed by the cached
     * driver's vehicle id, and includes new photos only where a new path exists.
     */
    private void submitUpdataInfo() {
        String loadLimit = etLoadLimit.getText().toString();
        String licensePlate = etLicensePlate.getText().toString();
        String vehicleOwner = etVehicleOwner.getText().toString();
        String registerDate = tvRegisterDate.getText().toString();
        String licenseEndDate = tvLicenseEndDate.getText().toString();
        String insuranceEndDate = tvInsuranceEndDate.getText().toString();
        if (TextUtil.showEmptyViewToast(mActivity, etVehicleOwner)) {
            return;
        }
        if (TextUtils.isEmpty(registerDate)) {
            ToastUtils.showText(getString(R.string.tip_registration_date));
            return;
        }
        if (carTypeIndex == -1 && TextUtils.isEmpty(carSelect.getId())) {
            ToastUtils.showText(getString(R.string.tip_vehicle_type));
            return;
        }
        if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etLoadLimit, etLicensePlate})) {
            return;
        }
        if (TextUtils.isEmpty(licenseEndDate)) {
            ToastUtils.showText(getString(R.string.tip_licence_validity));
            return;
        }
        if (TextUtils.isEmpty(insuranceEndDate)) {
            ToastUtils.showText(getString(R.string.tip_insurance_validity));
            return;
        }
        if (carBrand == null || model == null) {
            ToastUtils.showText(getString(R.string.tip_vehicle_brand));
            return;
        }
        if (colorIndex == -1 && TextUtils.isEmpty(colorSelect.getId())) {
            ToastUtils.showText(getString(R.string.tip_color));
            return;
        }
        if (TextUtils.isEmpty(mRegisterData.travelcardImage) && TextUtils.isEmpty(driverLicensePath)) {
            ToastUtils.showText(getString(R.string.tip_images_driving));
            return;
        }
        if (TextUtils.isEmpty(mRegisterData.carImage1) && TextUtils.isEmpty(vehiclePath)) {
            ToastUtils.showText(getString(R.string.tip_images_vehicle));
            return;
        }
        RequestParams params = ApiClient.newParams();
        // Same cached vehicle id that initData uses to load the record in mode 3.
        params.put("vehicleId", HomeDataCache.getCurrentDriver().getTmsVehicle());
        params.put("vehicleThePerson", vehicleOwner);
        params.put("travelcardDateS", registerDate);
        params.put("carTypeId", carSelect.getId());
        params.put("plateNumber", licensePlate);
        params.put("travelcardDateE", licenseEndDate);
        params.put("businessInsuranceDate", insuranceEndDate);
        params.put("carBrandId", model.getId());
        params.put("vehicleColorId", colorSelect.getId());
        if (!TextUtils.isEmpty(driverLicensePath)) {
            params.put("travelcardImage", new File(driverLicensePath));
        }
        if (!TextUtils.isEmpty(vehiclePath)) {
            params.put("carImage1", new File(vehiclePath));
        }
        if (!TextUtils.isEmpty(vehicleInsurancePath)) {
            params.put("businessInsuranceImage", new File(vehicleInsurancePath));
        }
        if (!TextUtils.isEmpty(loadLimit)) {
            params.put("presentNumber", loadLimit);
        }
        mvpPresenter.updataVehicleAuthenti(mActivity, params.getParams());
    }

    @Override
    public void getCityListResult(List<CitySelect> cityList) {
        // The first city is the default, unless one was picked before this screen.
        if (cityList != null && cityList.size() > 0 && TextUtils.isEmpty(mRegisterBean.areaId)) {
            CitySelect cityData = cityList.get(0);
            // Writing areaId here means the default city is sent even if the city screen is never
            // opened.
            mRegisterBean.areaId = cityData.getId();
            tvRegisterCity.setText(cityData.getName());
        }
    }

    @Override
    public void registerResult() {
        // Opens the login screen and then finishes the activities tracked by ActivityStack.
        FragmentLauncher.startFragment(mActivity, LoginFragment.class, null);
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Reached in mode 3 after the presenter loads the record; the form is filled and then locked.
     * A null record leaves the form empty and unlocked, with the button still selected from
     * initView.
     */
    @Override
    public void VehicleAuthDataResult(RegisterBean registerData) {
        mRegisterData = registerData;
        if (mRegisterData != null) {
            showRegisterData();
            setDisabled();
        }
    }

    /**
     * After a successful update, both auth values on the cached driver are set to 2 and written
     * back, a CLOSE_AUDITING_STATUS event is posted for other listeners, and the hosting activity
     * closes.
     */
    @Override
    public void updataAuthentiResult() {
        ToastUtils.showText(getString(R.string.updata_complete));
        Driver driver = HomeDataCache.getCurrentDriver();
        driver.setUsersAuth(2);
        driver.setVehicleAuth(2);
        HomeDataCache.setCurrentDriver(driver);
        EventBus.getDefault().post(new EventBusMsg(EventType.CLOSE_AUDITING_STATUS));
        mActivity.finish();
    }
}
