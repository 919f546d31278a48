/*
 * Stores texts in one SQLite table and lists them back newest first, as RepeatedText objects
 * carrying their id and text.
 */
package app.sharetext.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.sharetext.model.RepeatedText;

public class RepeatedTextDbHelper extends SQLiteOpenHelper {

    public RepeatedTextDbHelper(Context context){
        // Database named textManager at version 1; raising the version runs onUpgrade, which
        // discards saved texts.
        super(context,"textManager",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts without an id get increasing
        // values; the newest-first ordering relies on this.
        db.execSQL("CREATE TABLE repeated_text_recent(id INTEGER PRIMARY KEY,rep_text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, without migrating the rows.
        db.execSQL("DROP TABLE IF EXISTS repeated_text_recent");
        onCreate(db);
    }

    /** Keeps the text as the newest recent one. */
    public void addText(String text) {
        // The id is left out so SQLite assigns it; the parameter binding stores the text as given.
        getWritableDatabase().execSQL("INSERT INTO repeated_text_recent(rep_text) VALUES(?)", new Object[]{text});
    }

    /** The kept texts, newest first. */
    public List<RepeatedText> getRecentTexts() {
        List<RepeatedText> texts = new ArrayList<>();
        // Ordering by id descending puts the latest insert first; with no rows the method returns
        // an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,rep_text FROM repeated_text_recent ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            texts.add(new RepeatedText(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return texts;
    }

}
