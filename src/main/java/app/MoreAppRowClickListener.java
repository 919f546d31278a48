/*
 * Click listener bound to one entry of the more-apps list. It keeps the adapter and the
 * MoreAppList.DATum it was created with, and on every click it hands that entry's package name to
 * the adapter's openStore.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.MoreAppAct;

/**
 * Same behaviour as MoreAppClickListener: a click passes the item's package name to openStore.
 */
public class MoreAppRowClickListener implements View.OnClickListener {
  public final MoreAppAct.ItemAdapter host;
  public final MoreAppList.DATum item;

  public MoreAppRowClickListener(MoreAppAct.ItemAdapter adapter, MoreAppList.DATum dATum) {
    this.host = adapter;
    this.item = dATum;
  }

  @Override
  public void onClick(View view) {
    this.host.openStore(this.item.getPackageName());
  }
}
