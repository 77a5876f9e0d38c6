package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stand-in for the JPush SDK's SQLite store of connection-timing records (used by ReportCache).
public class RecordStore extends SQLiteOpenHelper {
    private static final String TABLE = "records";
    private static RecordStore instance;
    private SQLiteDatabase db;

    private RecordStore(Context context) {
        super(context.getApplicationContext(), "jpush_records.db", null, 1);
    }

    public static synchronized RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (rkey TEXT PRIMARY KEY, network_type TEXT, record_tag TEXT, ip TEXT,"
                + " code TEXT, status INTEGER, count INTEGER, fast INTEGER, medium INTEGER, slow INTEGER, extra INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean open(boolean writable) {
        try {
            db = writable ? getWritableDatabase() : getReadableDatabase();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void close() {
        super.close();
        db = null;
    }

    public boolean exists(String key) {
        Cursor c = query(key);
        if (c == null) {
            return false;
        }
        c.close();
        return true;
    }

    public Cursor query(String key) {
        return first(db.query(TABLE, null, "rkey = ?", new String[]{key}, null, null, null));
    }

    // failed attempts
    public Cursor queryBasic() {
        return first(db.query(TABLE, null, "status > 0", null, null, null, null));
    }

    // timed attempts
    public Cursor queryDetailed() {
        return first(db.query(TABLE, null, "fast + medium + slow > 0", null, null, null, null));
    }

    private static Cursor first(Cursor c) {
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }
        return c;
    }

    public CacheRecord readRecord(Cursor c) {
        if (c == null || c.isAfterLast()) {
            return null;
        }
        CacheRecord r = new CacheRecord();
        r.key = c.getString(0);
        r.networkType = c.getString(1);
        r.recordTag = c.getString(2);
        r.ipAddress = c.getString(3);
        r.code = c.getString(4);
        r.statusTotal = c.getInt(5);
        r.count = c.getInt(6);
        r.fastCount = c.getInt(7);
        r.mediumCount = c.getInt(8);
        r.slowCount = c.getInt(9);
        r.extraCount = c.getInt(10);
        return r;
    }

    private static ContentValues values(String key, String networkType, String recordTag, String ip, String code,
                                        int status, int count, int fast, int medium, int slow, int extra) {
        ContentValues v = new ContentValues();
        v.put("rkey", key);
        v.put("network_type", networkType);
        v.put("record_tag", recordTag);
        v.put("ip", ip);
        v.put("code", code);
        v.put("status", status);
        v.put("count", count);
        v.put("fast", fast);
        v.put("medium", medium);
        v.put("slow", slow);
        v.put("extra", extra);
        return v;
    }

    public void insert(String key, String networkType, String recordTag, String ip, String code,
                       int status, int count, int fast, int medium, int slow, int extra) {
        db.insert(TABLE, null, values(key, networkType, recordTag, ip, code, status, count, fast, medium, slow, extra));
    }

    public void update(String key, String networkType, String recordTag, String ip, String code,
                       int status, int count, int fast, int medium, int slow, int extra) {
        db.update(TABLE, values(key, networkType, recordTag, ip, code, status, count, fast, medium, slow, extra),
                "rkey = ?", new String[]{key});
    }

    // true: all attempts, false: failed ones
    public int getTotal(boolean all) {
        Cursor c = db.rawQuery("SELECT SUM(" + (all ? "count" : "status") + ") FROM " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    // drops the exported records
    public void trim() {
        db.delete(TABLE, null, null);
    }
}
