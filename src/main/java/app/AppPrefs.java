package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds an editor for the "my_data" preferences file. Mode 0 is MODE_PRIVATE.
 */
public class AppPrefs {
  public static AppPrefs instance;

  public SharedPreferences.Editor editor;

  public AppPrefs(Context context) {
    SharedPreferences mPrefs = context.getSharedPreferences("my_data", 0);
    editor = mPrefs.edit();
  }
}
