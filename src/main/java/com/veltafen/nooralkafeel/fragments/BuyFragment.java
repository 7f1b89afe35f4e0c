package com.veltafen.nooralkafeel.fragments;

import android.os.Bundle;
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
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * The branches tab: one page of agents and one of selling centers, each with its own city tabs.
 */
public class BuyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buy, container, false);

        TabLayout tabLayout = rootView.findViewById(R.id.buyTabs_ID);
        ViewPager viewPager = rootView.findViewById(R.id.buyViewpager_ID);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFrag(new Agents(), getString(R.string.buy_tab_agents));
        viewPagerAdapter.addFrag(new SellingCenters(), getString(R.string.buy_tab_sellingCenters));

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        new SetFont(getActivity(), tabLayout, SetFont.dinBold);

        return rootView;
    }

    /**
     * The agents page, SellingCenters' twin: one TemplateAgent tab per city. The tabs come from
     * the local database, and while Statics.isAgentUpdated is false they are refreshed once from
     * the network; the fresh cities are saved before their tabs are rebuilt, because each tab
     * reads its regions from the database.
     */
    public static class Agents extends Fragment {

        private static final String TAG = Agents.class.getSimpleName();

        // WIDGETS
        private TabLayout tabLayout;
        private ViewPager viewPager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_cities, container, false);

            tabLayout = rootView.findViewById(R.id.citiesTabs_ID);
            viewPager = rootView.findViewById(R.id.citiesViewpager_ID);

            // Cached cities are shown first so tabs appear before the network answers.
            addFragments(QueriesAgents.getCities(LangConfiguration.getCurrentLang()));

            if (!Statics.isAgentUpdated && Connections.getConnectionState(getContext())) {
                makeJsonRequestAndInsertInDB();
            }

            return rootView;
        }

        private void makeJsonRequestAndInsertInDB() {

            String url = APIs.getAllAgents(LangConfiguration.getCurrentLang());
            JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Gson gson = new GsonBuilder().create();
                    final List<Agents01Cities> cities =
                            new ArrayList<>(Arrays.asList(gson.fromJson(response.toString(), Agents01Cities[].class)));

                    new Thread() {
                        @Override
                        public void run() {
                            QueriesAgents.insertCities(cities);
                            Statics.isAgentUpdated = true;

                            // Back on the main thread, the tabs are rebuilt from the fresh list.
                            viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    addFragments(cities);
                                }
                            });
                        }
                    }.start();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the tabs already built from the database stay on screen.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            });

            MyApplication.getInstance().addToRequestQueue(req, "json_array_req");
        }

        private void addFragments(List<Agents01Cities> cities) {
            // The answer can arrive after the page is gone; the child fragment manager cannot be
            // used then, so nothing is built.
            if (isAdded()) {
                // A new adapter on each call replaces the previous tabs instead of appending to them.
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                for (Agents01Cities city : cities) {
                    viewPagerAdapter.addFrag(TemplateAgent.createNewFragment(city.getId()), city.getCity());
                }

                viewPager.setAdapter(viewPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                new SetFont(getActivity(), tabLayout, SetFont.dinBold);
            }
        }
    }
}
