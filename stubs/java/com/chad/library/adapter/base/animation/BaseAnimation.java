// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which
// no registry serves here, with only the members this app calls: the item animation contract.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {

    /**
     * The animators played together on a row's view when it appears.
     */
    Animator[] getAnimators(View view);
}
