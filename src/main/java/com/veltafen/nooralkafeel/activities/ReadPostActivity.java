/*
 * Shows one news post: an image slider, date, view count, title and content, plus a share action.
 * onCreate builds the share URL from the post id, then either loads the post from the local
 * database or fetches it as JSON and parses it with Gson. Both paths call setDataToActivity, which
 * fills the views, sets up the slider and stores the title for sharing. Tapping a slide opens
 * ImageZoomActivity with that slide's URL. The slider is resized to the screen width on each
 * resume, stopped in onStop and restarted in onRestart only when the post has gallery images.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.Indicators.PagerIndicator;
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
import com.veltafen.nooralkafeel.db.queries.QueriesNews;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;
import com.veltafen.nooralkafeel.db.tables.news.NewsImages;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ReadPostActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {
    /**
     * Starts as an empty entity and is replaced by the database row or the parsed response.
     * onRestart reads it to decide whether to resume cycling.
     */
    private NewsEntity post = new NewsEntity();

    // Log tag
    private String TAG = "ReadPostActivity";
    SliderLayout sliderLayout;
    DefaultSliderView mSlider;
    TextViewRegular postDateTV, postViewersCountTV, contentTV;
    TextViewBold postTitleTV;
    /**
     * The URL is set in onCreate from the id alone. The title is set only once post data reaches
     * setDataToActivity.
     */
    private String URLForSharing;
    private String postTitleForSharing;

    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_post);
        // The slider is looked up before any data arrives, because onPostResume resizes it right
        // after creation.
        sliderLayout = findViewById(R.id.newsSliderLayout_id);

        String postId = getIntent().getStringExtra(IntentKeys.postIntentKey);
        String clickSource = getIntent().getStringExtra(IntentKeys.clickSourceKey);
        URLForSharing = APIs.share_This_Post(postId);

        // Only the not-notification value reads the database. Every other value fetches the post
        // by id over the network.
        if (clickSource.equals(IntentKeys.isNotNotification)) { // if the click coming from list fun. to get data from database
            post = QueriesNews.getOnePost(postId);
            setDataToActivity(post);
        } else { // otherwise fun. to get data from json
            getFromJson(postId);
        }
    }

    private void getFromJson(String postId) {
        // When offline, an error toast is shown and the post field stays the empty entity it
        // started as.
        if (Connections.getConnectionState(ReadPostActivity.this)) {

            String url = APIs.get_Post_byID(postId);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Gson gson = new GsonBuilder().create();
                    // The parsed post replaces the field, so onRestart later sees the fetched
                    // images.
                    post = gson.fromJson(response.toString(), NewsEntity.class);
                    setDataToActivity(post);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getCause();
                    // A failed request is told as the offline case is.
                    Toasty.error(ReadPostActivity.this, getResources().getString(R.string.toast_noInternetConnection)).show();
                }
            }
            );
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "json_req");

        } else
            Toasty.error(ReadPostActivity.this,
                    getResources().getString(R.string.toast_noInternetConnection)).show();
    }


    public void setDataToActivity(NewsEntity post) {

        // A null post, for example from the database lookup, leaves every view at its layout
        // default and adds no slides.
        if (post != null) {
            // find the TextViews
            postDateTV = findViewById(R.id.post_Date_TV_ID);
            postViewersCountTV = findViewById(R.id.viewers_Number_TV_ID);
            postTitleTV = findViewById(R.id.post_title_TV_ID);
            contentTV = findViewById(R.id.post_content_TV_ID);

            // setup the slider
            setupSlider(post.getImage(), post.getImages());

            // setup the date
            postDateTV.setText(Tools.parseTimeStamp(post.getDate()));

            // setup the viewers
            postViewersCountTV.setText(post.getViews());

            // setup the title
            postTitleTV.setText(post.getTitle());

            // save the title for sharing function
            postTitleForSharing = post.getTitle();

            // setup the content
            contentTV.setText(Tools.getCleanString(post.getContent()));
        }
    }


    /**
     * A post with gallery images gets one cycling slide per image. A post without them gets a
     * single still slide of its feature image.
     */
    private void setupSlider(String featureImage, List<NewsImages> images) {

        PagerIndicator mIndicator = findViewById(R.id.news_slider_indicator_id);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setCustomIndicator(mIndicator);

        // With no gallery images, the feature image is shown once with Fit scaling and the
        // placeholder on load error. Cycling is stopped because there is nothing to cycle to.
        if (images.isEmpty()) {
            mSlider = new DefaultSliderView(this);
            mSlider.image(APIs.get_Post_Thumb_Image(LangConfiguration.getCurrentLang(), featureImage))
                    .setScaleType(BaseSliderView.ScaleType.Fit).error(R.drawable.placeholder_rectangle);

            mSlider.setOnSliderClickListener(this);

            sliderLayout.stopAutoCycle();
            sliderLayout.addSlider(mSlider);
        } else {

            for (NewsImages image : images) {
                mSlider = new DefaultSliderView(this);

                // Gallery slides keep the slider's default scale type and set no error drawable,
                // unlike the single feature-image slide.
                mSlider.image(APIs.get_Post_Thumb_Image(LangConfiguration.getCurrentLang(), image.getImage()));

                mSlider.setOnSliderClickListener(this);

                // This start call repeats on every loop pass. Cycling is on whenever the list has
                // at least one image.
                sliderLayout.startAutoCycle();
                sliderLayout.addSlider(mSlider);
            }
        }
    }



    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent intent = new Intent(this, ImageZoomActivity.class);
        // ImageZoomActivity reads the tapped slide's URL from the "IMAGE-URL" extra.
        intent.putExtra("IMAGE-URL", slider.getUrl());
        startActivity(intent);
    }


    public void shareIt(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, postTitleForSharing + "\n\n" + URLForSharing);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_it_via)));
    }


    //FUN. to resize the slider layout
    private void resizeSliderLayout() {
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
        // The slider takes the full display width. The height set below keeps a 1.8 ratio, so a
        // 1080-pixel-wide screen gives a height of 600.
        params.width = display.getWidth();

        // height is the screen width divided by 1.8
        params.height = (int) (display.getWidth() / 1.8);
        sliderLayout.setLayoutParams(params);
    }


    //FUN. that runs after FUN. onResume()
    @Override
    protected void onPostResume() {
        // The resize runs before super on every resume, so the slider matches the current width
        // after rotation or a return to the screen.
        resizeSliderLayout();
        super.onPostResume();
    }


    //FUN. to stop the image slider when the activity stops
    @Override
    public void onStop() {
        try {
            // The null check and the catch together ensure super.onStop always runs.
            if (sliderLayout != null) {
                sliderLayout.stopAutoCycle();
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR AT:  onStop()   BECAUSE OF THIS-->  sliderLayout.stopAutoCycle(); ");
            e.printStackTrace();
        }

        super.onStop();
    }

    //FUN. to start the image slider again when the activity comes back, as setupSlider does
    @Override
    public void onRestart() {
        super.onRestart();
        // This mirrors setupSlider, resuming cycling only for posts that have gallery images; a
        // single feature-image slide stays still.
        if (post != null && !post.getImages().isEmpty()) {
            sliderLayout.startAutoCycle();
        }
    }
}
