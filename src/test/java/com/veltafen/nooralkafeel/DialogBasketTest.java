/*
 * Exercises the shopping basket dialog. Products are added from the product screen, the basket is
 * opened from MainActivity's basket frame, and rows are swiped from the still list to the done
 * list. Clearing empties both lists and both tables, and the dialog closes only after its Lottie
 * animation. openBasket stores the activity in main, which closesAfterAnimation reads, so
 * openBasket must run first.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.queries.QueriesShoppingList;
import com.veltafen.nooralkafeel.db.tables.products.Product;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

public class DialogBasketTest extends AppTestBase {

    MainActivity main;

    /**
     * executePendingTransactions makes the dialog added by the click findable by its tag straight
     * away.
     */
    View openBasket() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.frameLayout_Id).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag("ShoppingBasket").getView();
    }

    /** The Lottie animation shows and plays to its end before the basket closes. */
    void closesAfterAnimation(View basket) {
        LottieAnimationView lottie = basket.findViewById(R.id.animation_view);
        assertEquals(View.VISIBLE, lottie.getVisibility());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShoppingBasket"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ShoppingBasket") == null);
        // Progress near the end shows that the dialog waited for the animation rather than closing
        // at once.
        assertTrue(lottie.getProgress() > 0.9f);
    }

    static void addToBasket(String id) {
        ReadProductActivity p = DetailsFromNotificationTest.open(ReadProductActivity.class, IntentKeys.productIntentKey, id);
        // Waits until the product is stored for language 2, so the button acts on a fetched
        // product.
        waitFor(() -> QueriesProducts.getProduct("2", id) != null);
        ArrayList<View> out = new ArrayList<>();
        // Finds the add button by its visible text and clicks the first match. This throws if no
        // view carries that text.
        p.getWindow().getDecorView().findViewsWithText(out, p.getString(R.string.product_addToBasket), View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }

    static String titles(RecyclerView rv) {
        String s = "";
        // Puts ";" after each title. The adapter's data must hold Product objects, or the cast
        // fails.
        for (Object p : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) s += ((Product) p).getTitle() + ";";
        return s;
    }

    @Test
    public void addedProductsSwipeToDoneAndClear() {
        saveLanguage("2");
        addToBasket("201");
        addToBasket("202");
        View basket = openBasket();
        RecyclerView still = basket.findViewById(R.id.still_RV_ID);
        RecyclerView done = basket.findViewById(R.id.done_RV_ID);
        assertEquals("Product 1;Product 2;", titles(still));

        // Swipes the second row right, drawing a frame after each event as the screen does.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to position 1 and idling puts that row first on screen, so child 0 is the
        // second product, as the next assert checks.
        still.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = still.getChildAt(0);
        assertEquals(1, still.getChildAdapterPosition(row));
        // Touches the row's vertical middle and moves right from x 20 to x 200. The events are
        // DOWN, three MOVEs and UP, 10 ms apart, for a 180-pixel swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {20, 40, 80, 140, 200};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            still.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xs[i], y, 0));
            still.draw(new Canvas());
        }
        // One second of idle time lets the swipe-out animation finish so the row reaches the done
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Product 1;", titles(still));
        assertEquals("Product 2;", titles(done));
        // After the swipe, one row is left in the still table and it matches the single remaining
        // row on screen.
        assertEquals(1, QueriesShoppingList.getStillItems().size());

        basket.findViewById(R.id.clearShoppingList_IV_Id).performClick();
        assertEquals("", titles(still) + titles(done));
        assertEquals(0, QueriesShoppingList.getStillItems().size() + QueriesShoppingList.getDoneItems().size());
        closesAfterAnimation(basket);
    }

    @Test
    public void swipedRowMovesItsOwnProductWhileAnotherRowMoves() {
        saveLanguage("2");
        addToBasket("201");
        addToBasket("202");
        View basket = openBasket();
        RecyclerView still = basket.findViewById(R.id.still_RV_ID);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is made tall enough to hold holders for both rows.
        still.layout(still.getLeft(), still.getTop(), still.getRight(), still.getTop() + 1000); // both rows shown
        RecyclerView.ViewHolder first = still.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = still.findViewHolderForAdapterPosition(1);
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) still.getAdapter();

        // the first row's swipe-out animation is drawn while the second row is dragged
        adapter.onItemSwiping(new Canvas(), first, 300, 0, false);
        adapter.onItemSwiping(new Canvas(), second, 40, 0, true);
        // Completing the first holder's swipe must move Product 1, even though the second row was
        // the last one reported as swiping.
        adapter.onItemSwiped(first);
        assertEquals("Product 1;", titles(basket.findViewById(R.id.done_RV_ID)));
        assertEquals("Product 2;", titles(still));
    }

    @Test
    public void emptyBasketPlaysItsAnimationAndCloses() {
        // With nothing added, the basket opens empty and still plays its animation before closing.
        closesAfterAnimation(openBasket());
    }
}
