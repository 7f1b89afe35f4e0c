package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.db.tables.agents.Agents02Regions;

import java.util.List;

/**
 * Regions as groups with their providers as children. Counts and rows read the held list directly,
 * so it must not change without notifying the adapter.
 */
public class ExpandableAgents extends BaseExpandableListAdapter {

    private Context context;
    private List<Agents02Regions> data;


    public ExpandableAgents(Context context, List<Agents02Regions> data) {
        this.context = context;
        this.data = data;

    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of that region's provider list, and i must be a valid group
        // position.
        return data.get(i).getProviders().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are plain positions. With hasStableIds false, the list does not use them to
        // track groups across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        Agents02Regions group = (Agents02Regions) getGroup(i);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params of the row's root are not applied.
            view = infalInflater.inflate(R.layout.row_item_header, null);
        }

        TextView regionName = view.findViewById(R.id.RegionName_TV_ID);

        // Style, text and font are set on every bind, because a recycled header would otherwise
        // keep the last region's values.
        regionName.setTypeface(null, Typeface.BOLD);
        regionName.setText(group.getRegion());
        new SetFont(context, regionName, SetFont.dinRegular);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.row_item_child, null);
        }

        TextView agentName = view.findViewById(R.id.agent_TV_ID);

        // Reads the provider straight from the data, so both positions must lie within the counts
        // reported above.
        agentName.setText(data.get(groupPosition).getProviders().get(childPosition).getName());
        new SetFont(context, agentName, SetFont.dinRegular);


        return view;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every agent row accepts clicks.
        return true;
    }
}
