/*
 * When the animation it listens to ends, starts a 400 ms reveal that runs all its parts at once.
 * The title, logo and background fade to full opacity, the title slides 250 px down and the
 * background scales to 2.8 times.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.pixit.view.WallpaperActivity;

public class LogoRevealListener extends AnimatorListenerAdapter{

    public final TextView titleView;
    public final ImageView logoView;
    public final ImageView backgroundView;

    public LogoRevealListener(WallpaperActivity activity, TextView titleView,
                       ImageView logo, ImageView background){
        this.titleView = titleView;
        this.logoView = logo;
        this.backgroundView = background;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // With a single value, ofFloat animates from the property's current value, so the fade
        // only shows if the views start below full opacity.
        ObjectAnimator titleAlphaAnimator = ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f).setDuration(400);
        ObjectAnimator logoAlphaAnimator = ObjectAnimator.ofFloat(logoView, View.ALPHA, 1f).setDuration(400);
        ObjectAnimator backgroundAlphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 1f).setDuration(400);

        ObjectAnimator titleTranslateAnimator = ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, 250f)
                .setDuration(400);
        // AnticipateOvershootInterpolator first pulls back slightly, then overshoots the target
        // before settling, which gives the slide a bounce.
        titleTranslateAnimator.setInterpolator(new AnticipateOvershootInterpolator());

        // Both axes scale from their current values to 2.8 in one animator, so width and height
        // grow in step.
        PropertyValuesHolder pvhXAnim = PropertyValuesHolder.ofFloat(View.SCALE_X, 2.8f);
        PropertyValuesHolder pvhYAnim = PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.8f);
        ObjectAnimator backgroundScaleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(backgroundView, pvhXAnim, pvhYAnim)
                .setDuration(400);
        backgroundScaleAnimator.setInterpolator(new AnticipateOvershootInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();

        // playTogether starts all five animators at once; with equal 400 ms durations they also
        // finish together.
        animatorSet.playTogether(titleAlphaAnimator, titleTranslateAnimator, logoAlphaAnimator,
                backgroundAlphaAnimator, backgroundScaleAnimator);

        animatorSet.start();
    }
}
