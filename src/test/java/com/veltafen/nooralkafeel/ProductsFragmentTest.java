/*
 * Tests the products tab of the main screen and holds the helpers the other list tests import.
 * count gives a list's expected size from the stub data.json, data reaches a RecyclerView
 * adapter's list, and scrollUntil, show and openTab drive the UI. failedPageRetries checks a
 * list's failed-page footer under two kinds of failure. The tests cover loading in the saved
 * language, paging, saving to the database, retry, and what each list shows offline from cached
 * rows.
 */
package com.veltafen.nooralkafeel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltafen.nooralkafeel.activities.GridProductsActivity;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.db.queries.*;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;
import com.veltafen.nooralkafeel.db.tables.videos.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProductsFragmentTest extends AppTestBase {

    /** Visible items of a data.json section whose key has the value (all, if key is null). */
    static int count(String section, String key, String value) throws IOException {
        int n = 0;
        try (FileReader r = new FileReader("stubs/server/data.json")) {
            // The JSON file is read again on every call; section names a top-level array of it.
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray(section)) {
                JsonObject o = e.getAsJsonObject();
                // A row counts when its key field, compared as a string, equals value and it
                // either has no visible field or has visible 1; when key is given every row must
                // have that field.
                if ((key == null || o.get(key).getAsString().equals(value))
                        && (!o.has("visible") || o.get("visible").getAsInt() == 1)) n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(View rv) {
        // Callers keep the returned list and poll its size while pages load; rv must be a
        // RecyclerView with a BaseQuickAdapter.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) rv).getAdapter()).getData();
    }

    /** Scrolls the list to its end, as the user does, until it holds all the items. */
    static <T> List<T> scrollUntil(View rv, int total) {
        List<T> list = data(rv);
        waitFor(() -> {
            ((RecyclerView) rv).scrollToPosition(list.size());
            return list.size() == total;
        });
        return list;
    }

    static View failView(RecyclerView rv) {
        View fail = rv.findViewById(R.id.progress_bar_fail);
        // Returns the fail view only when it exists and is on screen, and null otherwise; the
        // waits below use this as their condition.
        return fail != null && fail.isShown() ? fail : null;
    }

    /**
     * The page after the shown ones fails with the server down, then offline: each time the
     * footer shows its fail view, and a tap on it, back online, loads the page.
     */
    static void failedPageRetries(View view) throws IOException {
        RecyclerView rv = (RecyclerView) view;
        List<?> list = data(rv);
        // shown is the size before the failing page, and the list must keep it until a retry
        // succeeds.
        int shown = list.size();
        // First failure: with the server down, scrolling to the end asks for the next page until
        // the fail view appears.
        whileServerDown(() -> waitFor(() -> {
            rv.scrollToPosition(list.size());
            return failView(rv) != null;
        }));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so online state can be restored after goOffline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        goOffline();
        // Second failure: a tap while offline retries, the fail view must show again, and no rows
        // may be added.
        failView(rv).performClick();
        waitFor(() -> failView(rv) != null);
        assertEquals(shown, list.size());
        // Restoring the saved network info brings the app back online, so the next tap must load
        // the page and grow the list.
        shadowOf(cm).setActiveNetworkInfo(online);
        failView(rv).performClick();
        waitFor(() -> list.size() > shown);
    }

    /** Selects the tab of MainActivity and returns the view of that id it then shows. */
    static View show(MainActivity a, int tab, int id) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The condition is true at once; the call is made only for the wait itself, so the
        // selected tab comes up before findViewById.
        waitFor(() -> true);
        return a.findViewById(id);
    }

    static View openTab(int tab, int id) {
        // Each call builds a fresh MainActivity.
        return show(Robolectric.setupActivity(MainActivity.class), tab, id);
    }

    @Test
    public void homeFillsFromServerInSavedLanguageAndLoadsPage2() throws IOException {
        saveLanguage("2");
        // Expected sizes come from data.json: the id-2 products and all sliders.
        int total = count("products", "langid", "2"), sliders = count("sliders", null, null);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        List<Product> products = data(a.findViewById(R.id.lastProducts_RV_ID));
        List<ProductsCategory> categories = data(a.findViewById(R.id.Category_RV_ID));
        // Both flags must be set and the first page of products in before any check.
        waitFor(() -> Statics.isSliderUpdated && Statics.isCategoryUpdated && products.size() == 15); // count=15
        // The shown slide's URL must start with the slider image base, so slides are built from
        // server images.
        assertTrue(((SliderLayout) a.findViewById(R.id.image_slider_ID)).getCurrentSlider().getUrl().startsWith(APIs.getSliderThumbImage));
        assertEquals(count("categories", "langid", "2"), categories.size());
        for (ProductsCategory c : categories) assertEquals("2", c.getLangid());
        // products is the same list, so the language check below covers every page that scrolling
        // loaded.
        scrollUntil(a.findViewById(R.id.lastProducts_RV_ID), total);
        for (Product p : products) assertEquals("2", p.getLangid());
        // Saving runs apart from display, so both database counts are polled; 99 is a limit above
        // the total.
        waitFor(() -> QueriesProducts.getSlidersFromDB().size() == sliders && QueriesProducts.getProducts("2", 99).size() == total);

        // the tab opened again shows the fetched products from the database
        products.clear();
        // Switching to news and back makes the products tab show again; its old list was emptied,
        // so the full count can only come from the saved rows.
        show(a, 0, R.id.news_LV_ID);
        assertEquals(total, data(show(a, 3, R.id.lastProducts_RV_ID)).size());
    }

    @Test
    public void failedProductsPageRetries() throws IOException {
        saveLanguage("2");
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // The first page of 15 is awaited before the retry check.
        waitFor(() -> data(a.findViewById(R.id.lastProducts_RV_ID)).size() == 15);
        failedPageRetries(a.findViewById(R.id.lastProducts_RV_ID));
    }

    static String row(int id, int lang) {
        // One JSON row whose fields fit every cached type used below; for example, row(3, 1) gives
        // id 3, langid 1, date 3 and city c3, and every row is visible in category 11.
        return "{id:'" + id + "',langid:'" + lang + "',cat_id:'11',visible:1,date:'" + id + "',city:'c" + id + "',regions:[],images:[]}";
    }

    @Test
    public void offlineListsShowCachedRowsAndWarn() {
        saveLanguage("2");
        // Two rows are in language 2 and one in language 1, so each language-2 list must show
        // exactly 2.
        String rows = "[" + row(1, 2) + "," + row(2, 2) + "," + row(3, 1) + "]";
        Gson g = new Gson();
        QueriesProducts.insertProducts(asList(g.fromJson(rows, Product[].class)));
        QueriesNews.insertInNewsTable(asList(g.fromJson(rows, NewsEntity[].class)));
        QueriesVideos.insertVideos(asList(g.fromJson(rows, Video[].class)));
        QueriesAgents.insertCities(asList(g.fromJson(rows, Agents01Cities[].class)));
        QueriesSeCe.insertCities(asList(g.fromJson(rows, Mod01City[].class)));
        // The app goes offline before the screen starts, so every list must fall back to the
        // cached rows.
        goOffline();

        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Pairs of tab index and list id; products is checked at start and again after the other
        // tabs.
        int[][] lists = {{3, R.id.lastProducts_RV_ID}, {0, R.id.news_LV_ID}, {1, R.id.videos_RV_ID}, {3, R.id.lastProducts_RV_ID}};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(2, data(show(a, lists[i][0], lists[i][1])).size());
            // Each list shown must add exactly one no-connection toast, so the count climbs from 1
            // to 4.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        View buy = show(a, 2, R.id.buyViewpager_ID);
        // Each of the branches pager's two pages must hold 2 city tabs, one for each language-2
        // city.
        for (int i = 0; i < 2; i++)
            assertEquals(2, ((TabLayout) BranchesServerTest.pages(buy).getItem(i).getView().findViewById(R.id.citiesTabs_ID)).getTabCount());

        // Category 11 is the one all cached rows share.
        Intent open = new Intent(a, GridProductsActivity.class).putExtra("CATEGORY-ID", "11");
        GridProductsActivity grid = Robolectric.buildActivity(GridProductsActivity.class, open).setup().get();
        assertEquals(2, data(grid.findViewById(R.id.products_RV_ID)).size());
        // The grid's offline load adds the fifth toast, the no-connection message.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.toast_noInternetConnection), ShadowToast.getTextOfLatestToast());
    }
}
