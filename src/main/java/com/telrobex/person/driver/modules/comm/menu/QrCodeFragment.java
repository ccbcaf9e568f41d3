/*
 * Shows the current driver's avatar and name, and a QR code generated from a plate number together
 * with a bitmap of the driver's image. The plate number comes from the arguments, or else from the
 * presenter using the driver's vehicle; either way it reaches getPlateNumberSuccess and then
 * showQRCode. showQRCode loads the driver image and hands it, or a bundled fallback bitmap, to
 * createQRCode, which encodes on a new thread and shows the result on the main thread. A long
 * press saves the last encoded bitmap.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.presenter.QrCodePresenter;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.zxing.encode.QrCodeEncoder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrCodeFragment extends BaseFragment<QrCodePresenter>
        implements QrCodePresenter.PlateNumberView {

    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.image_qrcode)
    ImageView imageQrcode;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    /**
     * Last encoded QR bitmap, written on the worker thread and read by the long-press handler; it
     * stays null until the first encoding finishes, so an earlier long press saves nothing.
     */
    private Bitmap mBitmap;

    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    /**
     * Encoding runs on a new thread and the result is applied on the main thread. Encoding uses
     * imageQrcode's width, read before the worker starts, so the view should be laid out by then.
     */
    private void createQRCode(final String carNumber, final Bitmap bitmap) {
        final int width = imageQrcode.getWidth();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                mBitmap = QrCodeEncoder.createQrCode(carNumber, width, width, bitmap);
                subscriber.onNext(mBitmap);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // imageQrcode becomes null once the bindings are cleared, so a result that
                        // arrives after the view is gone is dropped.
                        if (imageQrcode != null) {
                            imageQrcode.setImageBitmap(mBitmap);
                        }
                    }
                });
    }

    private void showQRCode(final String plateNumber) {
        if (!TextUtils.isEmpty(plateNumber)) {
            // The QR code is only started after the driver image finishes loading, so the encoder
            // always receives a bitmap.
            ImageLoader.loadBitmap(mActivity, HomeDataCache.getCurrentDriver().getImage(), 15, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageQrcode != null) {
                        createQRCode(plateNumber, resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // If the driver image fails to load, a bundled image resource is decoded
                    // instead, so a code is still generated.
                    super.onLoadFailed(errorDrawable);
                    if (imageQrcode != null) {
                        createQRCode(plateNumber, BitmapFactory.decodeResource(getResources(), 2131492926));
                    }
                }
            });
        } else {
            // With an empty plate number, no code is generated and only a short toast is shown.
            Toast.makeText(mActivity, 2131624392, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getPlateNumberSuccess(String plateNumber) {
        // Any exception thrown while starting the image load is printed and swallowed, which
        // leaves the QR view empty instead of crashing the screen.
        try {
            showQRCode(plateNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // getString may return null when the key is absent; TextUtils.isEmpty treats null the same
        // as an empty string.
        String plateNumber = "";
        if (getArguments() != null) {
            plateNumber = getArguments().getString("plateNumber");
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            getPlateNumberSuccess(plateNumber);
        } else {
            // Without a plate number in the arguments, the presenter is asked about the current
            // driver's vehicle, and the answer comes back through this fragment's PlateNumberView
            // methods.
            mvpPresenter.getVehicleAuthInfo(HomeDataCache.getCurrentDriver().getTmsVehicle());
        }
    }

    @Override
    protected void initEvent() {
        imageQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when there is no bitmap yet to save.
                if (mBitmap != null) {
                    ImageSaver.saveBitmap(mActivity, mBitmap);
                    ToastUtils.showText(getString(2131624565));
                }
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624444));
        Driver driver = HomeDataCache.getCurrentDriver();
        // The avatar and name are filled directly from the cached driver, separately from the QR
        // flow.
        ImageLoader.loadImage(imageAvatar, driver.getImage());
        tvName.setText(driver.getUsername());
    }

    /**
     * The parameter string is stored as is; a null or empty value makes initData fall back to the
     * presenter lookup.
     */
    public static QrCodeFragment newInstance(IFragmentParams<String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("plateNumber", params.params);
        QrCodeFragment fragment = new QrCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public QrCodePresenter createPresenter() {
        return new QrCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427451;
    }
}
