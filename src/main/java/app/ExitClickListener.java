package app;

import android.view.View;

import com.alnolix.webscannersatussaver.MainActOne;

/**
 * Closes the app when the exit button is pressed.
 */
public class ExitClickListener implements View.OnClickListener
{
    public final MainActOne activity;

    public ExitClickListener(final MainActOne activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        // adShowing is set before finishAffinity closes every activity in the task.
        AdConfig.adShowing = true;
        activity.finishAffinity();
    }
}
