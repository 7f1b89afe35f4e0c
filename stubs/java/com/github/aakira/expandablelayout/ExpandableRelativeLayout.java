// A small stand-in for the ExpandableLayout library's ExpandableRelativeLayout
// (com.github.aakira.expandablelayout), which no registry serves here, with only the members this
// app calls. It reads no custom attributes and always starts collapsed.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height animates between 0 (collapsed) and the height of its content
 * (expanded).
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private static final long DURATION = 300L;

    private boolean expanded;
    /** The height forced on the layout, or -1 to use the content's height. */
    private int forcedHeight = 0;
    private int contentHeight;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The settled state: it changes only when the expand or collapse animation ends, so right
     * after toggle() it still reports the state the layout is leaving.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Starts collapsing an expanded layout, or expanding a collapsed one. Ignored while an
     * animation is still running.
     */
    public void toggle() {
        if (animator != null) {
            return;
        }
        animateHeight(getHeight(), expanded ? 0 : contentHeight, !expanded);
    }

    private void animateHeight(int from, int to, final boolean expanding) {
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                forcedHeight = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                expanded = expanding;
                // Once expanded, the layout follows its content again if that changes.
                forcedHeight = expanding ? -1 : 0;
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = getMeasuredHeight();
        if (forcedHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), forcedHeight);
        }
    }
}
