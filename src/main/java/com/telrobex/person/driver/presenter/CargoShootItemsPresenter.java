/*
 * Supports the cargo pickup photo screen: it confirms pickup with the server, compresses newly
 * selected photos in the background, and loads a photo into an item view. compressPhotos reads the
 * shared BitmapUtils.selectedPaths from a given index, shows a loading dialog for the duration,
 * and returns GoodsPicture pairs to the view. The attached callback must be a
 * CargoShootGoodsFragment, whose context and lifecycle the presenter uses.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.GoodsPicture;
import com.telrobex.person.driver.modules.parcel.CargoShootGoodsFragment;
import com.telrobex.person.driver.presenter.view.PickupCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.widget.LoadingDialog;
import com.ixdatro.common.widget.camera.util.ImageSaver;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.image.ClipBitmapHelper;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CargoShootItemsPresenter extends CommonPresenter<PickupCallback> {

  /**
   * The same object as mvpView, cast so the presenter can use its context and lifecycle binding;
   * any other PickupCallback fails the cast in the constructor.
   */
  private CargoShootGoodsFragment mCargoShootGoodsFragment;
  /**
   * Created when compression starts and cleared when it ends, so it is non-null only while a
   * compression run is active.
   */
  private LoadingDialog loading;

  public CargoShootItemsPresenter(PickupCallback pickupCallback) {
    attachView(pickupCallback);
    mCargoShootGoodsFragment = (CargoShootGoodsFragment) pickupCallback;
  }

  public void confirmPickup(Activity activity, Map<String, Object> params) {
    addSubscription(apiStores.confirmPickup(params), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        CargoOrder order =new Gson().fromJson(response.getResult(), CargoOrder.class);
        mvpView.confirmPickupResult(order);
      }
    });
  }

  /**
   * An empty or null path returns "" without touching the disk; otherwise the scaled bitmap is
   * clipped and saved under the current time in milliseconds, and the save result is returned.
   */
  private String compressPhoto(String path) {
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    Bitmap resultBitmap = ClipBitmapHelper.clipBitmap(
        path,
        BitmapUtils.loadScaledBitmap(path)
    );
    String fileName = String.valueOf(System.currentTimeMillis());
    String saveResult = ImageSaver.saveBitmap(
        CommonApplication.getApplication(), resultBitmap, fileName);
    return saveResult;
  }

  private Observable<List<GoodsPicture>> compressPhotosObserable(int sum) {
    return Observable.create(subscriber -> {
      int i;
      String path;
      List<GoodsPicture> dataList = new ArrayList<>();
      String compressPath;
      // Starts at index sum so earlier, already handled paths are skipped: with five paths and sum
      // 3, only indexes 3 and 4 are compressed and a two-item list is emitted. If sum is at or
      // past the list's size, an empty list is emitted.
      for (i = sum; i < BitmapUtils.selectedPaths.size(); i++) {
        path = BitmapUtils.selectedPaths.get(i);
        compressPath = compressPhoto(path);
        // Each entry pairs the compressed result with the original path.
        dataList.add(new GoodsPicture(compressPath, path));
      }
      // Exactly one list is emitted, then the stream completes.
      subscriber.onNext(dataList);
      subscriber.onCompleted();
    });
  }

  public void compressPhotos(int sum) {
    // Compression runs on the io scheduler and results come back on the main thread, where the
    // view is updated.
    compressPhotosObserable(sum)
        .subscribeOn(Schedulers.io()) //在io线程中运行Observable
        .doOnSubscribe(() -> {    //Observable发射数据前运行的action
          // Runs at subscription, before any photo is processed, so the loading dialog shows for
          // the whole run.
          Context context = mCargoShootGoodsFragment.getContext();
          loading = new LoadingDialog(context);
          loading.show();
        })
        .observeOn(AndroidSchedulers.mainThread()) //在ui线程中消费Observable
        .compose(mCargoShootGoodsFragment.bindUntilEvent(FragmentEvent.DESTROY))
        .doAfterTerminate(() -> { //当 Observable 调用 onComplete 或者 onError 事件后执行的 action
          // Runs after completion or error, so the dialog is dismissed even when a photo fails and
          // the error handler swallows it.
          if (null != loading) {
            loading.dismiss();
            loading = null;
          }
        })
        .subscribe(list -> mvpView.compressPhotosResult(list), throwable -> {
          // 图片无法处理时忽略
        });
  }

  public void setItemData(View layout, ImageView valueView,GoodsPicture goodsPicture) {
    Observable
        .just(goodsPicture)
        .map(data -> {
          // Runs on a new thread, so the bitmap is loaded and encoded off the main thread.
          Bitmap loadBitmap = BitmapUtils.loadScaledBitmap(data.getNewPath());

          //创建一个字节数组输出流
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          // PNG is lossless, so the quality value of 100 has no effect; the bitmap is turned into
          // bytes for ImageLoader.
          loadBitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
          return bout.toByteArray();
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(res -> {
          // The load happens back on the main thread, since it writes into valueView.
          ImageLoader.load(valueView, res, new ClearBackgroundListener(this, layout));
        });
  }

}
