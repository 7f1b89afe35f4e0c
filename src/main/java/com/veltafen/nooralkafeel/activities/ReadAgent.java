/*
 * Shows one agent's details: name, work time, phone, email, location, social links, an image
 * slider and, on request, a map with a marker. onCreate uses the click-source extra to pick a
 * source: it reads the agent from the local database or fetches it as JSON with Volley and parses
 * it with Gson. Both paths end in setDataToActivity, which fills the views and stores the marker
 * title, the coordinate string and the social URLs in fields. The map callback and the icon click
 * handler read those fields later, so the data must be set before the map is opened or an icon is
 * tapped. The slider's auto-cycle is stopped in onStop and restarted in onRestart.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.tables.agents.Agent04Images;
import com.veltafen.nooralkafeel.db.tables.agents.Agents03;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReadAgent extends AppCompatActivity implements OnMapReadyCallback {
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * Both are set by setDataToActivity and read in onMapReady. The coordinate string holds two
     * numbers split by a comma, longitude first, as getLongitude and getLatitude parse it.
     */
    String mapMarkerTitle, longitudeAndLatitude;
    FragmentTransaction ft;
    /**
     * Each is filled only when its key is present in the agent's social JSON. onClick opens the
     * one that matches the tapped icon, and an absent key also hides its icon, so an unset URL has
     * no visible icon to tap.
     */
    String facebookUrl, mailUrl, instagramUrl, twitterUrl, telegramUrl;
    private String TAG = ReadAgent.class.getSimpleName();

    /**
     * Stays null until manageAutoSlider runs, so onStop and onRestart must cope with a null
     * slider, for example while the network request is still pending.
     */
    private SliderLayout sliderLayout;
    private DefaultSliderView slider;

    /**
     * Runs before onCreate. It sets the language for the whole app and hands super a context that
     * LangConfiguration builds for the current language instead of newBase, so strings and layouts
     * inflated later follow that language.
     */
    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_agent_details);
        String agentId = getIntent().getStringExtra(IntentKeys.agentId);
        String clickSource = getIntent().getStringExtra(IntentKeys.clickSourceKey);

        // Only the not-notification value reads the database. Any other value, including a
        // missing-but-different one, takes the network path.
        if (clickSource.equals(IntentKeys.isNotNotification)) { // if the click coming from list fun. to get data from database
            getFromDB(agentId);
        } else { // otherwise fun. to get data from json
            getFromJSon(agentId);
        }
    }

    // this method work if the click coming from ListView
    private void getFromDB(String agentId) {
        // This is a synchronous lookup by current language and id. Its fields feed
        // setDataToActivity in the same order as the JSON path does.
        Agents03 agent = QueriesAgents.getProvider(LangConfiguration.getCurrentLang(), agentId);
        setDataToActivity(agent.getName(), agent.getTimeWork(), agent.getPhone(), agent.getEmail(),
                agent.getSocial(), agent.getLocation(), agent.getMap(), agent.getImages());
    }

    // this method work if the click is not coming from ListView
    private void getFromJSon(String agentId) {
        // When offline, only a warning toast is shown and the views keep their layout defaults.
        if (Connections.getConnectionState(getApplicationContext())) {
            String GetOneAgent_URL = APIs.getOneAgent(LangConfiguration.getCurrentLang(), agentId);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, GetOneAgent_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // create a gson that will include the List images
                    Gson gson = new GsonBuilder().create();
                    // The response is mapped straight onto the same Agents03 type the database
                    // returns, so both sources share one setDataToActivity call.
                    Agents03 agent = gson.fromJson(response.toString(), Agents03.class);

                    // pass response to setDataToActivity() method
                    setDataToActivity(agent.getName(), agent.getTimeWork(), agent.getPhone(), agent.getEmail(),
                            agent.getSocial(), agent.getLocation(), agent.getMap(), agent.getImages());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getCause();
                    // A failed request is told as the offline case is.
                    Toasty.warning(ReadAgent.this, getResources().getString(R.string.toast_noInternetConnection)).show();
                }
            }
            );
            // The request is queued on the app-wide queue under this tag. setDataToActivity runs
            // only once the response arrives, so the screen shows layout defaults until then.
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");

        } else
            Toasty.warning(ReadAgent.this, getResources().getString(R.string.toast_noInternetConnection)).show();
    }

    // setting data from JSON or Data-Base to all textViews on this activity
    public void setDataToActivity(String name, String timeWork, String phone, String email,
                                  String social, String location, String map, List<Agent04Images> images) {

        // The header labels only get a font here. Their text comes from the layout.
        TextView agentNameHeaderTV = findViewById(R.id.header_agentName_TV_ID);
        TextView timeWorkHeaderTV = findViewById(R.id.header_timeWork_TV_ID);
        TextView contactUsHeaderTV = findViewById(R.id.header_contactUs_TV_ID);
        TextView locationHeaderTV = findViewById(R.id.header_location_TV_ID);
        TextView takeMeToMapTV = findViewById(R.id.takeMeToMap_TV_ID);
        new SetFont(ReadAgent.this, agentNameHeaderTV, SetFont.dinBold);
        new SetFont(ReadAgent.this, timeWorkHeaderTV, SetFont.dinBold);
        new SetFont(ReadAgent.this, contactUsHeaderTV, SetFont.dinBold);
        new SetFont(ReadAgent.this, locationHeaderTV, SetFont.dinBold);
        new SetFont(ReadAgent.this, takeMeToMapTV, SetFont.dinBold);


        TextView agentNameTV = findViewById(R.id.agentsName_TV_ID);
        TextView timeWorkTV = findViewById(R.id.WorkTime_TV_ID);
        TextView phoneTV = findViewById(R.id.phone_TV_ID);
        TextView emailTV = findViewById(R.id.email_TV_ID);
        TextView locationTV = findViewById(R.id.Location_TV_ID);

        new SetFont(ReadAgent.this, agentNameTV, SetFont.dinBold);
        new SetFont(ReadAgent.this, timeWorkTV, SetFont.dinRegular);
        new SetFont(ReadAgent.this, phoneTV, SetFont.dinRegular);
        new SetFont(ReadAgent.this, emailTV, SetFont.dinRegular);
        new SetFont(ReadAgent.this, locationTV, SetFont.dinRegular);

        // put data to global vars
        mapMarkerTitle = name;
        // The name doubles as the map marker title. Both values are kept for onMapReady, which
        // runs only after the map button is pressed.
        longitudeAndLatitude = map;

        // put data to TextViews
        agentNameTV.setText(name);
        timeWorkTV.setText(timeWork);
        phoneTV.setText(phone);
        emailTV.setText(email);
        locationTV.setText(location);

        //FUN. to render social media of the agent
        availableSocialMediaLinks(social);

        //FUN. to animate the LinearLayout has all the data of the agent
        animatedLinearLayout();

        //FUN. to manage Agent's images on SliderLayout
        manageAutoSlider(images);
    }

    // FUN. to manage Agent's images on SliderLayout
    public void manageAutoSlider(List<Agent04Images> images) {

        sliderLayout = findViewById(R.id.agent_image_slider_ID);
        // Each slide stays on screen for 7000 ms before the DepthPage transition to the next.
        sliderLayout.setDuration(7000);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.DepthPage);

        String imageUrl = APIs.getAgentThumbImage(LangConfiguration.getCurrentLang());
        // One slide is added per image, with a URL of the language's thumb base plus the file
        // name. An empty list adds no slides, and a failed load shows the rectangle placeholder.
        for (Agent04Images agentImages : images) {
            slider = new DefaultSliderView(this);
            // initialize a slide for each image
            slider
                    .image(imageUrl + agentImages.getFilename())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .error(R.drawable.placeholder_rectangle);
            sliderLayout.addSlider(slider);
        }
    }

    //FUN. to animate the LinearLayout has all the data of the agent
    public void animatedLinearLayout() {
        LinearLayout linearLayout = findViewById(R.id.animatedLinearLayout);
        // This plays the scale-in/scale-out animation once on the details container each time data
        // is set.
        Animation pulse = AnimationUtils.loadAnimation(ReadAgent.this, R.anim.scale_in_scale_out);
        linearLayout.startAnimation(pulse);
    }

    //FUN. called on click to make a map fragment and display the agent's location
    public void DisplayMapClickListener(View view) {

        // When offline, only a toast is shown and no map fragment is created.
        if (Connections.getConnectionState(ReadAgent.this)) {

            GoogleMapOptions mapOptions = new GoogleMapOptions();
            mapOptions.compassEnabled(true);
            mapFragment = SupportMapFragment.newInstance(mapOptions);
            // The map loads asynchronously. onMapReady receives it and reads the coordinates
            // stored earlier by setDataToActivity.
            mapFragment.getMapAsync(this);
            ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // Replacing the fragment in the map container means a repeat click swaps in a fresh
            // map instead of stacking another.
            ft.replace(R.id.map, mapFragment);
            // Adding the transaction to the back stack makes Back remove the map with the fade
            // animation and return to the details.
            ft.addToBackStack(null);
            ft.commit();
        } else
            Toasty.warning(ReadAgent.this, getResources().getString(R.string.toast_noInternetConnection)).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // For a stored string of "44.36,33.31", lng becomes 44.36 and lat becomes 33.31. If either
        // parse fails, that value falls back to 0.
        double lng = getLongitude(longitudeAndLatitude);
        double lat = getLatitude(longitudeAndLatitude);
        mMap = googleMap;
        mMap.setBuildingsEnabled(true);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Zoom to the given LatLng
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17f));
        // The marker goes at the same point the camera zooms to (level 17). showInfoWindow opens
        // its title without a tap.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
        markerOptions.title(mapMarkerTitle);
        mMap.addMarker(markerOptions).showInfoWindow();
    }

    // FUN. that take a String has the longitude and latitude coordinates and then parse it to return the longitude value
    private double getLongitude(String locationCoordinates) {
        double longitude = 0;
        int separator;
        try {
            // The text before the first comma is the longitude: "44.36,33.31" gives 44.36. With no
            // comma, the result stays 0. A null string or non-numeric text throws into the catch,
            // which also returns 0 without a toast.
            separator = locationCoordinates.indexOf(",");
            if (separator != -1) {
                longitude = Double.parseDouble(locationCoordinates.substring(0, separator));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longitude;
    }

    // FUN. that take a String has the longitude and latitude coordinates and then parse it to return the latitude value
    private double getLatitude(String locationCoordinates) {
        double latitude = 0;
        try {
            // The text after the last comma is the latitude: "44.36,33.31" gives 33.31. With no
            // comma, lastIndexOf returns -1, so substring(0) parses the whole string. A parse
            // failure returns 0 and shows the no-location toast, so one bad string yields one
            // toast.
            int separator = locationCoordinates.lastIndexOf(",");
            latitude = Double.parseDouble(locationCoordinates.substring(separator + 1));
        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(ReadAgent.this, getResources().getString(R.string.noLocation), Toast.LENGTH_SHORT).show();
        }
        return latitude;
    }


    //FUN. to render social media of the agent found in the JSON coming from API
    public void availableSocialMediaLinks(String s) {
        ImageView facebook_iv = findViewById(R.id.facebook_link_IV_ID);
        ImageView instagram_iv = findViewById(R.id.instagram_link_IV_ID);
        ImageView telegram_iv = findViewById(R.id.telegram_link_IV_ID);
        ImageView email_iv = findViewById(R.id.email_link_IV_ID);
        ImageView twitter_iv = findViewById(R.id.twitter_link_IV_ID);

        try {
            // nextValue reads just the first JSON value, so the code can tell an object from an
            // array before parsing further.
            Object object = new JSONTokener(s).nextValue();
            if (object instanceof JSONObject) {

                // Each of the five keys is handled on its own. A present key stores its URL and
                // leaves its icon visible, while a missing key hides that icon.
                JSONObject jsonObject = new JSONObject(s);

                if (jsonObject.has("facebook")) facebookUrl = jsonObject.getString("facebook");
                else facebook_iv.setVisibility(View.GONE);

                if (jsonObject.has("mail")) mailUrl = jsonObject.getString("mail");
                else email_iv.setVisibility(View.GONE);

                if (jsonObject.has("instagram")) instagramUrl = jsonObject.getString("instagram");
                else instagram_iv.setVisibility(View.GONE);

                if (jsonObject.has("twitter")) twitterUrl = jsonObject.getString("twitter");
                else twitter_iv.setVisibility(View.GONE);

                // The telegram link is read from the key "t", not "telegram".
                if (jsonObject.has("t")) telegramUrl = jsonObject.getString("t");
                else telegram_iv.setVisibility(View.GONE);


            } else if (object instanceof JSONArray) {

                // An array value, empty or not, hides all five icons and stores no URLs.
                facebook_iv.setVisibility(View.GONE);
                email_iv.setVisibility(View.GONE);
                instagram_iv.setVisibility(View.GONE);
                twitter_iv.setVisibility(View.GONE);
                telegram_iv.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            // On malformed JSON, the icons keep their layout visibility and no URLs are stored. A
            // value that is neither an object nor an array also leaves the icons untouched.
            Log.e(TAG, "ERROR AT:     availableSocialMediaLinks() ");
            e.printStackTrace();
        }

    }

    //FUN. to start an intent based on what will click on the available social media
    public void onClick(View v) {
        // Each case opens the stored URL with ACTION_VIEW, so the system picks the app that
        // handles that URL's scheme.
        switch (v.getId()) {
            case R.id.facebook_link_IV_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                break;
            case R.id.email_link_IV_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mailUrl)));
                break;
            case R.id.instagram_link_IV_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)));
                break;
            case R.id.twitter_link_IV_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl)));
                break;
            case R.id.telegram_link_IV_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl)));
                break;
        }
    }

    //FUN. to stop the image slider when the activity stops
    @Override
    public void onStop() {
        try {
            // The catch covers a slider that was never created, so super.onStop still runs.
            sliderLayout.stopAutoCycle();
        } catch (Exception e) {
            Log.e(TAG, "ERROR AT:  onStop()   BECAUSE OF THIS-->  sliderLayout.stopAutoCycle(); ");
            e.printStackTrace();
        }

        super.onStop();
    }

    //FUN. to start the image slider again when the activity comes back
    @Override
    public void onRestart() {
        super.onRestart();
        // This resumes cycling only if the slider exists, so an activity whose data never arrived
        // restarts quietly.
        if (sliderLayout != null) sliderLayout.startAutoCycle();
    }
}
