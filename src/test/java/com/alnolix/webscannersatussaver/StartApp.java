/*
 * Boots the app up to its first real screen and prints what that screen shows, asserting nothing.
 * It reads the port from the more_apps_base_url resource and serves stubs/moreapps/apps.tsv on it.
 * It then builds the splash activity, waits for FirstScren.moreApps to fill, and advances the
 * clock until the splash starts its next activity. That activity is built from the started intent,
 * and its visible views are printed as an indented tree; the server is stopped in the finally
 * block even if a step throws.
 */
package com.alnolix.webscannersatussaver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

import moreapps.MoreAppsServer;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp).
 * Starts the more-apps stand-in server, launches the launcher activity, lets the splash pass and
 * prints the screen it reached with the views it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.more_apps_base_url)).getPort();
        HttpServer server = MoreAppsServer.start(port, new File("stubs/moreapps/apps.tsv"));
        try {
            ShadowChoreographer.setPaused(true);
            FirstScren splash = Robolectric.buildActivity(FirstScren.class).setup().get();
            // Polls at most 100 times, 50 ms apart, giving up after about five seconds. It uses
            // real sleeps rather than looper idling, so the list can fill from the server's reply.
            for (int i = 0; i < 100 && FirstScren.moreApps.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // 2500 ms of looper time lets the splash's delayed work run, including starting the
            // next screen.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash finishing: " + splash.isFinishing() + ", started: " + next);
            // The class comes from the started intent's component, so whichever screen the splash
            // chooses is built with that same intent.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("Screen reached: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree. Only views with a
     * resolvable id name or TextViews get a line, and each level adds two spaces of indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of zero or below, such as View.NO_ID, are never looked up.
        String id = view.getId() > 0 && view.getResources() != null ? safeName(view) : "";
        if (!id.isEmpty() || view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " @" + id)
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws for an id that names no resource. The empty result then leaves
     * the id out instead of failing the print.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
