/*
 * Builds the products screen from three parts: an image slider, a horizontal list of the latest
 * products that pages in from the API, and a horizontal row of categories. Each part first shows
 * rows from the local database. When there is a connection and a Statics flag or counter says the
 * data has not been fetched yet, it replaces or extends them with a Volley response, which is then
 * written back to the database on a background thread. The products list's paging state lives in
 * Statics, and the load-more callback learns of a failed page through pageLoaded, which
 * runAsFailed sets. Clicks open a product's detail screen or a category's grid.
 */
package com.veltafen.nooralkafeel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.activities.GridProductsActivity;
import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.adpters.AdapterCategoryRV;
import com.veltafen.nooralkafeel.adpters.AdapterLastProductsRV;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;
import com.veltafen.nooralkafeel.db.tables.products.Slider;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment {


    private AdapterLastProductsRV adapterLastProducts;
    private AdapterCategoryRV adapterRV;

    private SliderLayout sliderLayout;
    /**
     * Holds the slides last passed to setDataToSlider. It is reassigned, not just refilled, when
     * the network response arrives.
     */
    private List<Slider> sliderImagesList;

    /**
     * Static, so its contents are shared by every instance and kept between views. It is cleared
     * each time the view is built and on the first network response.
     */
    private static List<Product> productsList = new ArrayList<>();
    /**
     * Instance list backing adapterRV, so each new fragment starts empty before the database or
     * the network fills it.
     */
    private List<ProductsCategory> categoryList = new ArrayList<>();
    private RecyclerView productRV;
    /**
     * Read by the load-more callback. A failed page sets it to false for that callback, which
     * sets it back to true.
     */
    private boolean pageLoaded = true;

    private String TAG = "ProductsFragment";


    public ProductsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_products, container, false);

        // setup slider
        setupSlider(view);

        // setup last products
        manageLastProductsRV(view);

        // setup products category
        categories(view);

        // The adapters and productRV are created by the three calls above, so these listeners can
        // only be attached after them.
        adapterLastProducts.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes productsList directly, the same list the adapter displays, so
                // the product id sent matches the tapped row.
                Product clickedProduct = productsList.get(position);

                Intent productIntent = new Intent(getActivity(), ReadProductActivity.class);
                productIntent.putExtra(IntentKeys.productIntentKey, clickedProduct.getId());
                productIntent.putExtra(IntentKeys.clickSourceKey, IntentKeys.isNotNotification);
                startActivity(productIntent);
            }
        });

        adapterRV.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // get exact category from list depend on the position index

                ProductsCategory productsCategory = categoryList.get(position);

                Intent intent = new Intent(getActivity(), GridProductsActivity.class);

                // Passed under plain string keys rather than IntentKeys, so the receiving activity
                // has to read exactly these keys.
                intent.putExtra("CATEGORY-ID", productsCategory.getCat_id());
                intent.putExtra("CATEGORY-TITLE", productsCategory.getCat_title());

                startActivity(intent);
            }
        });

        adapterLastProducts.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the same end rule as the news list: paging stops once the next page number
                // is past totalJsonPages_Pro.
                if (Statics.currentJsonPage_Pro > Statics.totalJsonPages_Pro)
                    adapterLastProducts.loadMoreEnd();

                else {
                    // The callback runs after each response, on an error and when offline;
                    // getLastProducts sets pageLoaded to false when the page failed.
                    getLastProducts(new Runnable() {
                        @Override
                        public void run() {
                            if (pageLoaded)
                                adapterLastProducts.loadMoreComplete();
                            else {
                                pageLoaded = true;
                                if (getActivity() != null)
                                    Toasty.warning(getActivity(), getResources().getString(R.string.toast_noInternetConnection)).show();
                                adapterLastProducts.loadMoreFail();
                            }
                        }
                    });
                }
            }
        }, productRV);

        return view;
    }

    /**
     * Rebuilds the slider from list. It removes the old slides first, so calling it again for new
     * data does not duplicate them. Then it adds one DefaultSliderView per Slider, whose image URL
     * is APIs.getSliderThumbImage followed by the slider's image value, with a placeholder
     * drawable when the image fails to load.
     */
    private void setDataToSlider(View view, List<Slider> list) {

        sliderLayout = view.findViewById(R.id.image_slider_ID);
        sliderLayout.removeAllSliders();

        for (Slider slider : list) {

            DefaultSliderView sliderView = new DefaultSliderView(getActivity());
            sliderView.image(APIs.getSliderThumbImage + slider.getImage())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .error(R.drawable.placeholder_rectangle);
            sliderLayout.addSlider(sliderView);
        }

        sliderLayout.movePrevPosition(false);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Time between slides, in milliseconds: 3000 means 3 seconds per slide.
        sliderLayout.setDuration(3000L);
    }

    /**
     * Cached slides are shown at once. A network refresh happens only while
     * Statics.isSliderUpdated is false and there is a connection. After the first successful
     * response sets the flag, later views read only the database.
     */
    private void setupSlider(final View view) {

        // 1 - read from android sqLite database.
        sliderImagesList = new ArrayList<>(QueriesProducts.getSlidersFromDB());
        setDataToSlider(view, sliderImagesList);

        // 2 - if there is new updates
        boolean isNetworkConnected = Connections.getConnectionState(getActivity());
        String jsonArrayUrl = APIs.getSliders;

        // 3 - if app open for the first time and network connected
        if (!Statics.isSliderUpdated && isNetworkConnected) {

            // volley request
            JsonArrayRequest request = new JsonArrayRequest(jsonArrayUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    Gson gson = new GsonBuilder().create();

                    // convert from json to object
                    sliderImagesList.clear();
                    // The parsed response replaces the list, and this same list is what gets
                    // written to the database below.
                    sliderImagesList = Arrays.asList(gson.fromJson(response.toString(), Slider[].class));
                    setDataToSlider(view, sliderImagesList);

                    Statics.isSliderUpdated = true;
                    insertSlidersInDatabase(sliderImagesList);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error only a log line is written. The cached slides stay on screen and
                    // isSliderUpdated stays false, so the next view tries the request again.
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                }
            });

            MyApplication.getInstance().addToRequestQueue(request, "json_array_req");
        }

        // 4 - if slider is updated before
        else {
            sliderImagesList = new ArrayList<>(QueriesProducts.getSlidersFromDB());
            setDataToSlider(view, sliderImagesList);

        }


    }

    @Override
    public void onStop() {

        // sliderLayout may not be set up yet
        try {
            sliderLayout.stopAutoCycle();
        } catch (Exception e) {

            Log.e(TAG, "ERROR AT:  onStop()   BECAUSE OF THIS-->  sliderLayout.stopAutoCycle(); ");
            e.printStackTrace();
        }

        super.onStop();
    }

    @Override
    public void onStart() {
        // The slider starts after setupSlider in onCreateView, but this restarts cycling that
        // onStop paused. The null check covers the case where no slider view has been set up.
        super.onStart();
        // The slider starts cycling again when the screen comes back after onStop.
        if (sliderLayout != null) sliderLayout.startAutoCycle();
    }

    /**
     * Sets up the horizontal latest-products list and its load-more footer, then fills
     * productsList according to the startup case.
     */
    private void manageLastProductsRV(View view) {

        this.productRV = view.findViewById(R.id.lastProducts_RV_ID);
        LinearLayoutManager llmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        productRV.setLayoutManager(llmanager);
        productRV.setHasFixedSize(true);

        // The adapter wraps the static productsList itself, so clearing or appending to it later
        // changes what is shown once the adapter is notified.
        adapterLastProducts = new AdapterLastProductsRV(getActivity(), R.layout.row_item_last_products, productsList);

        productRV.setAdapter(adapterLastProducts);

        // load more
        adapterLastProducts.setPreLoadNumber(5);

        // Shown while productsList is empty, for example before the first page arrives when
        // nothing is cached.
        adapterLastProducts.setEmptyView(R.layout.progressbar_empty_recycler_view, productRV);

        // Same footer mapping as the news list, but with a layout meant for a horizontal row.
        adapterLastProducts.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.progressbar_horiz_recycler_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progress_bar_loading;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.progress_bar_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.progress_bar_fail;
            }


        });

        // check internet connection
        boolean isNetworkConnected = Connections.getConnectionState(getActivity());
        String appLang = LangConfiguration.getCurrentLang();

        // The startup cases mirror the news list; the second branch also needs a connection.
        // Otherwise it warns and shows up to 40 cached products. The list is cleared first,
        // because the static list may still hold rows from an earlier view.
        productsList.clear();
        if (Statics.freshProducts == 0 && isNetworkConnected) {
            Statics.openAppForTheFirstTime_Pro = true;
            productsList.addAll(QueriesProducts.getProducts(appLang, 10));
            adapterLastProducts.notifyDataSetChanged();
            // A null callback marks this as the first load, so a failure does not touch the footer
            // or pageLoaded. The cached rows simply stay.
            getLastProducts(null);

        } else if (Statics.freshProducts > 0 && isNetworkConnected) {
            // For example, after one page of 10 products freshProducts is 10, so a later view
            // reads up to 10 cached rows without any request.
            productsList.addAll(QueriesProducts.getProducts(appLang, Statics.freshProducts));
            adapterLastProducts.notifyDataSetChanged();
        }

        else {
            if (getActivity() != null)
                Toasty.warning(getActivity(), getResources().getString(R.string.toast_noInternetConnection)).show();

            productsList.addAll(QueriesProducts.getProducts(appLang, 40));
            productRV.setAdapter(adapterLastProducts);
        }
    }

    /**
     * Requests page Statics.currentJsonPage_Pro in the current language. When offline, no request
     * is made and onPost runs as a failed load.
     */
    private void getLastProducts(final Runnable onPost) {
        boolean isNetworkConnected = Connections.getConnectionState(getActivity());
        String lang = LangConfiguration.getCurrentLang();
        // The URL is built before the connectivity check, using the page number at call time. The
        // counter only advances when a response arrives.
        final String jsonObjectUrl = APIs.getNewProducts(lang , Statics.currentJsonPage_Pro);


        if (isNetworkConnected) {

            // volley request
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, jsonObjectUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Gson gson = new GsonBuilder().create();

                    try {
                        Statics.currentJsonPage_Pro++;
                        // count is added to freshProducts, which manageLastProductsRV later uses
                        // as the number of cached rows to show.
                        Statics.freshProducts += response.getInt("count");
                        if (Statics.openAppForTheFirstTime_Pro) {
                                    productsList.clear();          // drop the cached products shown before the first response
                                    adapterLastProducts.notifyDataSetChanged();
                            // pages is read only on the first response. It sets the limit that the
                            // load-more listener compares currentJsonPage_Pro against.
                            Statics.totalJsonPages_Pro = response.getInt("pages");
                        }

                        JSONArray jsonArray = response.getJSONArray("products");

                        // convert json to object
                        Product newArrivalItems[] = gson.fromJson(jsonArray.toString(), Product[].class);
                        productsList.addAll(Arrays.asList(newArrivalItems));
                        adapterLastProducts.notifyDataSetChanged();

                        // Cleared after appending, so later pages add to the list. A copy of the
                        // whole productsList, earlier pages included, is then passed to the
                        // database insert.
                        Statics.openAppForTheFirstTime_Pro = false;

                        // insert to database
                        insertProductsInDatabase(new ArrayList<>(productsList));
                        if (onPost != null)     // just in load more case it will call onPost
                            onPost.run();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing field counts as a failed page. For load-more, runAsFailed
                        // makes the footer show its fail view; for the first load it does nothing.
                        runAsFailed(onPost);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                    // Request errors take the same path as parse errors, so load-more sees a
                    // failure and the first load keeps its cached rows.
                    runAsFailed(onPost);
                }
            });

            MyApplication.getInstance().addToRequestQueue(request, "json_obj_req");

        } else
            runAsFailed(onPost);
    }

    /**
     * Does nothing for the first load (null onPost). For load-more, the flag must be set before
     * run(), because the callback reads it right away to choose between loadMoreComplete and
     * loadMoreFail.
     */
    private void runAsFailed(Runnable onPost) {
        if (onPost != null) {
            pageLoaded = false;
            onPost.run();
        }
    }

    /**
     * Fills the category row. Cached categories for the current language are shown in both
     * branches. When isCategoryUpdated is false and there is a connection, a request then replaces
     * them with the server's list and saves it.
     */
    private void categories(View view) {
        // first row list products category
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView categoryRV = view.findViewById(R.id.Category_RV_ID);

        categoryRV.setLayoutManager(llm);
        categoryRV.setHasFixedSize(true);

        adapterRV = new AdapterCategoryRV(getActivity(), R.layout.row_item_product_category, categoryList);
        categoryRV.setAdapter(adapterRV);

        // volley fetch category grid names
        boolean isNetworkConnected = Connections.getConnectionState(getActivity());
        String jsonArrayUrl = APIs.getProductsCategories(LangConfiguration.getCurrentLang());

        // Only the first successful response sets isCategoryUpdated. Until then, every new view
        // shows the cached rows and requests again.
        if (!Statics.isCategoryUpdated && isNetworkConnected) {
            // read from android sqLite database.
            categoryList.addAll(QueriesProducts.getCategories(LangConfiguration.getCurrentLang()));
            adapterRV.notifyDataSetChanged();
            JsonArrayRequest request = new JsonArrayRequest(jsonArrayUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    Gson gson = new GsonBuilder().create();

                    // convert from json to object
                    categoryList.clear();
                    categoryList.addAll(Arrays.asList(gson.fromJson(response.toString(), ProductsCategory[].class)));

                    // notify adapter
                    adapterRV.notifyDataSetChanged();
                    Statics.isCategoryUpdated = true;
                    insertProCateInDatabase(categoryList);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the cached categories stay on screen and the flag stays false.
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                }
            });

            MyApplication.getInstance().addToRequestQueue(request, "json_array_req");
        }
        else {
            categoryList.addAll(QueriesProducts.getCategories(LangConfiguration.getCurrentLang()));
            adapterRV.notifyDataSetChanged();
        }
    }

    /**
     * Starts a new thread for each call, so the slider write runs off the main thread.
     */
    private void insertSlidersInDatabase(final List<Slider> sliderImagesList) {
        new Thread() {
            @Override
            public void run() {
                QueriesProducts.insertSliders(sliderImagesList);
            }
        }.start();
    }

    /**
     * Receives the copy made in getLastProducts, which holds every product in the list, not only
     * the latest page.
     */
    private void insertProductsInDatabase(final List<Product> allProducts) {
        new Thread() {
            @Override
            public void run() {
                QueriesProducts.insertProducts(allProducts);
            }
        }.start();
    }

    /**
     * Starts a new thread per call to save the categories just received, keeping the database
     * write off the main thread.
     */
    private void insertProCateInDatabase(final List<ProductsCategory> productsCategories) {
        new Thread() {
            @Override
            public void run() {
                QueriesProducts.insertCategories(productsCategories);
            }
        }.start();
    }
}
