// Stands in for NIM's local database: a SQLite file in the app's database directory holding the team tables.
package com.netease.nimlib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.nimlib.SdkEnvironment;

public final class DatabaseManager {
    private static DatabaseManager instance;
    private final Database database;

    private DatabaseManager() {
        SQLiteDatabase db = SdkEnvironment.getContext().openOrCreateDatabase("nim.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS team (id TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tuser (tid TEXT, account TEXT, nick TEXT)");
        database = new Database(db);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    public static final class Database {
        private final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        public Cursor rawQuery(String sql, String... args) {
            return db.rawQuery(sql, args);
        }
    }
}
