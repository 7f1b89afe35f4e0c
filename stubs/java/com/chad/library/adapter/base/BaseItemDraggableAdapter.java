// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which
// no registry serves here, with only the members this app calls: an adapter whose rows can be
// dragged to reorder and swiped away, driven by an ItemTouchHelper built on
// com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper itemTouchHelper;
    private int toggleViewId;
    private boolean dragOnLongPress;
    private boolean itemDragEnabled;
    private boolean itemSwipeEnabled;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Rows start dragging from the view toggleViewId (the whole row if the layout lacks it): on a
     * long press when dragOnLongPress is true, otherwise as soon as it is touched.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        itemDragEnabled = true;
        // Rows bound before this call get their drag handle on the rebind.
        notifyDataSetChanged();
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled && itemTouchHelper != null;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener) {
        this.onItemSwipeListener = onItemSwipeListener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() != ITEM_VIEW || !isItemDraggable()) {
            return;
        }
        View toggle = toggleViewId == 0 ? null : holder.getView(toggleViewId);
        if (toggle == null) {
            toggle = holder.itemView;
        }
        if (dragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isItemDraggable()) {
                        return false;
                    }
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() != MotionEvent.ACTION_DOWN || !isItemDraggable()) {
                        return false;
                    }
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        }
    }

    /**
     * The data index of the holder's item, or NO_POSITION if it has none (removed, or the empty
     * view or footer).
     */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        return position >= 0 && position < getData().size() ? position : RecyclerView.NO_POSITION;
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragStart(holder, dataPosition(holder));
        }
    }

    /**
     * Moves source's item to target's position in the data. Returns false if either row has no
     * item.
     */
    public boolean onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        List<T> data = getData();
        for (int i = from; i < to; i++) {
            Collections.swap(data, i, i + 1);
        }
        for (int i = from; i > to; i--) {
            Collections.swap(data, i, i - 1);
        }
        notifyItemMoved(from, to);
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
        return true;
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragEnd(holder, dataPosition(holder));
        }
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null) {
            onItemSwipeListener.onItemSwipeStart(holder, dataPosition(holder));
        }
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null) {
            onItemSwipeListener.clearView(holder, dataPosition(holder));
        }
    }

    /**
     * Removes the swiped row's item from the data, then tells the listener where it was.
     */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = dataPosition(holder);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        getData().remove(position);
        if (getData().isEmpty()) {
            // The empty view or the footer may come or go along with the last item.
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
        if (onItemSwipeListener != null) {
            onItemSwipeListener.onItemSwiped(holder, position);
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        int layoutPosition = holder.getLayoutPosition();
        if (onItemSwipeListener != null && dataPosition(holder) != RecyclerView.NO_POSITION
                && layoutPosition >= 0 && layoutPosition < getData().size()) {
            onItemSwipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
