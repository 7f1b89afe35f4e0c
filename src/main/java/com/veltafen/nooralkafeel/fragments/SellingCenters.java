package com.veltafen.nooralkafeel.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.adpters.ViewPagerAdapter;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Shows one tab per city of selling centers. The tabs are always built from the local database
 * first and are refreshed from the network at most once per process, while
 * Statics.isSellingCentersUpdated is false.
 */
public class SellingCenters extends Fragment {

    private static final String TAG = SellingCenters.class.getSimpleName();

    // WIDGETS
    private TabLayout tabLayout;
    private ViewPager viewPager;

    // VARIABLES
    private boolean isUpdated;

    // DATA
    private List<Mod01City> cities;
    private ViewPagerAdapter viewPagerAdapter;


    public SellingCenters() {
        cities = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of the process-wide flag taken at creation. A network update finishing later is
        // seen only by fragments created afterwards.
        isUpdated = Statics.isSellingCentersUpdated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cities, container, false);

        tabLayout = rootView.findViewById(R.id.citiesTabs_ID);
        viewPager = rootView.findViewById(R.id.citiesViewpager_ID);

        boolean isConnected = Connections.getConnectionState(getContext());

        // 1- isUpdated = No and isConnected = No
        if (!isUpdated && !isConnected) {
            Log.e(TAG, "Updated: No          Connected: No");
            cities = new ArrayList<>(QueriesSeCe.getCities(LangConfiguration.getCurrentLang()));
            addFragments(cities);
        }

        // 2- isUpdated = No and isConnected = Yes
        if (!isUpdated && isConnected) {
            Log.e(TAG, "Updated: No          Connected: Yes");
            // Cached cities are shown first so tabs appear before the network answers. The
            // response then rebuilds the tabs with a new adapter.
            cities = new ArrayList<>(QueriesSeCe.getCities(LangConfiguration.getCurrentLang()));

            // Add fragments from offline data
            addFragments(cities);

            // Request latest data from the internet
            makeJsonRequestAndInsertInDB();
        }
        // 3- isUpdated = Yes
        else if (isUpdated) {
            Log.e(TAG, "Updated: Yes          Connected: Yes");

            cities = new ArrayList<>(QueriesSeCe.getCities(LangConfiguration.getCurrentLang()));
            addFragments(cities);
        }

        return rootView;
    }

    /**
     * <h2>make the json array request to get cities.</h2>
     * <h3>* the method after receive json response then :</h3>
     * * convert json into cities list.<br/>
     * * pass the list into adapter.<br/>
     * * add the list in the database.
     */
    private void makeJsonRequestAndInsertInDB() {

        String url = APIs.getAllSelCens(LangConfiguration.getCurrentLang());
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Gson gson = new GsonBuilder().create();
                // Arrays.asList returns a fixed-size view. Copying it into an ArrayList gives a
                // resizable list.
                cities = new ArrayList<>(Arrays.asList(gson.fromJson(response.toString(), Mod01City[].class)));

                // The insert runs on its own thread, which reads the cities field when it runs
                // rather than when it starts. The tabs are rebuilt after it, because each tab
                // reads its regions from the database.
                insertResponseInDatabase();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the tabs already built from the database stay on screen.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(req, "json_array_req");
    }

    private void insertResponseInDatabase() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                QueriesSeCe.insertCities(cities);
                // Set once saved, so later fragments in this process take the database-only branch.
                Statics.isSellingCentersUpdated = true;

                // Add fragments from network Json, back on the main thread
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        addFragments(cities);
                    }
                });
            }
        };
        thread.start();
    }

    private void addFragments(List<Mod01City> freshList) {

        // The loop works on its own copy, so a reassignment of cities during the loop does not
        // affect it.
        List<Mod01City> toReadyFragList = new ArrayList<>(freshList);

        // The network response can arrive after the fragment is detached. getChildFragmentManager
        // cannot be used then, so nothing is built.
        if (isAdded()) {

            // A new adapter on each call replaces the previous tabs instead of appending to them.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            for (Mod01City city : toReadyFragList) {
                Fragment fragment = TemplateSeCe.createNewFragment(city.getId());
                viewPagerAdapter.addFrag(fragment, city.getCity());
            }

            viewPager.setAdapter(viewPagerAdapter);
            // Must follow setAdapter so the TabLayout reads the new adapter's pages.
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();

            // set font for tabLayout head
            new SetFont(getActivity(), tabLayout, SetFont.dinBold);
        }
    }
}
