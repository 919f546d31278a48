/*
 * Builds and holds the one Room database of deleted messages by hand. getInstance makes the
 * configuration and calls init, which asks createOpenHelper for a helper; that helper's delegate
 * creates or drops the single messages table and, on open, hands the database to the invalidation
 * tracker. createInvalidationTracker watches that table alone. clearAllTables empties it in one
 * transaction, and getMessageDao hands out one shared MessageDaoImpl built on this instance.
 */
package com.alnolix.webscannersatussaver.delet.db;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashMap;

import app.messages.dao.MessageDao;
import app.messages.dao.MessageDaoImpl;

/**
 * Room database holding the `messages` table. No annotation processor runs in this build, so the
 * open helper, invalidation tracker and table clearing are written here with Room's public API.
 */
@SuppressLint("RestrictedApi")
public class AppDB extends RoomDatabase {
    public static final String DB_NAME = "deleted_messages.db";

    /**
     * Null until the first getInstance call; after that, every caller gets this same object.
     */
    public static AppDB instance;

    private MessageDaoImpl messageDao;

    /**
     * Synchronized so that two first calls cannot both build a database. The application context
     * is stored so that no activity is held for the life of the singleton.
     */
    public static synchronized AppDB getInstance(Context context) {
        if (instance == null) {
            // Room.databaseBuilder looks for a generated AppDB_Impl class, so the configuration
            // the builder makes is written out: main-thread queries are allowed, as the screen
            // reads and clears on the main thread.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context.getApplicationContext(),
                    DB_NAME, new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(),
                    null, true, RoomDatabase.JournalMode.TRUNCATE, ArchTaskExecutor.getIOThreadExecutor(),
                    true, null);
            AppDB db = new AppDB();
            db.init(configuration);
            instance = db;
        }
        return instance;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The two strings are the identity and legacy
        // hashes that RoomOpenHelper checks against the record it keeps in the file when it opens.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `message` TEXT, `pkg` TEXT, `time` TEXT, `title` TEXT)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `messages`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set and the tracker started on every open; otherwise the
                // tracker has no database to watch, and observers of messages are never told of
                // changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "9b1c6e0f3a0d4f6e8a1b2c3d4e5f6a7b", "5e2d8c1a7f3b4e6d9c0a1b2c3d4e5f6a");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build();
        // The factory passed in from getInstance creates the real helper; giving it a name makes
        // it a file on disk rather than an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are mapped, so messages is the only table tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "messages");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the delete back.
            beginTransaction();
            db.execSQL("DELETE FROM `messages`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public synchronized MessageDao getMessageDao() {
        // Synchronized like getInstance, so concurrent callers share one DAO.
        if (messageDao == null) {
            messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
    }
}
