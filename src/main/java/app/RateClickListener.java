/*
 * Click listener that builds a new RateDialog over the given MainActOne on every click, passing
 * false as the dialog's second argument.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.MainActOne;

/**
 * The exit dialog's rate button: opens the rating dialog over the home screen. Its Later button
 * only dismisses it, so the exit dialog stays.
 */
public class RateClickListener implements View.OnClickListener
{
    public final MainActOne activity;

    public RateClickListener(final MainActOne activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        new RateDialog(activity, false).show();
    }
}
