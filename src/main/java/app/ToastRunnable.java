/*
 * Runnable wrapping one toast: the activity and message are captured at construction and shown
 * when run is called, which has to be on a thread with a Looper, normally the main thread.
 */
package app;

import android.widget.Toast;

import com.alnolix.webscannersatussaver.WPWebViewAct;

public class ToastRunnable implements Runnable
{

    public final WPWebViewAct activity;
    public final String message;

    public ToastRunnable(final WPWebViewAct activity, final String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() // Shows the message as a long toast.
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
