/*
 * Draws a 120-degree open arc across the view's bounds and spins it with a rotation animator. The
 * animator is started inside createAnimation before the list is returned, so the caller receives
 * an animator that is already running.
 */
package com.FenlaTro.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {
    public void draw(Canvas canvas, Paint paint) {
        RectF arcRectF = new RectF(0, 0, getWidth(), getHeight());
        // Angles start at 3 o'clock, so -60 with a sweep of 120 spans from 60 degrees above to 60
        // degrees below that point; useCenter false draws no lines to the centre.
        canvas.drawArc(arcRectF, -60, 120, false, paint);
    }

    public  List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<Animator>();

        // The target's rotation goes 0 to 180 to 360 degrees in each 600 ms cycle and repeats with
        // no end, so one full turn takes 600 ms.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);

        rotateAnimator.setDuration(600);

        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        rotateAnimator.start();
        animators.add(rotateAnimator);

        return animators;
    }
}
