package com.telrobex.person.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.photo.internal.ImageGridActivity;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.SplashActivity;
import com.telrobex.person.driver.modules.parcel.CargoShootGoodsFragment;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** A parcel driver's orders, goods photos and task list, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParcelTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void logIn() throws Exception {
        backend = BackendServer.launch();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Driver 1002 delivers parcels only.
        JsonObject driver = backend.store.first("drivers", "id", "1002");
        driver.addProperty("businessType", 2);
        HomeDataCache.setCurrentDriver(new Gson().fromJson(driver, Driver.class));
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void goodsPhotosFromCameraAndAlbumAreCheckedAndUploaded() throws Exception {
        HomeActivity home = openHome();
        String id = parcel("4").get("id").getAsString();
        backend.store.first("orders", "id", id).addProperty("state", 125);
        CargoOrder order = new Gson().fromJson(backend.store.first("orders", "id", id), CargoOrder.class);
        Activity shoot = open(new Intent(app, CommonActivity.class)
                .putExtra("params", new ActivityParams(CargoShootGoodsFragment.class, new IFragmentParams<>(order))));
        EditText count = shoot.findViewById(R.id.et_warp_nums);

        // The checks in order: a package count of 1-99, a photo, a location fix.
        confirm(shoot);
        assertEquals(app.getString(R.string.app_warp_nums_empty), ShadowToast.getTextOfLatestToast());
        count.setText("0");
        assertEquals("", count.getText().toString());
        count.setText("120");
        assertEquals("99", count.getText().toString());
        count.setText("2");
        confirm(shoot);
        assertEquals(app.getString(R.string.app_shoot_picture_empty), ShadowToast.getTextOfLatestToast());

        // The camera app writes the shot where the capture intent says.
        tapAddTile(shoot, R.string.app_take_photo);
        ShadowActivity.IntentForResult capture = shadowOf(shoot).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(shoot).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();
        assertEquals(1, photoTiles(shoot));

        // Two more from the album, read from the media store.
        Gallery.files = new ArrayList<>();
        for (int colour : new int[]{Color.GREEN, Color.BLUE}) {
            File file = new File(app.getExternalFilesDir(null), "DCIM-" + colour + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture(colour).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.files.add(file);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tapAddTile(shoot, R.string.app_choice_photo);
        ShadowActivity.IntentForResult album = shadowOf(shoot).getNextStartedActivityForResult();
        PicSelectActivity folders = (PicSelectActivity) open(album.intent);
        GridView folderGrid = folders.findViewById(R.id.gridview);
        folderGrid.performItemClick(folderGrid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(folders).getNextStartedActivityForResult();
        ImageGridActivity images = (ImageGridActivity) open(folder.intent);
        GridView imageGrid = images.findViewById(R.id.gridview);
        assertEquals(2, imageGrid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            imageGrid.getChildAt(i).findViewById(R.id.image).performClick();
        }
        images.findViewById(R.id.bt).performClick();
        shadowOf(folders).receiveResult(folder.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        shadowOf(shoot).receiveResult(album.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        AppRunner.settle();
        assertEquals(3, photoTiles(shoot));

        confirm(shoot);
        assertEquals(app.getString(R.string.location_error), ShadowToast.getTextOfLatestToast());
        fixAt(3.139, 101.6869);
        confirm(shoot);
        JsonObject stored = backend.store.first("orders", "id", id);
        assertEquals(126, stored.get("state").getAsInt());
        assertEquals(2, stored.get("goodsNum").getAsInt());
        assertEquals(3, stored.get("imageUrl").getAsString().split("\\|").length);
        assertEquals(3, backend.store.where("photos", "orderId", id).size());
    }

    /** A parcel order of orderType (4 now, 5 booked) the stand-in's passenger gives driver 1002. */
    private JsonObject parcel(String orderType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("driverId", "1002");
        params.put("startLat", "3.139");
        params.put("startLng", "101.6869");
        params.put("startAddressName", "KLCC");
        params.put("startAddress", "Jalan Ampang");
        params.put("endLat", "3.1579");
        params.put("endLng", "101.7116");
        params.put("endAddressName", "Titiwangsa");
        params.put("endAddress", "Jalan Temerloh");
        params.put("receiverName", "Nur Aisyah");
        params.put("receiverPhone", "187654321");
        params.put("paymentMode", "3");
        JsonObject order = backend.orders.createOrder(params);
        AppRunner.settle();
        return order;
    }

    private HomeActivity openHome() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppRunner.settle();
        return home;
    }

    /** The app's location service running, with a fix at lat, lng. */
    private void fixAt(double lat, double lng) throws Exception {
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);
            AppRunner.settle();
            // Play services' location is missing here; the service's first check, 5 s on, starts
            // the platform provider the app fell back to.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppRunner.settle();
    }

    private static Bitmap picture(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static void confirm(Activity shoot) throws Exception {
        shoot.findViewById(R.id.btn_confirm).performClick();
        AppRunner.settle();
    }

    /** Taps the add tile (the last tile) and the sheet's row with text. */
    private static void tapAddTile(Activity shoot, int text) throws Exception {
        ViewGroup rows = shoot.findViewById(R.id.ll_shoot_pictures_container);
        ViewGroup lastRow = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        assertNotNull(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shoot.getString(text)));
        AppRunner.settle();
    }

    private static View clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tiles holding a photo, in rows of three. */
    private static int photoTiles(Activity shoot) {
        ViewGroup rows = shoot.findViewById(R.id.ll_shoot_pictures_container);
        int photos = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            assertEquals(true, row.getChildCount() <= 3);
            for (int j = 0; j < row.getChildCount(); j++) {
                photos += row.getChildAt(j).getTag() != null ? 1 : 0;
            }
        }
        return photos;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /** The device's media store as the gallery app fills it: its images, one folder, no thumbnails. */
    public static class Gallery extends ContentProvider {
        static List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            for (int i = 0; i < files.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media._ID: row[c] = String.valueOf(i + 1); break;
                        case MediaStore.Images.Media.BUCKET_ID: row[c] = "camera"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        case MediaStore.Images.Media.DATA: row[c] = files.get(i).getPath(); break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
