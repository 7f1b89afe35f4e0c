/*
 * Tests that the shopping list follows the current language. Items added as pending show only
 * under their own language, and moving an item to done takes it out of the pending list. Finishing
 * the shopping under one language empties the pending and done lists, including another language's
 * done item.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.queries.QueriesShoppingList;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class QueriesShoppingListTest extends AppTestBase {

    private static void language(String id) {
        saveLanguage(id);
        // setLangIdForAll makes the newly saved id the one the shopping-list queries use.
        new LangConfiguration(context()).setLangIdForAll();
    }

    private static String ids(List<Product> products) {
        // Ids are sorted, so these checks ignore list order.
        return products.stream().map(Product::getId).sorted().collect(Collectors.toList()).toString();
    }

    @Test
    public void shoppingListKeepsPendingAndDoneItemsPerLanguageUntilFinished() {
        // Products 1 and 2 are in language 1 and product 3 in language 2.
        QueriesProducts.insertProducts(Arrays.asList(new Gson().fromJson("[{id:'1',langid:'1',images:[]},"
                + "{id:'2',langid:'1',images:[]},{id:'3',langid:'2',images:[]}]", Product[].class)));
        language("1");
        QueriesShoppingList.addItemToStillList("1");
        QueriesShoppingList.addItemToStillList("2");
        language("2");
        QueriesShoppingList.addItemToStillList("3");
        // Items 1 and 2, added under language 1, are hidden while language 2 is current.
        assertEquals("[3]", ids(QueriesShoppingList.getStillItems()));
        // Item 3 goes to done under language 2, so what finishShopping under language 1 does to it
        // can be checked later.
        QueriesShoppingList.removeFromStillAddInDone("3");

        language("1");
        QueriesShoppingList.removeFromStillAddInDone("1");
        assertEquals("[2]", ids(QueriesShoppingList.getStillItems()));
        assertEquals("[1]", ids(QueriesShoppingList.getDoneItems()));

        QueriesShoppingList.finishShopping();
        assertEquals("[]", ids(QueriesShoppingList.getStillItems()));
        assertEquals("[]", ids(QueriesShoppingList.getDoneItems()));
        language("2");
        // Item 3, done under language 2, was cleared by the finish done under language 1.
        assertEquals("[]", ids(QueriesShoppingList.getDoneItems()));
        // Restores language 1 for the tests that follow.
        language("1");
    }
}
