/*
 * Persists the logged-in Driver as a Java-serialized, Base64-encoded string in a shared
 * preferences file named after the package, with a static in-memory copy in front of it.
 * saveDriver writes first, then caches. getDriver reloads from preferences when the cache is empty
 * or has no id, and falls back to a new empty Driver, so it never returns null. clearDriver
 * removes the entry and drops the cache. The generic save and load helpers work for any
 * Serializable under any key.
 */
package com.telrobex.person.driver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.telrobex.person.driver.entity.Driver;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.text.HashUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DriverStore {
    /**
     * A Driver with an empty id counts as a miss, so getDriver re-reads preferences on every call
     * until a driver with an id is stored.
     */
    private static Driver cachedDriver;

    public static void saveDriver(Driver driver) {
        // The key is the MD5 of the class's simple name, so save, get and clear all address the
        // same entry; renaming Driver changes the key and leaves old data unread.
        String key = HashUtil.md5(Driver.class.getSimpleName());
        saveSerializable(driver, key);
        cachedDriver = driver;
    }

    public static Driver getDriver() {
        if (cachedDriver == null || TextUtils.isEmpty(cachedDriver.getId())) {
            String key = HashUtil.md5(Driver.class.getSimpleName());
            cachedDriver = loadSerializable(key);
            // A missing or undecodable entry yields null; an empty Driver is cached instead, and
            // because its id is empty the next call tries the load again.
            if (cachedDriver == null) {
                cachedDriver = new Driver();
            }
        }
        return cachedDriver;
    }


    public static SharedPreferences getPreferences() {
        Context applicationContext = CommonApplication.getApplication();
        // The file name is the package name plus _preferences; MODE_MULTI_PROCESS makes a re-fetch
        // pick up changes written by another process.
        return applicationContext.getSharedPreferences(applicationContext.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public static void clearDriver() {
        String key = HashUtil.md5(Driver.class.getSimpleName());
        // commit writes synchronously before the cache is dropped, so a following getDriver finds
        // no entry and returns a new empty Driver.
        getPreferences().edit().remove(key).commit();
        cachedDriver = null;
    }

    /**
     * Serializes into memory and stores the Base64 text under the key; an IOException, such as
     * NotSerializableException for a field, is logged and nothing is written.
     */
    public static <T extends Serializable> void saveSerializable(T driver, String key) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(driver);
            // Base64.DEFAULT wraps lines, and the loader decodes with the same flag, so the round
            // trip matches.
            String writeString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            getPreferences().edit().putString(key, writeString).commit();
        } catch (IOException e) {
            LogUtil.logException(e);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored object of another class fails
     * with ClassCastException where the caller assigns it, not inside this method.
     */
    public static <T extends Serializable> T loadSerializable(String key) {
        T object = null;
        ObjectInputStream objectInputStream = null;
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return null;
            }
            // A missing key returns null before any decoding is tried.
            if (preferences.getString(key, null) == null) {
                return null;
            }
            byte[] bytes = Base64.decode(preferences.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(arrayInputStream);
            object = (T) objectInputStream.readObject();
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

}
