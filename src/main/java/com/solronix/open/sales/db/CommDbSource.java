/*
 * Keeps a single SQLite helper over three tables: user, where one row is flagged current;
 * user_action, which queues action codes behind an uploading flag; and message, which holds each
 * user's messages with read and deleted flags. Every message method scopes its rows to the current
 * user through userCode(), which reads the user table on each call. Uploading actions takes three
 * calls: getUserActionsToUpload marks and reads a batch, then deleteUploadedUserActions or
 * cancelUserActionsUpload settles it. The static helpers act only after getInstance(Context) has
 * created the instance.
 */
package com.solronix.open.sales.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.MessageEntity;
import com.solronix.open.sales.entity.http.MessageSessionEntity;
import com.solronix.open.sales.entity.http.req.UserActionsUploadReqEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's local store: the logged-in user, the recorded user actions and the user's messages.
 */
public class CommDbSource extends SQLiteOpenHelper {

    /**
     * Set by getInstance(Context) and cleared by closeDatabase; the no-argument getInstance and
     * the static helpers read it but never create it.
     */
    private static CommDbSource instance;

    private CommDbSource(Context context) {
        // Built with the application context that getInstance(Context) passes in.
        super(context, "comm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The whole UserEntity is kept as Gson JSON; current = 1 marks the logged-in row.
        db.execSQL("CREATE TABLE user (busiUserCode TEXT PRIMARY KEY, json TEXT, current INTEGER)");
        // uploading is 0 while an action waits and 1 while it belongs to the batch being sent.
        db.execSQL("CREATE TABLE user_action (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, time INTEGER, uploading INTEGER DEFAULT 0)");
        // The unique pair is what lets saveMessages skip duplicates. id gives storage order, which
        // getLastMsgId and the paging in queryMessages rely on.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, busiUserCode TEXT, msgId TEXT, msgType TEXT, "
                + "title TEXT, content TEXT, url TEXT, time TEXT, read INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, "
                + "UNIQUE (busiUserCode, msgId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @throws IllegalArgumentException for a null context
     */
    public static synchronized CommDbSource getInstance(Context context) {
        // The context is needed only on the first call; later calls return the existing helper and
        // ignore it.
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            instance = new CommDbSource(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null before getInstance(Context) has run or after closeDatabase.
     */
    public static CommDbSource getInstance() {
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Closes the database.
     */
    public synchronized void closeDatabase() {
        close();
        // After this, the static helpers do nothing until getInstance(Context) opens a new helper.
        instance = null;
    }

    public void saveUser(UserEntity user) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clears every current flag before the replace writes this user with current = 1, so
            // at most one row is current. Both steps share one transaction, so a failure leaves
            // the previous user current.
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
        // Stamped with wall-clock milliseconds at the moment it is recorded.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("user_action", null, values);
    }

    /**
     * @return the recorded actions, now marked as uploading; null without a store
     */
    public static List<UserActionsUploadReqEntity.DataBean> getUserActionsToUpload() {
        if (instance == null) {
            return null;
        }
        SQLiteDatabase db = instance.getWritableDatabase();
        List<UserActionsUploadReqEntity.DataBean> list = new ArrayList<>();
        // Flags every row, including any still at 1 from an earlier batch, then reads them in
        // insertion order. Actions recorded after this statement stay at 0, so
        // deleteUploadedUserActions leaves them alone.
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
    public static void deleteUploadedUserActions() {
        if (instance != null) {
            // Removes only the rows flagged by getUserActionsToUpload.
            instance.getWritableDatabase().delete("user_action", "uploading = 1", null);
        }
    }

    /**
     * The upload failed or had nothing to send: the actions wait for the next upload.
     */
    public static void cancelUserActionsUpload() {
        if (instance != null) {
            // Puts every flagged row back in the queue so the next batch picks it up again.
            instance.getWritableDatabase().execSQL("UPDATE user_action SET uploading = 0");
        }
    }

    /**
     * Deletes the local data of that user.
     */
    public static void deleteUserData(String busiUserCode) {
        if (instance != null) {
            // Drops the user row and all of that user's messages, including the deletion marks.
            instance.getWritableDatabase().delete("user", "busiUserCode = ?", new String[]{busiUserCode});
            instance.getWritableDatabase().delete("message", "busiUserCode = ?", new String[]{busiUserCode});
        }
    }

    // Messages of the logged-in user. Deleted messages stay as marks, so a later pull does not bring them back.

    private String userCode() {
        UserEntity user = getUser();
        // With no logged-in user, message rows are read and written under an empty code.
        return user == null ? "" : user.getBusiUserCode();
    }

    public int getUnreadCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM message WHERE busiUserCode = ? AND read = 0 AND deleted = 0",
                new String[]{userCode()})) {
            // COUNT always yields one row, so the 0 fallback is not normally reached.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * @return the id of the last message pulled for the logged-in user, "0" before the first
     */
    public String getLastMsgId() {
        // Deleted rows still count here, so the newest pulled msgId is found even when the user
        // has deleted it.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT msgId FROM message WHERE busiUserCode = ? ORDER BY id DESC LIMIT 1",
                new String[]{userCode()})) {
            return c.moveToFirst() ? c.getString(0) : "0";
        }
    }

    /**
     * Stores pulled messages for the logged-in user, unread; ones already stored are skipped.
     *
     * @return the number of new messages
     */
    public int saveMessages(List<MessageEntity> messages) {
        // The code is read once, so every row of the batch carries the same user.
        String user = userCode();
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (MessageEntity m : messages) {
                ContentValues values = new ContentValues();
                values.put("busiUserCode", user);
                values.put("msgId", m.getMsgId());
                values.put("msgType", m.getMsgType());
                values.put("time", m.getTime());
                // A message without a body is stored with null title, content and url.
                if (m.getBody() != null) {
                    values.put("title", m.getBody().getTitle());
                    values.put("content", m.getBody().getContent());
                    values.put("url", m.getBody().getUrl());
                }
                // Returns -1 when the (user, msgId) pair already exists. For example, 5 pulled
                // messages of which 2 are already stored leave count at 3.
                if (db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * @return at most limit messages of the type stored before the row beforeVid, oldest first
     */
    public List<MessageEntity> queryMessages(String msgType, long beforeVid, int limit) {
        List<MessageEntity> list = new ArrayList<>();
        // Takes the newest rows below beforeVid, then the reverse at the end puts them oldest
        // first. For example, with ids 1 to 10, beforeVid 8 and limit 3, the query selects 7, 6, 5
        // and the method returns 5, 6, 7.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, msgId, msgType, time, title, content, url, read FROM message "
                        + "WHERE busiUserCode = ? AND msgType = ? AND deleted = 0 AND id < ? ORDER BY id DESC LIMIT ?",
                new String[]{userCode(), msgType, String.valueOf(beforeVid), String.valueOf(limit)})) {
            while (c.moveToNext()) {
                MessageEntity m = new MessageEntity();
                // vid is the row id, which the caller passes back as beforeVid for the next page
                // and to markRead.
                m.setVid(c.getLong(0));
                m.setMsgId(c.getString(1));
                m.setMsgType(c.getString(2));
                m.setTime(c.getString(3));
                m.setBody(new MessageEntity.BodyBean(c.getString(4), c.getString(5), c.getString(6)));
                m.setRead(c.getInt(7) == 1);
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Sets the column of the logged-in user's messages that meet the condition.
     *
     * @return whether any message changed
     */
    private boolean update(String column, int value, String where, String... args) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The user code goes first to match the leading placeholder, then the caller's args follow
        // in order. For example, markRead("m1", 42) gives {code, "m1", "42"}.
        String[] whereArgs = new String[args.length + 1];
        whereArgs[0] = userCode();
        System.arraycopy(args, 0, whereArgs, 1, args.length);
        return getWritableDatabase().update("message", values, "busiUserCode = ? AND " + where, whereArgs) > 0;
    }

    public boolean setMessageRead(String msgId, boolean read) {
        // Deleted messages match as well.
        return update("read", read ? 1 : 0, "msgId = ?", msgId);
    }

    public boolean markRead(String msgId, long vid) {
        // A row changes only when both its msgId and its row id match.
        return update("read", 1, "msgId = ? AND id = ?", msgId, String.valueOf(vid));
    }

    public boolean deleteMessage(String msgId) {
        // The row is only flagged, so its unique pair stays taken and a later pull cannot insert
        // it again.
        return update("deleted", 1, "msgId = ?", msgId);
    }

    /**
     * @return one session per message type, with its latest message and unread count, latest first
     */
    public List<MessageSessionEntity> querySessions() {
        List<MessageSessionEntity> list = new ArrayList<>();
        String user = userCode();
        // The inner query picks each type's highest non-deleted id for this user. The outer query
        // reads those rows with a correlated count of unread, non-deleted messages of the same
        // type. Sorting by id puts the type with the newest message first, and a type whose
        // messages are all deleted yields no session.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT m.msgType, m.msgId, m.title, m.content, m.time, "
                        + "(SELECT COUNT(*) FROM message u WHERE u.busiUserCode = m.busiUserCode AND u.msgType = m.msgType AND u.read = 0 AND u.deleted = 0) "
                        + "FROM message m WHERE m.id IN (SELECT MAX(id) FROM message WHERE busiUserCode = ? AND deleted = 0 GROUP BY msgType) "
                        + "ORDER BY m.id DESC",
                new String[]{user})) {
            while (c.moveToNext()) {
                list.add(new MessageSessionEntity(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5)));
            }
        }
        return list;
    }

    public boolean setSessionRead(String msgType, boolean read) {
        // Messages already deleted in this type keep their read flag.
        return update("read", read ? 1 : 0, "msgType = ? AND deleted = 0", msgType);
    }

    public boolean deleteSession(String msgType) {
        // Flags every message of the type, including ones already deleted.
        return update("deleted", 1, "msgType = ?", msgType);
    }
}
