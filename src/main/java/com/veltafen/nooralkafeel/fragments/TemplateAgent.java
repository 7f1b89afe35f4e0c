/*
 * Shows one city's regions as an expandable list, with each region a group and its agents as
 * children, and starts ReadAgent with the tapped agent's id. A parent builds it through
 * createNewFragment, which stores the city id in the arguments. onCreate reads the id back, and
 * onCreateView loads that city's regions in the current language from the database and binds them
 * to an adapter. The click listener indexes the same regions list the adapter was given, so its
 * positions point into that list.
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
import com.veltafen.nooralkafeel.activities.ReadAgent;
import com.veltafen.nooralkafeel.adpters.ExpandableAgents;
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.tables.agents.Agents02Regions;
import com.veltafen.nooralkafeel.db.tables.agents.Agents03;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TemplateAgent extends Fragment {

    private static String TAG = TemplateAgent.class.getSimpleName();
    /**
     * The same key is written in createNewFragment and read in onCreate, so both must change
     * together.
     */
    private static final String CITY_ID_KEY = "cityId";

    // DATA
    private String cityId;

    // WIDGETS
    private List<Agents02Regions> regions; // To use it with adapter
    private ExpandableListView expandableListView;
    private ExpandableAgents expandableAdapter;

    /**
     * regions is created once here and later only cleared and refilled, so the adapter and the
     * click listener keep sharing one list object.
     */
    public TemplateAgent() {
        regions = new ArrayList<>();
    }

    /**
     * Passing the id through the arguments Bundle, rather than a field, keeps it when the system
     * recreates the fragment.
     */
    public static TemplateAgent createNewFragment(String cityId) {
        TemplateAgent fragment = new TemplateAgent();
        Bundle b = new Bundle();
        b.putString(CITY_ID_KEY, cityId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle briefcase = getArguments();
        // Without arguments, cityId stays null and that null is passed on to the region query.
        if (briefcase != null) {
            cityId = briefcase.getString(CITY_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_expandable_regions, container, false);

        expandableListView = rootView.findViewById(R.id.regionsListView_ID);

        // Load the regions of this city with their agents from the database
        getRegionsWithTheirAgents(cityId);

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

                Intent intent = new Intent(getActivity(), ReadAgent.class);
                // Each provider is cast to Agents03. This relies on the adapter listing regions
                // and their providers in list order.
                String clickedAgentId = ((Agents03) regions.get(groupPosition).getProviders().get(childPosition)).getId();
                intent.putExtra(IntentKeys.agentId, clickedAgentId);
                intent.putExtra(IntentKeys.clickSourceKey, IntentKeys.isNotNotification);
                startActivity(intent);

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        return rootView;
    }

    private void getRegionsWithTheirAgents(String cityId) {

        // onCreateView can run again on the same instance, so clearing first keeps a second load
        // from appending duplicate regions.
        regions.clear();
        regions.addAll(QueriesAgents.getExpandableTitles(LangConfiguration.getCurrentLang(), cityId));

        // A new adapter is built each time because each call inflates a new ExpandableListView.
        expandableAdapter = new ExpandableAgents(getActivity(), regions);
        expandableListView.setAdapter(expandableAdapter);
        expandableAdapter.notifyDataSetChanged();
    }
}
