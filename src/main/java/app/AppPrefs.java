package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds an editor for the private "my_data" preferences file.
 */
public class AppPrefs {
  public static AppPrefs instance;

  public SharedPreferences.Editor editor;

  public AppPrefs(Context context) {
    SharedPreferences mPrefs = context.getSharedPreferences("my_data", Context.MODE_PRIVATE);
    editor = mPrefs.edit();
  }
}
