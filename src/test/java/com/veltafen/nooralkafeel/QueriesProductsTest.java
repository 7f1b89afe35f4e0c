/*
 * Tests the product queries. Inserting products merges them by id, while categories and sliders
 * are replaced on each insert. Product reads keep only the visible rows of the requested language,
 * newest date first, up to the given limit, including reads by category.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;
import com.veltafen.nooralkafeel.db.tables.products.Slider;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class QueriesProductsTest extends AppTestBase {

    private static <T> List<T> parse(String json, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    private static String ids(List<Product> products) {
        // Gives the ids in list order as text, such as "[2, 1]", so order is part of every check.
        return products.stream().map(Product::getId).collect(Collectors.toList()).toString();
    }

    @Test
    public void productsAreMergedWhileCategoriesAndSlidersAreReplaced() {
        QueriesProducts.insertProducts(parse("[{id:'1',langid:'1',visible:1,date:'1',images:[]},"
                + "{id:'2',title:'old',langid:'1',visible:1,date:'2',images:[]}]", Product[].class));
        // Product 2 comes again with a new title; it must update that row, leaving two products.
        QueriesProducts.insertProducts(parse("[{id:'2',title:'new',langid:'1',visible:1,date:'2',images:[]}]", Product[].class));
        // Product 1 is kept, and product 2 comes first with its later date.
        assertEquals("[2, 1]", ids(QueriesProducts.getProducts("1", 10)));
        // Only product 2 has a title, so the second argument selects the product.
        assertEquals("new", QueriesProducts.getProduct("1", "2").getTitle());

        QueriesProducts.insertCategories(parse("[{cat_id:'a',langid:'1'}]", ProductsCategory[].class));
        // The second insert drops category a, and c is in language 2, so language 1 shows only b.
        QueriesProducts.insertCategories(parse("[{cat_id:'b',langid:'1'},{cat_id:'c',langid:'2'}]", ProductsCategory[].class));
        var categories = QueriesProducts.getCategories("1");
        assertEquals(1, categories.size());
        assertEquals("b", categories.get(0).getCat_id());

        QueriesProducts.insertSliders(parse("[{image:'x'}]", Slider[].class));
        // Sliders behave the same way: after two inserts only y is stored.
        QueriesProducts.insertSliders(parse("[{image:'y'}]", Slider[].class));
        var sliders = QueriesProducts.getSlidersFromDB();
        assertEquals(1, sliders.size());
        assertEquals("y", sliders.get(0).getImage());
    }

    @Test
    public void productListsKeepLanguageVisibilityNewestFirstAndLimit() {
        // Rows 4 and 5 have the latest date, 9, but 4 is hidden and 5 is in language 2, so neither
        // may appear.
        QueriesProducts.insertProducts(parse("[{id:'1',cat_id:'a',langid:'1',visible:1,date:'1',images:[]},"
                + "{id:'2',cat_id:'b',langid:'1',visible:1,date:'3',images:[]},"
                + "{id:'3',cat_id:'a',langid:'1',visible:1,date:'2',images:[]},"
                + "{id:'4',cat_id:'a',langid:'1',visible:0,date:'9',images:[]},"
                + "{id:'5',cat_id:'a',langid:'2',visible:1,date:'9',images:[]}]", Product[].class));
        // Visible language-1 rows sorted by date are 2 (date 3), 3 (date 2) and 1 (date 1); the
        // limit of 2 keeps 2 and 3.
        assertEquals("[2, 3]", ids(QueriesProducts.getProducts("1", 2)));
        // Category a leaves rows 3 and 1, and a limit of 1 keeps 3, the newer one.
        assertEquals("[3]", ids(QueriesProducts.getProductsByCategory("1", "a", 1)));
        assertEquals("[3, 1]", ids(QueriesProducts.getProductsByCategory("1", "a", 10)));
    }
}
