/*
 * Lets OpenWpAct receive clicks from any view this is set on. The activity is fixed at
 * construction and held by a strong reference while the listener is attached.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.OpenWpAct;

/**
 * Forwards every click, with its view, to OpenWpAct.onSendClick.
 */
public class OpenWpClickListener implements View.OnClickListener {
  public final OpenWpAct activity;

  public OpenWpClickListener(OpenWpAct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.onSendClick(view);
  }
}
