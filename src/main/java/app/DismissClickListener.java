/*
 * Click handler that dismisses the exit dialog held by the given MainActOne and resets the shared
 * AdConfig.adShowing flag to false.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.MainActOne;

public class DismissClickListener implements View.OnClickListener
{
    public final MainActOne activity;

    public DismissClickListener(final MainActOne activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(final View v)
    {
        AdConfig.adShowing = false;
        activity.exitDialog.dismiss();
    }
}
