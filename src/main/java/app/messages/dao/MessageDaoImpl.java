/*
 * Builds the Room insert and clear statements for the messages table of the RoomDatabase it is
 * given. The insertion adapter writes one DeletedMessage as one row, and clearStatement removes
 * every row. Both are created once in the constructor and keep a reference to that database.
 * Neither statement is run from this class.
 */
package app.messages.dao;

import android.annotation.SuppressLint;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messages.model.DeletedMessage;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("RestrictedApi")
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<DeletedMessage> __insertionAdapterOfDeletedMessage;

    public final SharedSQLiteStatement clearStatement;

    public MessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfDeletedMessage = new EntityInsertionAdapter<DeletedMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id, while a
                // nonzero id that matches an existing row makes OR REPLACE overwrite it; for
                // example, messageId 0 adds a new row and messageId 7 replaces row 7.
                return "INSERT OR REPLACE INTO `messages` (`_id`,`message`,`pkg`,`time`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                          DeletedMessage value) {
                // Indexes 1 to 5 follow the column order in the query, and each null string field
                // is bound as SQL NULL.
                stmt.bindLong(1, value.messageId);
                if (value.message == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.message);
                }
                if (value.pkg == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pkg);
                }
                if (value.time == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.time);
                }
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause it empties the whole table.
                final String _query = "DELETE FROM messages";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }
}
