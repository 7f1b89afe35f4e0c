// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which
// no registry serves here, with only the members this app calls: rows grow from a smaller scale.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {

    private static final float START_SCALE = 0.5f;

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", START_SCALE, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", START_SCALE, 1f)
        };
    }
}
