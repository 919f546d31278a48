/*
 * When run, starts MainActOne from the FirstScren held at construction, then finishes that screen
 * so back navigation does not return to it.
 */
package app;

import android.content.Intent;

import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.MainActOne;

public class LaunchMainRunnable implements Runnable {
  public final FirstScren activity;

  public LaunchMainRunnable(FirstScren activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, MainActOne.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
