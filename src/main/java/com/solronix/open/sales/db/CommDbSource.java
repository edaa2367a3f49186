package com.solronix.open.sales.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.req.UserActionsUploadReqEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the logged-in user and the recorded user actions.
 */
public class CommDbSource extends SQLiteOpenHelper {

    private static CommDbSource instance;

    private CommDbSource(Context context) {
        super(context, "comm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (busiUserCode TEXT PRIMARY KEY, json TEXT, current INTEGER)");
        db.execSQL("CREATE TABLE user_action (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, time INTEGER, uploading INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @throws IllegalArgumentException for a null context
     */
    public static synchronized CommDbSource a(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            instance = new CommDbSource(context.getApplicationContext());
        }
        return instance;
    }

    public static CommDbSource r() {
        return instance;
    }

    public static boolean s() {
        return instance != null;
    }

    /**
     * Closes the database.
     */
    public synchronized void l() {
        close();
        instance = null;
    }

    public void saveUser(UserEntity user) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("UPDATE user SET current = 0");
            ContentValues values = new ContentValues();
            values.put("busiUserCode", user.getBusiUserCode());
            values.put("json", new Gson().toJson(user));
            values.put("current", 1);
            db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return the logged-in user, or null
     */
    public UserEntity getUser() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM user WHERE current = 1", null)) {
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), UserEntity.class) : null;
        }
    }

    public void addUserAction(String code) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("user_action", null, values);
    }

    /**
     * @return the recorded actions, now marked as uploading; null without a store
     */
    public static List<UserActionsUploadReqEntity.DataBean> v() {
        if (instance == null) {
            return null;
        }
        SQLiteDatabase db = instance.getWritableDatabase();
        List<UserActionsUploadReqEntity.DataBean> list = new ArrayList<>();
        db.execSQL("UPDATE user_action SET uploading = 1");
        try (Cursor c = db.rawQuery("SELECT code, time FROM user_action WHERE uploading = 1 ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new UserActionsUploadReqEntity.DataBean(c.getString(0), c.getLong(1)));
            }
        }
        return list;
    }

    /**
     * The upload succeeded: the uploaded actions are deleted.
     */
    public static void o() {
        if (instance != null) {
            instance.getWritableDatabase().delete("user_action", "uploading = 1", null);
        }
    }

    /**
     * The upload failed or had nothing to send: the actions wait for the next upload.
     */
    public static void p() {
        if (instance != null) {
            instance.getWritableDatabase().execSQL("UPDATE user_action SET uploading = 0");
        }
    }

    /**
     * Deletes the local data of that user.
     */
    public static void j(String busiUserCode) {
        if (instance != null) {
            instance.getWritableDatabase().delete("user", "busiUserCode = ?", new String[]{busiUserCode});
        }
    }
}
