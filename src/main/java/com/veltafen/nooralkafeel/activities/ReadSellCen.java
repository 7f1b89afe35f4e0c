package com.veltafen.nooralkafeel.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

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
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod03Provider;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod04Images;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows one selling center's details, filled either from the local database or from the API
 * depending on where the click came from. Its location opens in MapActivity.
 */
public class ReadSellCen extends AppCompatActivity {

    private String TAG = ReadSellCen.class.getSimpleName();
    private SliderLayout sliderLayout;
    String mapLink, facebookUrl, mailUrl, instagramUrl, twitterUrl, telegramUrl;

    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_sell_cen);
        sliderLayout = findViewById(R.id.agent_image_slider_ID);

        String sellCenterId = getIntent().getStringExtra(IntentKeys.sellCenterId);
        String clickSource = getIntent().getStringExtra(IntentKeys.clickSourceKey);

        // Only the exact value "ListView" reads from the local database. Any other source (a
        // notification), or a selling center not stored, is fetched from the API.
        Mod03Provider storedSellCenter = null;
        if (IntentKeys.isNotNotification.equals(clickSource)) {
            storedSellCenter = QueriesSeCe.getProvider(LangConfiguration.getCurrentLang(), sellCenterId);
        }
        if (storedSellCenter != null) {
            setDataToActivity(storedSellCenter);
        } else {
            getFromJSon(sellCenterId);
        }
    }

    // this method work if the click is not coming from ListView
    private void getFromJSon(String sellCenterId) {
        if (Connections.getConnectionState(getApplicationContext())) {
            String url = APIs.getOneSellingCenter(LangConfiguration.getCurrentLang(), sellCenterId);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Gson fills Mod03Provider from the response, including its images list.
                    Gson gson = new GsonBuilder().create();
                    Mod03Provider sellCenter = gson.fromJson(response.toString(), Mod03Provider.class);
                    if (sellCenter != null) {
                        setDataToActivity(sellCenter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getCause();
                    // A failed request is told as the offline case is.
                    Toasty.warning(ReadSellCen.this, getResources().getString(R.string.toast_noInternetConnection)).show();
                }
            }
            );
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");

        } else
            Toasty.warning(ReadSellCen.this, getResources().getString(R.string.toast_noInternetConnection)).show();
    }

    // setting data from JSON or Data-Base to all textViews on this activity
    public void setDataToActivity(Mod03Provider sellCenter) {
        ((TextView) findViewById(R.id.agentsName_TV_ID)).setText(sellCenter.getName());
        ((TextView) findViewById(R.id.WorkTime_TV_ID)).setText(sellCenter.getTimeWork());
        ((TextView) findViewById(R.id.phone_TV_ID)).setText(sellCenter.getPhone());
        ((TextView) findViewById(R.id.email_TV_ID)).setText(sellCenter.getEmail());
        ((TextView) findViewById(R.id.Location_TV_ID)).setText(sellCenter.getLocation());

        // Kept for openMap(), which runs later on the user's click.
        mapLink = sellCenter.getMap();

        availableSocialMediaLinks(sellCenter.getSocial());

        findViewById(R.id.animatedLinearLayout)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_in_scale_out));

        manageAutoSlider(sellCenter.getImages());
    }

    // FUN. to manage the selling center's images on SliderLayout
    private void manageAutoSlider(List<Mod04Images> images) {
        sliderLayout.setDuration(7000);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.DepthPage);

        // This is a per-language base URL, and each image's file name is appended to it.
        String imageUrl = APIs.getSellingCenterThumbImage(LangConfiguration.getCurrentLang());
        if (images != null) {
            for (Mod04Images image : images) {
                DefaultSliderView slider = new DefaultSliderView(this);
                slider.image(imageUrl + image.getFilename())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .error(R.drawable.placeholder_rectangle);
                sliderLayout.addSlider(slider);
            }
        }
    }

    /**
     * Layout click handler. The map link is shown by MapActivity inside a web page.
     */
    public void openMap(View view) {
        if (mapLink == null || mapLink.trim().isEmpty()) {
            Toasty.error(ReadSellCen.this, getResources().getString(R.string.noLocation)).show();
        } else if (Connections.getConnectionState(ReadSellCen.this)) {
            Intent intent = new Intent(ReadSellCen.this, MapActivity.class);
            intent.putExtra("AGENT-LOCATION-KEY", mapLink);
            startActivity(intent);
        } else
            Toasty.warning(ReadSellCen.this, getResources().getString(R.string.toast_noInternetConnection)).show();
    }

    /**
     * The social field is a JSON object of links ("facebook", "mail", "instagram", "twitter", and
     * "t" for telegram). Each link present shows its view; anything else (an array, no value, bad
     * JSON) hides them all.
     */
    private void availableSocialMediaLinks(String social) {
        JSONObject links = null;
        try {
            Object object = social == null ? null : new JSONTokener(social).nextValue();
            if (object instanceof JSONObject) {
                links = (JSONObject) object;
            }
        } catch (JSONException e) {
            Log.e(TAG, "ERROR AT:     availableSocialMediaLinks() ");
            e.printStackTrace();
        }

        facebookUrl = linkOrHide(links, "facebook", R.id.facebook_link_IV_ID);
        mailUrl = linkOrHide(links, "mail", R.id.email_link_IV_ID);
        instagramUrl = linkOrHide(links, "instagram", R.id.instagram_link_IV_ID);
        twitterUrl = linkOrHide(links, "twitter", R.id.twitter_link_IV_ID);
        telegramUrl = linkOrHide(links, "t", R.id.telegram_link_IV_ID);
    }

    private String linkOrHide(JSONObject links, String key, int viewId) {
        boolean hasLink = links != null && links.has(key);
        findViewById(viewId).setVisibility(hasLink ? View.VISIBLE : View.GONE);
        return hasLink ? links.optString(key) : null;
    }

    //FUN. to start an intent based on what will click on the available social media
    public void onClick(View v) {
        String url = null;
        switch (v.getId()) {
            case R.id.facebook_link_IV_ID:
                url = facebookUrl;
                break;
            case R.id.email_link_IV_ID:
                // A bare address gets the mailto scheme so a mail app can open it.
                url = mailUrl.contains(":") ? mailUrl : "mailto:" + mailUrl;
                break;
            case R.id.instagram_link_IV_ID:
                url = instagramUrl;
                break;
            case R.id.twitter_link_IV_ID:
                url = twitterUrl;
                break;
            case R.id.telegram_link_IV_ID:
                url = telegramUrl;
                break;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ERROR AT:     onClick()   no application opens " + url);
        }
    }

    //FUN. to stop the image slider when the activity stops
    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    //FUN. to start the image slider again when the activity comes back
    @Override
    public void onRestart() {
        super.onRestart();
        sliderLayout.startAutoCycle();
    }
}
