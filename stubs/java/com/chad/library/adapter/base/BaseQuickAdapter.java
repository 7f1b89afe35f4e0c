// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which
// no registry serves here, with only the members this app calls: an adapter over a list of items,
// one layout per row, with item clicks, an empty view, a load-more footer and appear animations.
package com.chad.library.adapter.base;

import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Without headers, the adapter position of a row is its index in the data list. The empty view
 * is the only row while the list is empty, and the load-more footer follows the last item.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final int ITEM_VIEW = 0;
    protected static final int EMPTY_VIEW = 0x7f0e0001;
    protected static final int LOADING_VIEW = 0x7f0e0002;

    private static final long ANIMATION_DURATION = 300L;

    private final int layoutResId;
    private final List<T> data;

    private OnItemClickListener onItemClickListener;
    private View emptyView;

    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable;
    private int preLoadNumber = 1;

    private BaseAnimation animation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    private RecyclerView recyclerView;
    private GridLayoutManager.SpanSizeLookup installedLookup;

    private final Runnable requestLoadMore = new Runnable() {
        @Override
        public void run() {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMoreRequested();
            }
        }
    };

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Shows the given layout as the only row while the data list is empty. A later call replaces
     * the earlier view.
     */
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        emptyView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutResId, new FrameLayout(viewGroup.getContext()), false);
        refresh();
    }

    public void openLoadAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    /**
     * With true (the default) each position animates only the first time it appears; with false
     * rows animate every time they come into view.
     */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /**
     * The listener runs, posted on recyclerView, when a row within the preload number of the end
     * is bound. It is not asked again until loadMoreComplete, or a click on the fail view after
     * loadMoreFail; after loadMoreEnd the footer keeps showing its end view.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        refresh();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        if (enable && loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        refresh();
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        refresh();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /**
     * The whole list is refreshed, not only the footer, so items a caller appended without
     * notifying are shown too.
     */
    private void setLoadMoreStatus(int status) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(status);
            refresh();
        }
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && data.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreListener != null && loadMoreView != null && loadMoreEnable && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return data.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        return position < data.size() ? ITEM_VIEW : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            attachEmptyView(container);
            return createBaseViewHolder(container);
        }
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(inflate(loadMoreView.getLayoutId(), parent));
            View.OnClickListener retry = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreView != null && loadMoreListener != null
                            && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                        refresh();
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            holder.itemView.setOnClickListener(retry);
            View failView = loadMoreView.getFailView(holder);
            if (failView != null) {
                failView.setOnClickListener(retry);
            }
            return holder;
        }
        final K holder = createBaseViewHolder(inflate(layoutResId, parent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    /**
     * Subclasses declaring their own holder type override this to create it.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private void attachEmptyView(FrameLayout container) {
        if (emptyView == null || emptyView.getParent() == container) {
            return;
        }
        ViewParent oldParent = emptyView.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(emptyView);
        }
        container.removeAllViews();
        container.addView(emptyView);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            attachEmptyView((FrameLayout) holder.itemView);
            return;
        }
        autoLoadMore(position);
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder);
        } else {
            convert(holder, data.get(position));
        }
    }

    private void autoLoadMore(int position) {
        if (!hasLoadMoreFooter() || position < getItemCount() - preLoadNumber
                || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (recyclerView != null) {
            // Binding happens during layout, where the listener could not change the adapter.
            recyclerView.post(requestLoadMore);
        } else {
            requestLoadMore.run();
        }
    }

    private void refresh() {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            if (itemLookup == installedLookup) {
                return;
            }
            // The empty view and the footer take a whole line of the grid.
            installedLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_VIEW
                            ? itemLookup.getSpanSize(position) : grid.getSpanCount();
                }
            };
            grid.setSpanSizeLookup(installedLookup);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == ITEM_VIEW) {
            addAnimation(holder);
        }
    }

    private void addAnimation(K holder) {
        int position = holder.getLayoutPosition();
        if (animation == null || (firstOnly && position <= lastAnimatedPosition)) {
            return;
        }
        if (holder.runningAnimator != null) {
            holder.runningAnimator.end();
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animation.getAnimators(holder.itemView));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new LinearInterpolator());
        holder.runningAnimator = set;
        set.start();
        lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
