package com.telrobex.person.driver.entity.SQLiteManager.dbService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrobex.person.driver.entity.SQLiteManager.model.LnglatOfflineCache;
import com.ixdatro.common.CommonApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for location fixes taken while the driver is online. LocationUploader
 * caches every fix here and deletes the rows once an upload carrying them succeeds, so fixes
 * taken without network are sent later. Every statement takes its values as parameters.
 */
public class DbService {

    private static final String DB_NAME = "lnglat_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "lnglat_offline_cache";

    private static DbService instance;

    private final SQLiteOpenHelper helper;

    /**
     * Opened lazily on the application context, so it needs the application to be created.
     */
    public static synchronized DbService getInstance() {
        if (instance == null) {
            instance = new DbService(CommonApplication.getApplication());
        }
        return instance;
    }

    private DbService(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "username TEXT, "
                        + "latitude REAL, "
                        + "longitude REAL, "
                        + "altitude REAL, "
                        + "speed REAL, "
                        + "direction REAL, "
                        + "timemill INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Cached fixes are disposable, so an upgrade starts from an empty table.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /**
     * Stores one fix for the driver, stamped with the current time. The fourth value is kept as
     * the altitude column and sent back as the point's precision.
     */
    public synchronized void cacheLatlng(String username, double latitude, double longitude,
                                         double altitude, float speed, float direction) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("altitude", altitude);
        values.put("speed", speed);
        values.put("direction", direction);
        values.put("timemill", System.currentTimeMillis());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Returns at most limit fixes of the driver, oldest first. Never null; empty when nothing is
     * cached.
     */
    public synchronized List<LnglatOfflineCache> getCachedLatlng(String username, int limit) {
        List<LnglatOfflineCache> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "username", "latitude", "longitude", "altitude", "speed", "direction", "timemill"},
                "username = ?", new String[]{String.valueOf(username)},
                null, null, "id ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                list.add(new LnglatOfflineCache(cursor.getLong(0), cursor.getString(1),
                        cursor.getDouble(2), cursor.getDouble(3), cursor.getDouble(4),
                        cursor.getFloat(5), cursor.getFloat(6), cursor.getLong(7)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes exactly the given rows, for example the ones just uploaded. A null or empty list
     * deletes nothing.
     */
    public synchronized void deleteCachedLatlng(List<LnglatOfflineCache> caches) {
        if (caches == null || caches.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (LnglatOfflineCache cache : caches) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(cache.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every cached fix of every driver.
     */
    public synchronized void deleteAllCachedLatlng() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
