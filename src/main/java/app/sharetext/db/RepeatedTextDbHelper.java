package app.sharetext.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RepeatedTextDbHelper extends SQLiteOpenHelper {

    public RepeatedTextDbHelper(Context context){
        // Database file "textManager" at schema version 1. A higher version runs onUpgrade.
        super(context,"textManager",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY aliases the SQLite rowid, so an id is assigned when an insert
        // omits it.
        db.execSQL("CREATE TABLE repeated_text_recent(id INTEGER PRIMARY KEY,rep_text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops and recreates the table, so every stored recent text is lost.
        db.execSQL("DROP TABLE IF EXISTS repeated_text_recent");
        onCreate(db);
    }


}
