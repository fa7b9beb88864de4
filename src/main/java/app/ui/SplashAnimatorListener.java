/*
 * Chains animations: when the animation it listens to ends, it starts the ObjectAnimator given at
 * construction, so that one runs only after the first finishes.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.alsarel.pixit.view.SplashActivity;

public class SplashAnimatorListener extends AnimatorListenerAdapter{

    public final ObjectAnimator animator;

    public SplashAnimatorListener(SplashActivity activity, ObjectAnimator animator){
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
