/*
 * Lets a driver attach up to five goods photos and a package count, then confirms a cargo pickup
 * with the device location. Photos sit in horizontal rows of three inside
 * llShootPicturesContainer, and the last slot is a plus tile that opens a camera-or-gallery sheet,
 * with a permission check in front of each route. Camera and picker results go to the presenter
 * for compression, and compressPhotosResult adds each picture to the grid and to goodsPictureList.
 * Each picture tile's tag holds its GoodsPicture, and deletion matches tiles by old path, also
 * dropping the picture from goodsPictureList and the static BitmapUtils.selectedPaths. Confirming
 * sends the order id, location, count and picture files through the presenter, whose success
 * callback clears the shared paths, posts the order on EventBus and finishes the activity.
 */
package com.telrobex.person.driver.modules.parcel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.GoodsPicture;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.presenter.CargoShootItemsPresenter;
import com.telrobex.person.driver.presenter.view.PickupCallback;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.http.core.RequestParams;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.DefBundle;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CargoShootGoodsFragment extends BaseFragment<CargoShootItemsPresenter> implements PickupCallback {

    /**
     * Activity request codes: TAKE_PICTURE and FROM_PHOTO choose the branch taken in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int FROM_PHOTO = 1;
    private static final int PHOTO_CLIP = 2;
    private static final int PHOTOPERMISSION = 201; // 读写权限
    private static final int TAKEPERMISSION = 202; // 拍照权限
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar mtbTitleBar;
    @BindView(R.id.ll_shoot_pictures_container)
    LinearLayout llShootPicturesContainer;
    @BindView(R.id.et_warp_nums)
    EditText etWarpNums;
    /**
     * 根据屏幕宽度减去左右边距再/3得到
     */
    private int imageWidth;
    /**
     * 相机拍的照片的路径
     */
    private String pathForCamera;
    /**
     * 需要提交的货物的照片
     */
    private List<GoodsPicture> goodsPictureList = new ArrayList<>();
    /**
     * Read from the arguments in initView; its id is sent as cargoOrderId when the pickup is
     * confirmed.
     */
    private CargoOrder cargoOrder;
    /**
     * 10dp
     */
    private int dp10;
    /**
     * 最多图片数
     */
    private int maxItems;

    /**
     * Stores params.params under the "CargoOrder" key, which initView reads back and casts to
     * CargoOrder, so both places must use the same key.
     */
    public static CargoShootGoodsFragment newInstance(IFragmentParams<MulaOrder> params) {
        CargoShootGoodsFragment shootGoodsFragment = new CargoShootGoodsFragment();
        DefBundle defBundle = new DefBundle();
        defBundle.putSerializable("CargoOrder", params.params);
        shootGoodsFragment.setArguments(defBundle.getBundle());
        return shootGoodsFragment;
    }

    @Override
    protected void initEvent() {
        // Only afterTextChanged acts, so each edit is normalized once the text has settled.
        etWarpNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCargoWarpNums(s);
            }
        });
    }

    @Override
    protected void initView() {
        cargoOrder = (CargoOrder) getArguments().getSerializable("CargoOrder");
        mtbTitleBar.setTitleText(getString(R.string.app_upload_waybill_picture));
        dp10 = SizeUtils.dp2px(10);
        // Three equal square tiles per row; for example a 1080px-wide screen at density 3 gives
        // (1080 − 120) / 3 = 320px per tile.
        imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 3;
        // Five is also the tile count at which addShootPicture turns the plus tile into a picture
        // and deleleShootPicture treats the grid as full.
        maxItems = 5;
        // 一开始只有一个加号图
        showShootPictures(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_frag_cargo_shoot_items;
    }

    @Override
    public CargoShootItemsPresenter createPresenter() {
        return new CargoShootItemsPresenter(this);
    }

    /**
     * Empty text is left alone so confirmPickup can report it, a lone "0" is cleared, and values
     * over 99 become "99" with the cursor after both digits. Example: typing 150 parses to 150 and
     * is replaced by 99; the setText call re-enters this watcher with 99, which passes both checks
     * and stops there.
     */
    private void setCargoWarpNums(Editable s) {
        if ("".equals(s.toString())) {
            return;
        }
        int num = Integer.parseInt(s.toString());
        if (s.toString().length() == 1 && num == 0) {
            s.clear();
        } else if (num > 99) {
            etWarpNums.setText(String.valueOf(99));
            etWarpNums.setSelection(2);
        }
    }

    /**
     * Starts a new horizontal row at every index divisible by three, and makes the last tile the
     * plus tile with a null tag and the dialog click, while earlier tiles show their delete
     * button. initView calls it with 1, giving one row that holds only the plus tile.
     */
    private void showShootPictures(int count) {
        for (int i = 0; i < count; i++) {
            // 0-2 为第一行；3-5为第二行
            if (i % 3 == 0) {
                LinearLayout li = new LinearLayout(getContext());
                li.setOrientation(LinearLayout.HORIZONTAL);
                llShootPicturesContainer.addView(li);
            }
            View itemRoot = View.inflate(getContext(), R.layout.app_layout_shoot_picture_item, null);
            // 拍照的图片的路径地址
            itemRoot.setTag(null);
            ImageView iv = itemRoot.findViewById(R.id.iv_item);
            ImageView ivDelete = itemRoot.findViewById(R.id.iv_delete);
            if (i != count - 1) {
                // 加号图不需要显示删除
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                // 显示加号
                itemRoot.setBackgroundResource(R.mipmap.app_bg_shoot_add);
                itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoSelectDialog();
                    }
                });
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleleShootPicture(itemRoot);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = layoutParams.width = imageWidth;
            // The third tile of each row (i = 2, 5) gets no right margin, so three tiles and two
            // 10dp gaps fill the row.
            layoutParams.rightMargin = (i + 1) % 3 == 0 ? 0 : dp10;
            layoutParams.bottomMargin = dp10;
            ((LinearLayout) llShootPicturesContainer.getChildAt(i / 3)).addView(itemRoot, layoutParams);
        }
    }

    /**
     * 添加拍照图片
     */
    private void addShootPicture(GoodsPicture gp) {
        // 拍照的图片的图片
        ImageView iv = null;
        // Only the last row holds the plus tile, so the new picture is placed relative to it.
        // Trace from [+]: five additions give [p1,+], then [p1,p2,+], then [p1,p2,p3][+] through
        // the full-row branch, then [p4,+], and finally the plus tile itself becomes p5.
        int size = llShootPicturesContainer.getChildCount();
        LinearLayout llRow = (LinearLayout) llShootPicturesContainer.getChildAt(size - 1);
        int childSize = llRow.getChildCount();
        if (childSize < 3) {
            // addedItemCount includes the plus tile, so below five there is room for another tile;
            // at five the plus tile is the fifth slot and is converted instead.
            if (addedItemCount() < 5) {
                // 添加除加号外的item
                View itemRoot = View.inflate(getContext(), R.layout.app_layout_shoot_picture_item, null);
                // The tag carries the GoodsPicture that deletion matches on; the tile is inserted
                // at childSize − 1, just before the plus tile, so the plus tile stays last.
                itemRoot.setTag(gp);
                iv = itemRoot.findViewById(R.id.iv_item);
                final ImageView ivDelete = itemRoot.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(v -> deleleShootPicture(itemRoot));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = layoutParams.width = imageWidth;
                layoutParams.rightMargin = childSize % 3 == 0 ? 0 : dp10;
                layoutParams.bottomMargin = dp10;
                ((LinearLayout) llShootPicturesContainer.getChildAt(size - 1)).addView(itemRoot, childSize - 1, layoutParams);
            } else {
                // 最后一张（加号）变为删除
                View itemRoot = llRow.getChildAt(childSize - 1);
                // 非加号图
                itemRoot.setBackgroundResource(R.mipmap.app_bg_shoot_picture);
                // The converted tile becomes an ordinary picture: its tag is set, its delete
                // button shows, and its dialog click is cleared so no further picture can be
                // requested.
                itemRoot.setTag(gp);
                iv = itemRoot.findViewById(R.id.iv_item);
                ImageView ivDelete = itemRoot.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleleShootPicture(itemRoot);
                    }
                });
                itemRoot.setOnClickListener(null);
            }
        } else {
            // 一行有三张了，需要新增一行
            View additemView = llRow.getChildAt(2);
            // The row is full, as in [p1,p2,+]: the plus tile is taken out, the new picture fills
            // the third slot, and the plus tile moves to a new row below with its click listener
            // attached again.
            llRow.removeView(additemView);
            // 添加除加号外的item
            View itemRoot = View.inflate(getContext(), R.layout.app_layout_shoot_picture_item, null);
            itemRoot.setTag(gp);
            iv = itemRoot.findViewById(R.id.iv_item);
            ImageView ivDelete = itemRoot.findViewById(R.id.iv_delete);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(v -> deleleShootPicture(itemRoot));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = layoutParams.width = imageWidth;
            layoutParams.bottomMargin = layoutParams.rightMargin = dp10;
            llRow.addView(itemRoot, layoutParams);
            // 新增一行
            LinearLayout li = new LinearLayout(getContext());
            li.setOrientation(LinearLayout.HORIZONTAL);
            llShootPicturesContainer.addView(li);
            additemView.setOnClickListener(v -> showPhotoSelectDialog());
            // Reuses the plus tile's own layout params so it keeps its imageWidth square size in
            // the new row.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) additemView.getLayoutParams();
            lp.rightMargin = dp10;
            li.addView(additemView, lp);
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // iv's parent is cast to RelativeLayout, so the item layout must keep iv_item directly
        // inside a RelativeLayout; the presenter fills the tile from gp.
        mvpPresenter.setItemData((RelativeLayout) iv.getParent(), iv, gp);
    }

    /**
     * Removes the tile whose old path matches view's, then repairs the grid. getOldPathByTag(view)
     * is dereferenced, so view is expected to be a picture tile with a GoodsPicture tag.
     */
    private void deleleShootPicture(View view) {
        int addedPictureCount = addedItemCount();
        boolean isAdded = false;
        View removeView = null;
        // With five tiles, the slot at row 1 index 1 is either the plus tile (null old path, four
        // pictures) or the fifth picture (five pictures, no plus tile).
        if (addedPictureCount == 5) {
            // 五个条目时，第二行第二个可能是图片也可能是加号图
            removeView = ((LinearLayout) llShootPicturesContainer.getChildAt(1)).getChildAt(1);
            String oldPath = getOldPathByTag(removeView);
            if (oldPath != null) {
                // Deleting that fifth picture turns its tile back into a plus tile in place
                // instead of removing it, so nothing has to reflow.
                if (getOldPathByTag(view).equals(oldPath)) {
                    // 要删除的正好是那一张图, 加号图片的删除为null
                    BitmapUtils.selectedPaths.remove(oldPath);
                    goodsPictureList.remove(view.getTag());
                    removeView.setTag(null);
                    ImageView ivDelete = removeView.findViewById(R.id.iv_delete);
                    ImageView iv = removeView.findViewById(R.id.iv_item);
                    ivDelete.setVisibility(View.GONE);
                    iv.setImageResource(0);
                    view.setBackgroundResource(R.mipmap.app_bg_shoot_add);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhotoSelectDialog();
                        }
                    });
                    return;
                }
                // Five pictures and a different one is being deleted, so a new plus tile is added
                // at the end further down.
                isAdded = true;
            }
        }
        int llRowCount = llShootPicturesContainer.getChildCount();
        int removeRowNum = -1;
        int removeLineNum = -1;
        // Scans rows in order comparing old paths, removes the first match from its row, from
        // goodsPictureList and from selectedPaths, and records its row and index.
        for (int i = 0; i < llRowCount; i ++) {
            LinearLayout ll = (LinearLayout) llShootPicturesContainer.getChildAt(i);
            int lineItemNum = ll.getChildCount();
            View checkView;
            boolean isRemoved = false;
            for (int j = 0; j < lineItemNum; j ++) {
                checkView = ll.getChildAt(j);
                if (getOldPathByTag(checkView).equals(getOldPathByTag(view))) {
                    // 该条目即要删除的条目
                    ll.removeView(checkView);
                    goodsPictureList.remove(view.getTag());
                    BitmapUtils.selectedPaths.remove(getOldPathByTag(view));
                    isRemoved = true;
                    removeLineNum = j;
                    break;
                }
            }
            if (isRemoved) {
                removeRowNum = i;
                break;
            }
        }
        // 如果删除的是第一行的图，后面提上去
        if (removeLineNum != -1 && removeRowNum == 0) {
            if (llRowCount > 1) {
                LinearLayout addItemContainer = (LinearLayout) llShootPicturesContainer.getChildAt(1);
                int lineItemNum = addItemContainer.getChildCount();
                View addItem = addItemContainer.getChildAt(0);
                addItemContainer.removeView(addItem);
                // lineItemNum was counted before the move, so 1 means row 1 is now empty.
                if (lineItemNum == 1) {
                    // 删除最后一行的加号并已经被移走了，则删除那一行
                    llShootPicturesContainer.removeView(addItemContainer);
                }
                addItemContainer = (LinearLayout) llShootPicturesContainer.getChildAt(0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addItem.getLayoutParams();
                lp.rightMargin = SizeUtils.dp2px(10);
                addItemContainer.addView(addItem, lp);
                // Both the moved tile and the tile now second in row 0 get 10dp right margins so
                // the new order keeps its gaps.
                View secondItem = addItemContainer.getChildAt(1);
                lp = (LinearLayout.LayoutParams) secondItem.getLayoutParams();
                lp.rightMargin = SizeUtils.dp2px(10);
                secondItem.setLayoutParams(lp);
            }
        }
        // Example: [p1,p2,p3][p4,p5] minus p1 reflows to [p2,p3,p4][p5], and this block appends a
        // plus tile to give [p5,+].
        if (addedPictureCount == 5 && isAdded) {
            // 原本五个条目都是图片、没有加号图，删除后补上加号图
            LinearLayout ll = (LinearLayout) llShootPicturesContainer.getChildAt(1);
            View itemAdd = View.inflate(getContext(), R.layout.app_layout_shoot_picture_item, null);
            itemAdd.setBackgroundResource(R.mipmap.app_bg_shoot_add);
            itemAdd.setTag(null);
            itemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoSelectDialog();
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = layoutParams.width = imageWidth;
            layoutParams.bottomMargin = layoutParams.rightMargin = dp10;
            ll.addView(itemAdd, layoutParams);
        }

    }

    /**
     * 目前已添加的条目数量（含加号图）
     */
    private int addedItemCount() {
        // Sums the children of every row, plus tile included, so four pictures and the plus tile
        // count as 5.
        int size = llShootPicturesContainer.getChildCount();
        int count = 0;
        for (int i = 0; i < size; i ++) {
            LinearLayout li = (LinearLayout) llShootPicturesContainer.getChildAt(i);
            count += li.getChildCount();
        }
        return count;
    }

    /**
     * 获取图片的地址
     */
    private String getOldPathByTag(View view) {
        // Plus tiles carry a null tag, so they yield null rather than a path.
        if (view.getTag() == null) {
            return null;
        } else {
            return ((GoodsPicture) view.getTag()).getOldPath();
        }
    }

    /**
     * Opened by the plus tile's click; each sheet item checks its permission first and goes
     * straight to the camera or picker when it is already granted.
     */
    private void showPhotoSelectDialog() {
        if (addedItemCount() > maxItems) {
            // 条目数超过上限时不弹出
            return;
        }
        // 弹出相机选择的Dialog
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.app_take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                checkTakePermission();
            }
        });
        dialog.addSheetItem(getString(R.string.app_choice_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                checkReadWritePermission();
            }
        });
        dialog.show();
    }

    /**
     * 检查 拍照权限
     */
    private void checkTakePermission() {
        // When not granted, requests CAMERA and MOUNT_UNMOUNT_FILESYSTEMS under TAKEPERMISSION;
        // onRequestPermissionsResult then opens the camera only if the first result, CAMERA, is
        // granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openTake();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}
                    , TAKEPERMISSION);
        }
    }

    /**
     * 检查 读写权限
     */
    private void checkReadWritePermission() {
        // When not granted, requests WRITE_EXTERNAL_STORAGE and MOUNT_UNMOUNT_FILESYSTEMS under
        // PHOTOPERMISSION; the picker opens only if the first result is granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openPicSelect();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    PHOTOPERMISSION);
        }
    }

    // 打开相机
    private void openTake() {
        // Names the file from epoch milliseconds so each shot gets its own file; the path is kept
        // in pathForCamera because onActivityResult adds that field to selectedPaths rather than
        // reading a path from the result.
        File cropFile = new File(FileUtil.getPhotoDir(mActivity.getApplicationContext()),
                System.currentTimeMillis() + ".jpg");
        pathForCamera = cropFile.getPath();
        CameraUtil.openCamera(mActivity, cropFile, TAKE_PICTURE);
    }

    private void openPicSelect() {
        Intent intent = new Intent(mActivity.getApplicationContext(), PicSelectActivity.class);
        // Caps the picker at 5 and starts it from the fragment, so its result comes back to this
        // fragment's onActivityResult under FROM_PHOTO.
        intent.putExtra("limitNumber", 5);
        startActivityForResult(intent, FROM_PHOTO);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        // The view binding attaches this handler to btn_confirm.
        int vid = v.getId();
        if (vid == R.id.btn_confirm) {
            confirmPickup();
        }
    }

    /**
     * 确认提货
     */
    public void confirmPickup() {
        // Checks run in order: count, at least one picture, then location; the first failure shows
        // its toast and nothing is sent.
        String warpNums = etWarpNums.getText().toString();
        if (TextUtils.isEmpty(warpNums)) {
            ToastUtils.showText(getString(R.string.app_warp_nums_empty));
            return;
        }
        if (goodsPictureList.size() < 1) {
            ToastUtils.showText(getString(R.string.app_shoot_picture_empty));
            return;
        }
        Location location = getLocation();
        if (location == null) {
            ToastUtils.showText(getString(R.string.location_error));
            return;
        }
        RequestParams params = ApiClient.newParams();
        params.put("cargoOrderId", cargoOrder.getId());
        params.put("acLat", String.valueOf(location.getLatitude()));
        params.put("acLon", String.valueOf(location.getLongitude()));
        // goodsNum goes as an Integer, while the coordinates above go as strings.
        params.put("goodsNum", Integer.valueOf(Integer.parseInt(warpNums)));
        // Each picture uploads the compressed file at getNewPath(), using that same path as its
        // parameter key.
        for (GoodsPicture gp : goodsPictureList) {
            params.put(gp.getNewPath(), new File(gp.getNewPath()));
        }
        // On success the presenter answers through confirmPickupResult.
        mvpPresenter.confirmPickup(mActivity, params.getParams());
    }

    @Override
    public void confirmPickupResult(CargoOrder order) {
        // The static selection is cleared before the activity finishes, so the next photo screen
        // starts empty; the EventBus post hands the returned order to any subscribers.
        BitmapUtils.selectedPaths.clear();
        EventBus.getDefault().post(order);
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedPaths is static and outlives this fragment, so it is also cleared when the
        // screen is left without confirming.
        BitmapUtils.selectedPaths.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0], the first permission requested, decides; a denial shows a prompt
        // pointing to the app settings.
        if (requestCode == PHOTOPERMISSION) { //读写权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPicSelect();
            } else {
                IntentHelper.showSettingsPrompt(mActivity, getString(R.string.permission_refuse_read_write));
            }
        } else if (requestCode == TAKEPERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openTake();
            } else {
                IntentHelper.showSettingsPrompt(mActivity, getString(R.string.permission_refuse_camera));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the grid and goodsPictureList
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                // The camera shot joins selectedPaths and falls through to FROM_PHOTO, so both
                // routes compress through one presenter call that receives the current picture
                // count.
                BitmapUtils.selectedPaths.add(pathForCamera);
                // 拍照后同样进行压缩
            case FROM_PHOTO:
                mvpPresenter.compressPhotos(goodsPictureList.size());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void compressPhotosResult(List<GoodsPicture> compressedPictures) {
        // Each picture is shown first, then all are appended to goodsPictureList, which
        // confirmPickup uploads and deletion trims.
        for (GoodsPicture gp : compressedPictures) {
            // 每个都做显示
            addShootPicture(gp);
        }
        // 更改提交的照片
        goodsPictureList.addAll(compressedPictures);
    }
}
