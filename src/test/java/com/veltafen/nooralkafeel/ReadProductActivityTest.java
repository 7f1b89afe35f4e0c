/*
 * Drives ReadProductActivity through Robolectric with an intent carrying a product id and a click
 * source, then reads its title and description views. One test stores a product, calls goOffline()
 * and checks that the stored values are shown and that addToBasket puts the product in the
 * shopping list. The other passes a null source and waits until the stored title is replaced by a
 * fetched one that the database also ends up holding.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.queries.QueriesShoppingList;
import com.veltafen.nooralkafeel.db.tables.products.Product;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReadProductActivityTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * it is returned.
     */
    private static ReadProductActivity open(String id, String source) {
        Intent intent = new Intent(context(), ReadProductActivity.class)
                .putExtra(IntentKeys.productIntentKey, id).putExtra(IntentKeys.clickSourceKey, source);
        return Robolectric.buildActivity(ReadProductActivity.class, intent).setup().get();
    }

    private static String title(ReadProductActivity a) {
        return ((TextView) a.findViewById(R.id.product_title_TV_ID)).getText().toString();
    }

    @Test
    public void showsTheStoredProductAndAddsItToTheBasket() {
        goOffline();
        QueriesProducts.insertProduct(new Product("p1", "Lamp", "<b>Bright</b> lamp", "", "1", "1", 1, "1"));
        ReadProductActivity activity = open("p1", IntentKeys.isNotNotification);
        assertEquals("Lamp", title(activity));
        // The stored description contains a bold tag; only its text is expected on screen.
        assertEquals("Bright lamp", ((TextView) activity.findViewById(R.id.product_description_TV_ID)).getText().toString());
        activity.addToBasket(null);
        assertEquals("p1", QueriesShoppingList.getStillItems().get(0).getId());
    }

    @Test
    public void fromANotificationFetchesTheProductAndStoresIt() {
        QueriesProducts.insertProduct(new Product("101", "old", "", "", "1", "1", 1, "1"));
        // A null click source is the notification case, and the stored title "old" must give way
        // to the server's.
        ReadProductActivity activity = open("101", null);
        waitFor(() -> !title(activity).isEmpty());
        assertNotEquals("old", title(activity));
        // A second wait checks that the database now holds the same title the screen shows.
        waitFor(() -> title(activity).equals(QueriesProducts.getProduct("1", "101").getTitle()));
    }
}
