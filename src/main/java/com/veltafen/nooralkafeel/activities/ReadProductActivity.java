package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Tools;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.customTextViews.TextViewBold;
import com.veltafen.nooralkafeel.customTextViews.TextViewRegular;
import com.veltafen.nooralkafeel.db.queries.QueriesProducts;
import com.veltafen.nooralkafeel.db.queries.QueriesShoppingList;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductImages;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows one product, loaded from the database or from the API, with an image slider, sharing and
 * adding it to the shopping basket.
 */
public class ReadProductActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    private SliderLayout sliderLayout;
    /**
     * Null until the product is loaded; the basket button does nothing before that.
     */
    private Product product;
    private String productId;

    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_product);
        sliderLayout = findViewById(R.id.product_slider_ID);

        productId = getIntent().getStringExtra(IntentKeys.productIntentKey);
        String clickSource = getIntent().getStringExtra(IntentKeys.clickSourceKey);

        // Only the exact value "ListView" reads from the database. Any other source (a
        // notification), or a product not stored yet, is fetched from the API.
        Product storedProduct = null;
        if (IntentKeys.isNotNotification.equals(clickSource)) {
            storedProduct = QueriesProducts.getProduct(LangConfiguration.getCurrentLang(), productId);
        }
        if (storedProduct != null) {
            setDataToActivity(storedProduct);
        } else {
            getFromJson(productId);
        }
    }

    private void getFromJson(String productId) {
        // Offline, a warning is shown and the screen stays empty.
        if (Connections.getConnectionState(ReadProductActivity.this)) {

            String url = APIs.getOneProductDetails(LangConfiguration.getCurrentLang(), productId);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Gson gson = new GsonBuilder().create();
                    final Product freshProduct = gson.fromJson(response.toString(), Product.class);
                    setDataToActivity(freshProduct);

                    // Kept in the database so the basket, which reads products from there, can
                    // show it.
                    if (freshProduct != null) {
                        new Thread() {
                            @Override
                            public void run() {
                                QueriesProducts.insertProduct(freshProduct);
                            }
                        }.start();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getCause();
                    // A failed request is told as the offline case is.
                    Toasty.warning(ReadProductActivity.this, getResources().getString(R.string.toast_noInternetConnection)).show();
                }
            }
            );
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");

        } else
            Toasty.warning(ReadProductActivity.this,
                    getResources().getString(R.string.toast_noInternetConnection)).show();
    }

    public void setDataToActivity(Product product) {
        // A null product leaves every view untouched.
        if (product != null) {
            this.product = product;

            TextViewBold titleTV = findViewById(R.id.product_title_TV_ID);
            TextViewRegular descriptionTV = findViewById(R.id.product_description_TV_ID);

            titleTV.setText(product.getTitle());
            descriptionTV.setText(Tools.getCleanString(product.getDescription()));

            setupSlider(product.getImage(), product.getImages());
        }
    }

    /**
     * Each slide shows the thumb and carries the original image's link for the zoom screen. With
     * no extra images, the main image is the only slide and the slider does not cycle.
     */
    private void setupSlider(String mainImage, List<ProductImages> images) {
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);

        if (images == null || images.isEmpty()) {
            addSlide(mainImage);
            sliderLayout.stopAutoCycle();
        } else {
            for (ProductImages image : images) {
                addSlide(image.getImage());
            }
            sliderLayout.startAutoCycle();
        }
    }

    private void addSlide(String imageName) {
        String lang = LangConfiguration.getCurrentLang();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE-URL", APIs.getProductImageOriginalR(lang) + imageName);

        DefaultSliderView slide = new DefaultSliderView(this);
        slide.image(APIs.getProductThumbImage(lang) + imageName)
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .error(R.drawable.placeholder_rectangle);
        slide.bundle(bundle);
        slide.setOnSliderClickListener(this);
        sliderLayout.addSlider(slide);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The zoom screen receives the original image's URL under the key "IMAGE-URL".
        Intent intent = new Intent(this, ImageZoomActivity.class);
        intent.putExtras(slider.getBundle());
        startActivity(intent);
    }

    /**
     * Layout click handler. The shared text is the title, a blank line, then the product URL.
     */
    public void shareIt(View view) {
        String title = product == null ? "" : product.getTitle();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + APIs.shareThisProduct(productId));
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_it_via)));
    }

    /**
     * Layout click handler. Adding a product already in the basket only refreshes its entry.
     */
    public void addToBasket(View view) {
        if (product != null) {
            QueriesShoppingList.addItemToStillList(productId);
            Toasty.info(ReadProductActivity.this,
                    getResources().getString(R.string.product_addedToBasket), Toasty.LENGTH_SHORT).show();
        }
    }

    //FUN. to stop the image slider when the activity stops
    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    //FUN. to start the image slider again when the activity comes back, as setupSlider does
    @Override
    public void onRestart() {
        super.onRestart();
        if (product != null && product.getImages() != null && !product.getImages().isEmpty()) {
            sliderLayout.startAutoCycle();
        }
    }
}
