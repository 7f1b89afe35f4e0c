// A small stand-in for the FlingLayout library (com.github.calvevia.flinglayout), which no
// registry serves here, with only the members this app calls. It reads no custom attributes and
// does not use this package's R class.
package com.github.calvevia.flinglayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets its first child be dragged with one finger. With dismiss enabled, a fling faster than
 * FLING_VELOCITY_DP or a release farther than DISMISS_DISTANCE_DP from the start moves the child
 * off screen and then calls the dismiss listener; any other release springs the child back.
 */
public class FlingLayout extends FrameLayout {

    private static final float FLING_VELOCITY_DP = 1000f;
    private static final float DISMISS_DISTANCE_DP = 150f;
    private static final long DISMISS_DURATION = 200L;
    private static final long SPRING_BACK_DURATION = 250L;

    private final int touchSlop;
    private final float flingVelocity;
    private final float dismissDistance;

    private boolean dismissEnabled = true;
    private Function0<Unit> dismissListener;
    private boolean dismissed;

    private VelocityTracker velocityTracker;
    private boolean dragging;
    private boolean multiTouch;
    private float downX, downY, startTranslationX, startTranslationY;

    public FlingLayout(Context context) {
        this(context, null);
    }

    public FlingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = FLING_VELOCITY_DP * density;
        dismissDistance = DISMISS_DISTANCE_DP * density;
    }

    public void setDismissEnabled(boolean dismissEnabled) {
        this.dismissEnabled = dismissEnabled;
    }

    public void setDismissListener(Function0<Unit> dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passes here exactly once, so the tracker sees the whole gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Follows one gesture; returns true once it has become a drag of the child.
     */
    private boolean track(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || dismissed) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                child.animate().cancel();
                startTranslationX = child.getTranslationX();
                startTranslationY = child.getTranslationY();
                dragging = false;
                multiTouch = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger before the drag started belongs to the child (pinch zoom).
                multiTouch = !dragging;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1 && !dragging) {
                    multiTouch = true;
                }
                if (!dragging && !multiTouch
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // The child follows the finger from where it went down.
                    child.setTranslationX(startTranslationX + ev.getX() - downX);
                    child.setTranslationY(startTranslationY + ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release(child, false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(child, true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void release(View child, boolean cancelled) {
        dragging = false;
        float vx = 0f;
        float vy = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            vx = velocityTracker.getXVelocity();
            vy = velocityTracker.getYVelocity();
        }
        float tx = child.getTranslationX();
        float ty = child.getTranslationY();
        boolean fling = Math.hypot(vx, vy) > flingVelocity;
        boolean far = Math.hypot(tx, ty) > dismissDistance;
        if (dismissEnabled && !cancelled && (fling || far)) {
            dismiss(child, fling ? vx : tx, fling ? vy : ty);
        } else {
            child.animate().translationX(0f).translationY(0f)
                    .setDuration(SPRING_BACK_DURATION)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(null)
                    .start();
        }
    }

    /**
     * Moves the child off screen along (dirX, dirY), then calls the dismiss listener once.
     */
    private void dismiss(View child, float dirX, float dirY) {
        dismissed = true;
        double length = Math.hypot(dirX, dirY);
        float distance = Math.max(getWidth(), getHeight()) * 1.5f;
        float toX = length == 0 ? 0f : (float) (dirX / length * distance);
        float toY = length == 0 ? distance : (float) (dirY / length * distance);
        child.animate().translationX(toX).translationY(toY)
                .setDuration(DISMISS_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (dismissListener != null) {
                            dismissListener.invoke();
                        }
                    }
                })
                .start();
    }
}
