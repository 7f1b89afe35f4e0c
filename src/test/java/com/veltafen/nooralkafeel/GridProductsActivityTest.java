/*
 * Robolectric tests for the category product grid. The first test clicks the first category tile
 * on the main screen and builds the grid from the intent that click started. It then checks the
 * grid's title and scrolls until every visible product of that category, counted from
 * stubs/server/data.json, is loaded. The second test opens the grid directly with a category id
 * and runs the shared failed-page retry check from ProductsFragmentTest.
 */
package com.veltafen.nooralkafeel;

import static com.veltafen.nooralkafeel.ProductsFragmentTest.count;
import static com.veltafen.nooralkafeel.ProductsFragmentTest.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltafen.nooralkafeel.activities.GridProductsActivity;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

public class GridProductsActivityTest extends AppTestBase {

    @Test
    public void categoryClickOpensAGridThatPagesThroughTheCategory() throws IOException {
        saveLanguage("1");
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        RecyclerView categories = a.findViewById(R.id.Category_RV_ID);
        // Categories arrive asynchronously, so the wait needs both the flag and at least one
        // laid-out child; clicking position 0 needs a bound view holder.
        waitFor(() -> Statics.isCategoryUpdated && categories.getChildCount() > 0);
        // The first category is read from the adapter's data so its title and id can be compared
        // with what the grid shows.
        ProductsCategory category = ProductsFragmentTest.<ProductsCategory>data(categories).get(0);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click only records the intent, so the grid built from getNextStartedActivity gets
        // exactly the extras the main screen set.
        GridProductsActivity grid = Robolectric.buildActivity(GridProductsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(category.getCat_title(), ((TextView) grid.findViewById(R.id.category_title_TV_ID)).getText().toString());
        RecyclerView rv = grid.findViewById(R.id.products_RV_ID);
        List<Product> products = data(rv);
        // The first page must be complete before scrolling starts; products is the list the
        // adapter returns, so polling its size sees pages arrive.
        waitFor(() -> products.size() == 20); // count=20 a page
        // The target is the number of visible data.json products with this cat_id, and every
        // loaded row must then carry that id.
        List<Product> all = ProductsFragmentTest.scrollUntil(rv, count("products", "cat_id", category.getCat_id()));
        for (Product p : all) assertEquals(category.getCat_id(), p.getCat_id());
    }

    @Test
    public void failedGridPageRetries() throws IOException {
        saveLanguage("1");
        Intent open = new Intent(context(), GridProductsActivity.class).putExtra("CATEGORY-ID", "1");
        GridProductsActivity grid = Robolectric.buildActivity(GridProductsActivity.class, open).setup().get();
        // A first full page of 20 is awaited so there is a page after it for failedPageRetries to
        // fail.
        waitFor(() -> data(grid.findViewById(R.id.products_RV_ID)).size() == 20);
        ProductsFragmentTest.failedPageRetries(grid.findViewById(R.id.products_RV_ID));
    }
}
