/*
 * Shows the shopping basket as a dialog with two vertical lists: items still to buy and items
 * already done, both loaded from QueriesShoppingList. Swiping a still row moves that product to
 * done in storage, and then the done list is reloaded from the query. The clear icon ends the
 * shopping in storage, empties both lists, plays an animation and dismisses the dialog when it
 * ends. If both lists are empty when the view is built, an empty-cart animation plays and closes
 * the dialog instead. Each resume resizes the window to a fraction of the display.
 */
package com.veltafen.nooralkafeel.fragments.dialogs;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.adpters.AdapterDoneList;
import com.veltafen.nooralkafeel.adpters.AdapterStillList;
import com.veltafen.nooralkafeel.db.queries.QueriesShoppingList;
import com.veltafen.nooralkafeel.db.tables.products.Product;

import java.util.ArrayList;
import java.util.List;

public class DialogBasket extends DialogFragment {

    private static final String TAG = "DialogBasket";

    private RecyclerView stillRV, doneRV;
    private AdapterStillList adapterStill;
    private AdapterDoneList adapterDone;
    /**
     * Data for the still adapter. It is cleared and refilled in place rather than reassigned, so
     * the list object handed to the adapter in setupStillList stays the same one.
     */
    private List<Product> listStillItems = new ArrayList<>();
    private List<Product> listDoneItems = new ArrayList<>();
    /**
     * Used by both the empty-cart and clear-cart animations. It is assigned in onCreateView before
     * either of them can run.
     */
    private LottieAnimationView lottieAnimationView;

    public DialogBasket() {
        // Required empty public constructor
    }

    /**
     * Gives the fragment an empty arguments bundle; nothing is read back from it in this class.
     */
    public static DialogBasket newInstance() {

        DialogBasket fragment = new DialogBasket();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_frag_shopping_basket, container, false);

        // Both setups must run before the emptiness check below, because they are what fill the
        // two lists from storage.
        setupStillList(v);
        setupDoneList(v);

        lottieAnimationView = v.findViewById(R.id.animation_view);
        // This check runs once, at creation. Later changes to the lists do not run it again.
        if (listStillItems.isEmpty() && listDoneItems.isEmpty()) { whenCartIsEmpty(); }

        ImageView clearBasket = v.findViewById(R.id.clearShoppingList_IV_Id);
        clearBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShoppingList();
            }
        });

        return v;
    }

    private void setupStillList(View v) {
        stillRV = v.findViewById(R.id.still_RV_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        stillRV.setLayoutManager(layoutManager);
        stillRV.setHasFixedSize(true);

        // The adapter is built before the data is loaded; the notifyDataSetChanged call after
        // addAll makes it show the rows that were just added.
        adapterStill = new AdapterStillList(getActivity(), R.layout.row_item_shopping_list_still, listStillItems);

        stillRV.setAdapter(adapterStill);

        listStillItems.addAll(QueriesShoppingList.getStillItems());
        adapterStill.notifyDataSetChanged();

        // One ItemTouchHelper serves both dragging and swiping. The library callback wraps the
        // adapter so that gestures reach the adapter's drag and swipe hooks.
        ItemDragAndSwipeCallback itemDragAndSwipeCallbackRight = new ItemDragAndSwipeCallback(adapterStill);
        ItemTouchHelper itemTouchHelperRight = new ItemTouchHelper(itemDragAndSwipeCallbackRight);
        itemTouchHelperRight.attachToRecyclerView(stillRV);

        // enable dragging items on long press
        adapterStill.enableDragItem(itemTouchHelperRight, R.id.item_layout, true);
        adapterStill.setOnItemDragListener(onItemDragListener);

        // enabled the item swipe
        adapterStill.enableSwipeItem();
        adapterStill.setOnItemSwipeListener(onItemSwipeListener);
    }

    /**
     * All three drag hooks are empty, so a reordered row moves only on screen and nothing here
     * stores the new order.
     */
    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
        }
    };

    private OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {}

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {}

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

            // The swiped row's own tag, set in onItemSwipeMoving, so another row moving meanwhile
            // can't change it.
            String removedItemId = (String) viewHolder.itemView.getTag();
            Log.e(TAG, "this item has been removed from the list: " + removedItemId);
            // Storage is updated first so that the done-items query below already includes the
            // swiped product.
            QueriesShoppingList.removeFromStillAddInDone(removedItemId);

            // Setting the same adapter again makes the RecyclerView drop its current still rows
            // and bind them again.
            stillRV.setAdapter(adapterStill);
            // The done list is emptied and fully reloaded rather than appended to, so its order
            // follows the query.
            listDoneItems.clear();
            listDoneItems.addAll(QueriesShoppingList.getDoneItems());
            adapterDone.notifyDataSetChanged();
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            // Runs repeatedly while the row moves. The id last captured on this row is the one
            // onItemSwiped uses.
            int position = viewHolder.getLayoutPosition();
            // getLayoutPosition indexes listStillItems directly, which relies on the list order
            // matching the rows shown. For example, the third visible row is tagged with the id
            // from listStillItems.get(2).
            viewHolder.itemView.setTag(listStillItems.get(position).getId());
        }
    };

    private void setupDoneList(View v) {
        doneRV = v.findViewById(R.id.done_RV_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        doneRV.setLayoutManager(layoutManager);
        doneRV.setHasFixedSize(true);

        adapterDone = new AdapterDoneList(getActivity(), R.layout.row_item_shopping_list_done, listDoneItems);
        doneRV.setAdapter(adapterDone);
        listDoneItems.addAll(QueriesShoppingList.getDoneItems());
        adapterDone.notifyDataSetChanged();
    }

    private void whenCartIsEmpty() {
        // Plays at twice the normal speed. The listener below closes the dialog as soon as the
        // animation ends.
        lottieAnimationView.setAnimation(R.raw.cart_is_empty);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setSpeed(2);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                getDialog().dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
    }

    private void clearShoppingList() {
        // Storage is cleared first, then the in-memory lists and both adapters, so the rows vanish
        // while the clear-cart animation plays. The end of that animation dismisses the dialog.
        QueriesShoppingList.finishShopping();
        listStillItems.clear();
        listDoneItems.clear();
        adapterStill.notifyDataSetChanged();
        adapterDone.notifyDataSetChanged();

        lottieAnimationView.setAnimation(R.raw.clear_cart);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setSpeed(2);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getDialog().dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });


    }

    private void resizeDialog() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        // With no window, the dialog keeps its default size.
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            // size the dialog relative to the screen

            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // The int casts truncate the result: a 1081 x 1920 display gives 864 x 1440, which is
            // 80% of the width and 75% of the height.
            window.setLayout((int) (width * 0.8), (int) (height * .75));
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the size is recomputed from the current display, for
        // example after a rotation.
        resizeDialog();
        super.onResume();
    }
}
