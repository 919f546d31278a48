/*
 * Dialog that asks the user to rate the app with five tappable stars. Star taps set rating from 1
 * to 5 and redraw the stars. Submit with a positive rating opens the app's Play Store page, stores
 * rated=true in AppPrefs and firstrun=false in the PREFERENCE preferences. Later either finishes
 * the host activity or just dismisses, depending on finishOnLater. Back presses and outside taps
 * do not close it, so these buttons are the way out.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.R;

public class RateDialog extends Dialog implements View.OnClickListener{
    public final Activity activity;
    public boolean finishOnLater;
    public TextView submitButton;
    public TextView laterButton;
    public ViewGroup ratingBar;

    public ImageView star1, star2, star3, star4, star5;
    public ImageView[] stars = new ImageView[5];
    /**
     * Starts at 4, so Submit without touching a star counts as a good rating; the stars are not
     * redrawn until one is tapped, so their first look comes from the layout.
     */
    public int rating = 4;

    /**
     * Only read for logging in this class.
     */
    public static boolean notNow = true;

    public RateDialog(Activity context, boolean finishOnLater) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.activity = context;
        this.finishOnLater = finishOnLater;
        setContentView(R.layout.rate_dialog);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        laterButton = (TextView) findViewById(R.id.tv_later);
        ratingBar = (ViewGroup) findViewById(R.id.scaleRatingBar);
        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;

        // With cancel disabled, back presses and outside taps leave the dialog open.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        // Full width and content height; the transparent window background leaves only the
        // layout's own drawing visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills the first rating stars and blurs the rest; with rating 3, indices 0 to 2 get ic_star
     * and indices 3 and 4 get ic_star_blur, and a rating of 0 blurs all five.
     */
    public final void updateStars() {
        for(int i = 0; i < stars.length; i++) {
            if(i < rating) {
                stars[i].setImageResource(R.drawable.ic_star);
            }
            else {
                stars[i].setImageResource(R.drawable.ic_star_blur);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Ratings 4 and 5 and ratings 1 to 3 take the same store and preference steps;
                // they differ only in the toast text and in dismissing after rather than before
                // opening the store.
                if(rating >= 4) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                    // AppPrefs is created here if no shared instance exists yet, and that instance
                    // stays in AppPrefs.instance for later callers.
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = new AppPrefs(activity);
                    }
                    AppPrefs prefs = AppPrefs.instance;
                    prefs.editor.putBoolean("rated", true);
                    // commit writes synchronously, so the rated flag is saved before the next line
                    // runs.
                    prefs.editor.commit();
                    // firstrun=false goes to a separate preferences file named PREFERENCE, not to
                    // AppPrefs.
                    activity.getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE)
                            .edit().putBoolean("firstrun", false).commit();
                    Toast.makeText(activity,"Thank You for Good Rating!", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else if(rating > 0){
                    dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = new AppPrefs(activity);
                    }
                    AppPrefs prefs = AppPrefs.instance;
                    prefs.editor.putBoolean("rated", true);
                    prefs.editor.commit();
                    activity.getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE)
                            .edit().putBoolean("firstrun", false).commit();
                    Toast.makeText(activity,"Thank You!", Toast.LENGTH_SHORT).show();
                } else {
                    // Rating 0 keeps the dialog open and shakes the star row; star taps only ever
                    // set 1 to 5, so this branch needs rating to be set to 0 from outside.
                    ratingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                }
                break;
            case R.id.tv_later:
                // When finishOnLater is true the host activity itself is finished; when false only
                // the dialog closes.
                if (finishOnLater) {
                    activity.finish();

                    Log.e("====lll===", "firstrun" + FirstScren.firstRun);
                    Log.e("====lll===", "notnow" + notNow);

                } else {
                    dismiss();

                    Log.e("====lll===", "firstrun" + FirstScren.firstRun);
                    Log.e("====lll===", "notnow" + notNow);
                }
                break;
            // Each star sets rating to its own position and redraws, so tapping star_2 after
            // star_5 lowers the rating to 2.
            case R.id.star_1:
                rating = 1;
                updateStars();
                break;
            case R.id.star_2:
                rating = 2;
                updateStars();
                break;
            case R.id.star_3:
                rating = 3;
                updateStars();
                break;
            case R.id.star_4:
                rating = 4;
                updateStars();
                break;
            case R.id.star_5:
                rating = 5;
                updateStars();
                break;
        }
    }

}
