/*
 * Hosts a BaseIndicatorController as a view. The constructor points the controller back at this
 * view, so the controller's size calls read this view. Every draw is handed to the controller with
 * one shared fill paint. The controller's animators are created when the view is attached to a
 * window and cancelled when it is detached.
 */
package com.FenlaTro.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * The view that hosts an indicator: it draws it and runs its animation while attached
 * */
public class LoadingIndicatorView extends View {
    private final BaseIndicatorController mIndicatorController;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Animator> mAnimators;

    public LoadingIndicatorView(Context context, BaseIndicatorController indicatorController, int color) {
        super(context);
        mIndicatorController = indicatorController;
        // Must happen before the first draw, since the controller's getWidth and getHeight read
        // this view.
        mIndicatorController.setTarget(this);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimators = mIndicatorController.createAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Animator animator : mAnimators) {
            animator.cancel();
        }
    }
}
