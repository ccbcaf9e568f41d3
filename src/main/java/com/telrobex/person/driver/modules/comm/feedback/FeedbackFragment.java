/*
 * Collects a feedback report (a type from a radio group, text content, an email and pictures) and
 * sends it through the presenter as request params. Type 1 (recharge) also needs a bank code and
 * channel picked on child screens, and it limits content to 100 characters and pictures to 1. The
 * other types allow 200 characters and 4 pictures. Type, text, email, bank, channel and picture
 * changes all end in changeUI, which recomputes the commit button and picture counter from the
 * llPic child count. Pictures are compressed off the main thread, then added both to imageList and
 * as views before the add button, so the two must stay in step.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackBankBean;
import com.telrobex.person.driver.entity.FeedbackChannelBean;
import com.telrobex.person.driver.entity.FeedbackImageBean;
import com.telrobex.person.driver.presenter.FeedbackPresenter;
import com.telrobex.person.driver.presenter.view.SendFeedbackCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.permission.PermissionHelper;
import com.ixdatro.common.util.text.RegexFilterWatcher;
import com.ixdatro.common.util.text.TextFilterWatcher;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.image.ClipBitmapHelper;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工单反馈
 */
public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements SendFeedbackCallback {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.typeGroup)
    RadioGroup typeGroup;
    @BindView(R.id.llRecharge)
    LinearLayout llRecharge;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.tvChannel)
    TextView tvChannel;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.tvPicNum)
    TextView tvPicNum;
    @BindView(R.id.llPic)
    LinearLayout llPic;
    @BindView(R.id.ivPicAdd)
    ImageView ivPicAdd;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvCommit)
    TextView tvCommit;

    /**暂时文件*/
    private String takePicPath;
    /**
     * Permission request codes. Each helper is kept in a field so that onRequestPermissionsResult
     * can pass the system result to the helper that asked.
     */
    private static final int PERMISSION_TAKE = 201;
    private PermissionHelper takeHelp;
    private static final int PERMISSION_PHOTO = 202;
    private PermissionHelper photoHelp;

    /**
     * Request codes that onActivityResult switches on. They must differ from each other or results
     * would be routed to the wrong case.
     */
    private static final int REQUEST_BANK = 1001;
    private static final int REQUEST_CHANNEL = 1002;
    private static final int REQUEST_TAKE = 1003;
    private static final int REQUEST_PHOTO = 1004;

    /**充值问题*/
    public static final int TYPE_RECHARGE = 1;

    /**类型*/
    private int mType = TYPE_RECHARGE;
    /**银行编码*/
    private String mBankCode = "";
    /**充值渠道*/
    private String mChannel = "";
    /**上传的图片*/
    List<FeedbackImageBean> imageList = new ArrayList<>();

    /**
     * Takes no arguments: the form starts from the field defaults, which are the recharge type and
     * an empty bank and channel.
     */
    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }


    /**
     * Prefills the email from the cached current driver. changeUI then starts the commit button
     * disabled, because imageList is empty and hasEmptyData is true.
     */
    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.menu_my_feedback));
        titleBar.setRightText(getString(R.string.feedback_list_menu)).setOnClickListener(view -> {
            FragmentLauncher.startFragment(mActivity, FeedbackListFragment.class, null);
        });
        etEmail.setText(HomeDataCache.getCurrentDriver().getEmail());
        changeUI();
    }

    @Override
    protected void initEvent() {
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Moves focus off the edit fields and hides the keyboard whenever the type
                // changes.
                setEditFalse();
                // Maps the checked radio id to a type code from 1 to 5. Only the recharge button
                // is matched through R; the others are matched by literal id values. An id not
                // listed leaves mType as it was.
                switch (checkedId) {
                    case 2131231025:
                        mType = 3;
                        break;
                    case 2131231026:
                        mType = 5;
                        break;
                    case R.id.rb_recharge:
                        mType = TYPE_RECHARGE;
                        break;
                    case 2131231028:
                        mType = 4;
                        break;
                    case 2131231029:
                        mType = 2;
                        break;
                }
                // The bank and channel rows are shown only for recharge, which is also the only
                // type for which hasEmptyData requires them.
                llRecharge.setVisibility(mType == TYPE_RECHARGE ? View.VISIBLE : View.GONE);
                //充值问题最多1张，其他类型最多4张
                int picNum = llPic.getChildCount() - 1;
                // When switching to recharge with several pictures, removes the view at index 1
                // repeatedly, leaving the first picture and the add button, then trims imageList
                // to its first entry to match.
                if (mType == TYPE_RECHARGE && picNum > 1) {
                    for (int i = 0; i < imageList.size() - 1; i++) {
                        llPic.removeViewAt(1);
                    }
                    imageList = imageList.subList(0, 1);//保留第一张
                }
                changeUI();
                // Setting the same text again reruns the content filter so the new limit applies.
                // For example, 150 characters become 100 after switching to recharge, and the
                // counter shows 100/100.
                etContent.setText(etContent.getText());//触发文本变化
            }
        });
        etContent.addTextChangedListener(new TextFilterWatcher(etContent) {
            @Override
            protected void onTextFiltered(String content) {
                changeUI();
            }

            @Override
            protected String filterText(String content) {
                // Strips illegal characters, cuts the text to the limit for the current type and
                // updates the counter before returning the kept text. For example, 230 characters
                // under type 2 become the first 200 and the counter shows "200/200".
                content = TextUtil.removeIllegalChars(content);
                int maxNum = 0;
                if (mType == FeedbackFragment.TYPE_RECHARGE) {
                    maxNum = 100;
                } else {
                    maxNum = 200;
                }
                if (content.length() > maxNum) {
                    content = content.substring(0, maxNum);
                }
                tvContentLength.setText(content.length() + "/" + maxNum);
                return content;
            }
        });
        // Email edits also rerun changeUI, so the commit button reacts to the email being cleared
        // or filled.
        RegexFilterWatcher watcher = new RegexFilterWatcher(etEmail) {
            @Override
            protected void onTextFiltered(String content) {
                changeUI();
            }
        };
        watcher.enableStripIllegal();
        etEmail.addTextChangedListener(watcher);
    }

    @OnClick({R.id.llBank, R.id.llChannel, R.id.ivPicAdd, R.id.tvCommit})
    public void onClick(View v) {
        // Repeated fast clicks are dropped before any case runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            //所属银行
            case R.id.llBank:
                // The bank picker replies through onActivityResult under REQUEST_BANK. The channel
                // picker below replies the same way under REQUEST_CHANNEL.
                FragmentLauncher.startFragmentForResultWithParams(mActivity, FeedbackBankFragment.class, null, REQUEST_BANK);
                break;
            //充值渠道
            case R.id.llChannel:
                FragmentLauncher.startFragmentForResultWithParams(mActivity, FeedbackChannelFragment.class, null, REQUEST_CHANNEL);
                break;
            //上传图片
            case R.id.ivPicAdd:
                selectPic();
                break;
            //提交
            case R.id.tvCommit:
                // changeUI already makes the button unclickable, but the same check runs again
                // here before anything is sent.
                if (hasEmptyData()) {
                    return;
                }
                // Content must be at least 10 characters, counted on the untrimmed text.
                if (etContent.length() < 10) {
                    ToastUtils.showText(getString(R.string.please_input_content_limits));
                    return;
                }
                // Only the trimmed email is validated and sent.
                if (!ContactUtil.isValidEmail(etEmail.getText().toString().trim())) {
                    ToastUtils.showText(getString(R.string.please_input_email_right));
                    return;
                }
                RequestParams params = ApiClient.newParams();
                params.put("feedbackType", mType);
                params.put("feedbackContent", etContent.getText().toString().trim());
                params.put("email", etEmail.getText().toString().trim());
                // Bank code and channel are added only for recharge. Other types omit them.
                if (mType == TYPE_RECHARGE) {
                    params.put("bankCode", mBankCode);
                    params.put("channel", mChannel);
                }
                // Each picture's compressed file is sent by position as image_1 to image_4.
                // Entries past index 3 are not added.
                for (int i = 0; i < imageList.size(); i++) {
                    File file = new File(imageList.get(i).getUrl());
                    if (i == 0) {
                        params.put("image_1", file);
                    } else if (i == 1) {
                        params.put("image_2", file);
                    } else if (i == 2) {
                        params.put("image_3", file);
                    } else if (i == 3) {
                        params.put("image_4", file);
                    }
                }
                // On success the presenter calls back sendFeedbackSuccess.
                mvpPresenter.sendFeedback(mActivity, params.getParams());
                break;
        }
    }

    /**
     * 改变UI
     */
    final void changeUI() {
        //按钮不可点击
        if (hasEmptyData()) {
            // The button is grey and unclickable while any required input is missing.
            tvCommit.setBackgroundResource(R.drawable.button_gray);
            tvCommit.setClickable(false);
        } else {
            tvCommit.setBackgroundResource(R.drawable.button_blue_style);
            tvCommit.setClickable(true);
        }
        int picNum = llPic.getChildCount() - 1;
            if (mType == TYPE_RECHARGE) {
                // For recharge, the add button hides once one picture exists and the label reads
                // "0/1" or "1/1". Other types hide it at 4, with a label such as "2/4".
                ivPicAdd.setVisibility(picNum >= 1 ? View.GONE : View.VISIBLE);
                tvPicNum.setText(picNum < 1 ? "0/1" : "1/1");
            } else {
                ivPicAdd.setVisibility(picNum >= 4 ? View.GONE : View.VISIBLE);
                tvPicNum.setText(picNum + "/4");
            }

    }

    /**
     * @return 是否有没填写的内容
     */
    private boolean hasEmptyData() {
        // True when any required input is missing: bank code or channel (recharge only), trimmed
        // content, at least one picture, or trimmed email. At least one picture is therefore
        // mandatory for every type.
        return (mType == TYPE_RECHARGE && TextUtils.isEmpty(mBankCode))
                || (mType == TYPE_RECHARGE && TextUtils.isEmpty(mChannel))
                || (TextUtils.isEmpty(etContent.getText().toString().trim()))
                || imageList.size() == 0
                || (TextUtils.isEmpty(etEmail.getText().toString().trim()));
    }

    /**
     * An empty path, such as a gallery result without "path", adds nothing.
     */
    private void addPic(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        //后台压缩图片
        Observable.unsafeCreate((Observable.OnSubscribe<String>) subscriber -> {
            // Compression runs on the io scheduler. The saved path is delivered on the main thread
            // and is no longer delivered once the fragment reaches DESTROY.
            subscriber.onNext(compress(picPath));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(url -> {
                    //视图
                    View addView = getLayoutInflater().inflate(R.layout.item_feedback_picture, llPic, false);
                    ImageView ivPhoto = addView.findViewById(R.id.ivPhoto);
                    ImageView ivDelete = addView.findViewById(R.id.ivDelete);
                    // The bean holds both the row view and the compressed path, so preview and
                    // delete can reach both.
                    FeedbackImageBean bean = new FeedbackImageBean(addView, url);

                    imageList.add(bean);
                    // Inserts the row just before the last child, the add button. This keeps the
                    // pictures in imageList order ahead of the button.
                    llPic.addView(addView, llPic.getChildCount() - 1);
                    // Runs after both the list and the view are updated, so the counter and the
                    // add button's visibility see the new count.
                    changeUI();

                    //加载图片
                    Glide.with(mActivity)
                            .load(url)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(5.0F)))
                            .into(ivPhoto);
                    // Preview receives the fragment and the bean. Delete also receives the row
                    // view so it can remove it.
                    ivPhoto.setOnClickListener(new ImagePreviewListener(this, bean));
                    ivDelete.setOnClickListener(new ImageRemoveListener(this, bean, addView));
                }, throwable -> {
                    // 图片无法处理时忽略
                });

    }

    /**
     * 压缩图片，并返回图片路径
     *
     * @param picPath 图片地址
     */
    private String compress(String picPath) {
        // Loads a scaled bitmap, passes it through ClipBitmapHelper and saves it under the current
        // time in milliseconds. The returned saved path, not the source path, is what gets
        // uploaded.
        Bitmap bm = ClipBitmapHelper.clipBitmap(picPath, BitmapUtils.loadScaledBitmap(picPath));
        return ImageSaver.saveBitmap(mActivity, bm, System.currentTimeMillis() + "");
    }

    private void selectPic() {
        // Offers two cancellable options. Each asks for its permission first and acts only inside
        // the permission callback.
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The helper is stored before its request so that onRequestPermissionsResult can
                // call notifyResult on it.
                takeHelp = new PermissionHelper(mActivity, PERMISSION_TAKE, new String[]{Manifest.permission.CAMERA}, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(List<String> grantedPermissions, List<String> deniedPermissions) {
                        if (grantedPermissions.contains(Manifest.permission.CAMERA)) {
                            // A timestamped jpg in the temp directory. Its path is stored before
                            // the camera opens so the result can find it.
                            File picture = new File(FileUtil.getTempDir(mActivity.getApplicationContext()), System.currentTimeMillis() + ".jpg");
                            takePicPath = picture.getPath();
                            CameraUtil.openCamera(mActivity, picture, REQUEST_TAKE);
                        } else {
                            // If the permission is refused, a dialog pointing to the settings is
                            // shown instead.
                            takeHelp.showSettingsDialog(getString(R.string.permission_camera));
                        }
                    }
                });
                takeHelp.requestMissingPermissions();
            }
        });
        dialog.addSheetItem(getString(R.string.picture), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery path needs storage permission. The picker opens in single
                        // mode and returns its choice as the "path" extra under REQUEST_PHOTO.
                        photoHelp = new PermissionHelper(mActivity, PERMISSION_PHOTO, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(List<String> grantedPermissions, List<String> deniedPermissions) {
                                if (grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Intent intent = new Intent(mActivity.getApplicationContext(), PicSelectActivity.class);
                                    intent.putExtra("single", true);
                                    startActivityForResult(intent, REQUEST_PHOTO);
                                } else {
                                    photoHelp.showSettingsDialog(getString(R.string.permission_storage));
                                }
                            }
                        });
                        photoHelp.requestMissingPermissions();
                    }
                });
        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, such as a cancelled picker, leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PHOTO:
                String filePath = data.getStringExtra("path");
                addPic(filePath);
                break;
            case REQUEST_TAKE: //拍照
                // The camera result carries no path, so the path stored before launch is used.
                addPic(takePicPath);
                break;
            case REQUEST_BANK:
                FeedbackBankBean bankBean = (FeedbackBankBean) data.getSerializableExtra("FeedbackBankBean");
                tvBank.setText(bankBean.getBankName());
                // The bank name is shown, and the code is kept for submission and for
                // hasEmptyData.
                mBankCode = bankBean.getBankCode();
                changeUI();
                break;
            case REQUEST_CHANNEL:
                FeedbackChannelBean channelBean = (FeedbackChannelBean) data.getSerializableExtra("FeedbackChannelBean");
                tvChannel.setText(channelBean.getName());
                // The channel's type, not its displayed name, is what gets submitted.
                mChannel = channelBean.getType();
                changeUI();
                break;
            default:
                // Unhandled request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each code goes to the helper created for it in selectPic just before that request was
        // made.
        switch (requestCode) {
            case PERMISSION_TAKE:
                takeHelp.notifyResult();
                break;
            case PERMISSION_PHOTO:
                photoHelp.notifyResult();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //避免界面弹出键盘
        setEditFalse();
    }

    /**
     * Takes focus away from the edit fields by focusing the title bar, then hides the keyboard.
     */
    private void setEditFalse() {
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        DebugConfig.hideKeyboard(mActivity);
    }

    @Override
    public void sendFeedbackSuccess() {
        // Opens the success screen and finishes the host activity, so going back does not return
        // to the filled form.
        FragmentLauncher.startFragment(mActivity, FeedbackSuccessFragment.class, null);
        mActivity.finish();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        // The presenter gets this fragment as its callback.
        return new FeedbackPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }
}
