/*
 * Animator update listener that does nothing on each frame; the FirstScren argument is accepted
 * but not kept.
 */
package app;

import android.animation.ValueAnimator;

import com.alnolix.webscannersatussaver.FirstScren;

public class NoOpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public NoOpAnimatorUpdateListener(FirstScren firstScren) {
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Do nothing
  }
}
