/*
 * Shows one city's regions as an expandable list, with each region a group and its selling centers
 * as children, and starts ReadSellCen with the tapped center's id. SellingCenters creates one
 * instance per city tab through createNewFragment, which stores the city id in the arguments.
 * onCreate reads the id back. onCreateView then loads that city's regions in the current language
 * from the database, binds them to an ExpandableCellSen adapter and wires the child click.
 */
package com.veltafen.nooralkafeel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.activities.ReadSellCen;
import com.veltafen.nooralkafeel.adpters.ExpandableCellSen;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod02Region;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod03Provider;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TemplateSeCe extends Fragment {

    private static String TAG = "TemplateSeCe";
    /**
     * The same key is written in createNewFragment and read in onCreate, so both must change
     * together.
     */
    private static final String CITY_ID_KEY = "cityId";

    // DATA
    private List<Mod02Region> regionsAndProvidersInCityList; // To use it with adapter
    /**
     * Stays null when the fragment has no arguments, and that null is then passed to the region
     * query.
     */
    private String cityId;

    // WIDGETS
    private ExpandableListView expandableListView;
    private ExpandableCellSen adapter;

    /**
     * Passing the id through the arguments Bundle, rather than a field, keeps it when the system
     * recreates the fragment.
     */
    public static TemplateSeCe createNewFragment(String cityId) {
        TemplateSeCe fragment = new TemplateSeCe();
        Bundle b = new Bundle();
        b.putString(CITY_ID_KEY, cityId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle briefCase = getArguments();
        if (briefCase != null) {
            cityId = briefCase.getString(CITY_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_expandable_regions, container, false);

        expandableListView = rootView.findViewById(R.id.regionsListView_ID);

        // Load the regions of this city with their selling centers from the database
        getRegionsWithTheirSellingCenters(cityId);

        // Setup click listener
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Intent intent = new Intent(getActivity(), ReadSellCen.class);

                // Each provider is cast to Mod03Provider. This relies on the adapter showing
                // regions and their providers in list order.
                String clickedSellCenterId = ((Mod03Provider) regionsAndProvidersInCityList.get(groupPosition).getProviders()
                        .get(childPosition)).getId();

                intent.putExtra(IntentKeys.sellCenterId, clickedSellCenterId);
                intent.putExtra(IntentKeys.clickSourceKey, IntentKeys.isNotNotification);
                startActivity(intent);

                // Returning false reports the click as not consumed.
                return false;
            }
        });


        return rootView;
    }

    private void getRegionsWithTheirSellingCenters(String cityId) {

        // The field is replaced with a fresh copy on every load. The click listener reads the
        // field at click time, so it always indexes the list the current adapter holds.
        regionsAndProvidersInCityList = new ArrayList<>(QueriesSeCe.getExpandableTitles(LangConfiguration.getCurrentLang(), cityId));

        // A new adapter is built each time because each call inflates a new ExpandableListView.
        adapter = new ExpandableCellSen(getActivity(), regionsAndProvidersInCityList);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
