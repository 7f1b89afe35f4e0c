/*
 * Shows the products of one category in a two-column grid, fetching them a page at a time from a
 * JSON endpoint and falling back to stored products when offline. onCreate reads the category
 * title and id from the intent, and manageProductsGridView builds the adapter and loads the first
 * page. After that, the adapter's load-more callback fetches later pages through getFromJson.
 * currentPage, totalPages and pageLoaded are shared between the Volley callbacks and that
 * load-more callback. Each parsed page is appended to listProducts, and a copy of the list is
 * written to the database on a background thread. Tapping a product opens ReadProductActivity, and
 * the basket icon opens DialogBasket.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.adpters.AdapterGridProducts;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.customTextViews.TextViewRegular;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.fragments.dialogs.DialogBasket;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridProductsActivity extends AppCompatActivity {

    private String TAG = "GridProductsActivity";
    /**
     * Category id taken from the intent, reused for every page request.
     */
    String receivedCategoryId;
    TextViewRegular textViewRegular;
    ImageView imageView;
    RecyclerView gridRV; // grid RecyclerView
    /**
     * Backing list handed to the adapter; this class only appends to it, so a click position
     * indexes it directly.
     */
    List<Product> listProducts = new ArrayList<>();
    AdapterGridProducts adapterGridProducts;
    /**
     * Next page to request; set to 1 in manageProductsGridView and advanced once per response.
     */
    int currentPage;
    /**
     * Page count from the last response's "pages" field; it stays 0 until a response arrives.
     */
    int totalPages;
    /**
     * Read by the load-more callback. A failed page sets it to false for that callback, which
     * sets it back to true.
     */
    boolean pageLoaded = true;

    /**
     * Sets the app-wide language before anything is inflated, then hands the context built by
     * LangConfiguration.myCustomContext to the framework.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LangConfiguration langConfiguration = new LangConfiguration(newBase);
        langConfiguration.setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());

        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_related_products);

        textViewRegular = findViewById(R.id.category_title_TV_ID);
        textViewRegular.setText(getIntent().getStringExtra("CATEGORY-TITLE"));
        receivedCategoryId = getIntent().getStringExtra("CATEGORY-ID");
        // This call creates gridRV and adapterGridProducts, so it must come before the listeners
        // below; attaching them first would hit a null adapter.
        manageProductsGridView(receivedCategoryId);
        adapterGridProducts.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes the adapter's positions line up with listProducts, the list it was
                // constructed with.
                Product product = listProducts.get(position);

                Intent intent = new Intent(GridProductsActivity.this , ReadProductActivity.class);
                intent.putExtra(IntentKeys.productIntentKey , product.getId());
                intent.putExtra(IntentKeys.clickSourceKey , IntentKeys.isNotNotification);
                startActivity(intent);
            }
        });

        imageView = findViewById(R.id.basket_button_Id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialogBasket = new DialogBasket();
                dialogBasket.show(getSupportFragmentManager(), "ShoppingBasket");
            }
        });

        // Passing gridRV ties load-more to the grid's scrolling; the callback fires as the list
        // nears its end, early by the preload count set in manageProductsGridView.
        adapterGridProducts.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage is one past the last loaded page. With totalPages 3, pages 1 to 3
                // are fetched, and the next callback sees 4 > 3 and ends loading. Before any
                // response totalPages is 0, so a callback then ends loading at once (1 > 0).
                if (currentPage > totalPages) {
                    adapterGridProducts.loadMoreEnd();
                } else {
                    // This callback runs after each response, on a network error and when
                    // offline; getFromJson sets pageLoaded to false when the page failed.
                    getFromJson(receivedCategoryId, new Runnable() {
                        @Override
                        public void run() {
                            if (pageLoaded) {
                                adapterGridProducts.loadMoreComplete();
                            } else {
                                // Reset before reporting, so the next load-more attempt starts out
                                // assuming success.
                                pageLoaded = true;
                                Toasty.warning(GridProductsActivity.this,
                                        getResources().getString(R.string.toast_noInternetConnection)).show();
                                // currentPage was not advanced for a failed request, so the next
                                // attempt asks for the same page.
                                adapterGridProducts.loadMoreFail();
                            }
                        }
                    });
                }
            }
        }, gridRV);
    }


    /**
     * Resets paging to page 1 and builds the grid and its adapter around listProducts. It then
     * fills the grid from the first network page or, when offline, from QueriesProducts for the
     * current language and category.
     */
    public void manageProductsGridView(String receivedCategoryId) {
        currentPage = 1;
        gridRV = findViewById(R.id.products_RV_ID);
        gridRV.setLayoutManager(new GridLayoutManager(this, 2));
        gridRV.setHasFixedSize(true);
        adapterGridProducts = new AdapterGridProducts(this, R.layout.row_item_grid_product, listProducts);
        gridRV.setAdapter(adapterGridProducts);
        adapterGridProducts.setPreLoadNumber(5);
        // The empty view is a progress layout, so it shows while the first page is in flight and
        // stays while the list is empty.
        adapterGridProducts.setEmptyView(R.layout.progressbar_empty_recycler_view, gridRV);
        // Maps the adapter's loading, failed and ended footer states to views inside
        // progressbar_grid_recycler_view.
        adapterGridProducts.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.progressbar_grid_recycler_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progress_bar_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.progress_bar_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.progress_bar_end;
            }
        });
        boolean connectionState = Connections.getConnectionState(this);
        String CurrentLang = LangConfiguration.getCurrentLang();
        if (connectionState) {
            // onPost is null on the first load, so runAsFailed does nothing if this page fails;
            // pageLoaded stays true and only the empty view remains.
            getFromJson(receivedCategoryId, null);
        } else {
            // Stored rows are shown, but currentPage stays 1 and totalPages 0, so the first
            // load-more callback ends loading instead of fetching.
            listProducts.addAll(QueriesProducts.getProductsByCategory(CurrentLang, receivedCategoryId, 100));
            adapterGridProducts.notifyDataSetChanged();
            Toasty.warning(this, getResources().getString(R.string.toast_noInternetConnection)).show();
        }
    }


    /**
     * Requests page currentPage for the category and appends it to listProducts. When offline, or
     * when the page fails, onPost runs with pageLoaded set to false.
     */
    public void getFromJson(String mCategoryId, Runnable onPost) {

        // Connectivity is checked again because load-more calls this well after the first check.
        boolean connectionState = Connections.getConnectionState(this);

        String CurrentLang = LangConfiguration.getCurrentLang();
        final String mUrl = APIs.getRelatedProductsByCategory(CurrentLang, mCategoryId, currentPage);

        if (connectionState) {
            JsonObjectRequest productsReq = new JsonObjectRequest(Request.Method.GET, mUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new GsonBuilder().create();
                            try {
                                currentPage += 1;
                                // Refreshed on every response, so the end check in the load-more
                                // callback uses the latest count.
                                totalPages = response.getInt("pages");
                                JSONArray jsonArray = response.getJSONArray("products");
                                // Gson maps each element of the "products" array onto a Product;
                                // an empty array adds nothing but still counts as a loaded page.
                                Product[] productsArray = gson.fromJson(jsonArray.toString(), Product[].class);
                                listProducts.addAll(Arrays.asList(productsArray));
                                adapterGridProducts.notifyDataSetChanged();
                                // A copy of the whole accumulated list is passed, not only the
                                // new page, so later pages don't change it while it is inserted.
                                insertProductsInDatabase(new ArrayList<>(listProducts));

                                // Runs only after the list and adapter are updated, so
                                // loadMoreComplete sees the new items.
                                if (onPost != null) {
                                    onPost.run();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runAsFailed(onPost);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Paging state is left as it was; the load-more footer shows the failure.
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                    runAsFailed(onPost);
                }
            });
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(productsReq, "json_obj_req");
        } else {
            // Offline means no request is made, and the failure path runs at once on the caller's
            // thread.
            runAsFailed(onPost);
        }

    }

    /**
     * Flags failure only when a callback exists to consume and reset the flag. With a null onPost,
     * pageLoaded stays true, so a later load-more doesn't see a stale failure.
     */
    private void runAsFailed(Runnable onPost) {
        if (onPost != null) {
            pageLoaded = false;
            onPost.run();
        }
    }

    /**
     * The parameter shadows the field, and the thread reads the list it was given. Each call
     * starts a new thread, so the UI thread doesn't wait on the database. Threads from successive
     * pages run in no fixed order, and each one passes every product loaded so far again.
     */
    public void insertProductsInDatabase(final List<Product> listProducts) {
        Thread thread = new Thread() {
            public void run() {
                QueriesProducts.insertProducts(listProducts);
            }

        };
        thread.start();
    }
}
