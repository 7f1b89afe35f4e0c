/*
 * Feeds a two-level expandable list in which each group is a region and its children are that
 * region's providers, shown by name. Group and child rows are inflated from the header and child
 * layouts when no view is offered for reuse, and both apply a custom font through SetFont on every
 * bind. Group ids are the positions themselves and ids are declared unstable, so the list treats
 * position as the only identity.
 */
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

public class ExpandableAgents extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, so edits made by the owner of this list show up once the list view
     * redraws.
     */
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
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that region's provider list, and groupPosition must be a
        // valid group position.
        return data.get(groupPosition).getProviders().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        Agents02Regions group = (Agents02Regions) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the root view of the
            // header layout.
            view = inflater.inflate(R.layout.row_item_header, null);
        }

        TextView regionName = view.findViewById(R.id.RegionName_TV_ID);

        // Every bind restyles the view, because a recycled header still carries whatever text and
        // style it was last given.
        regionName.setTypeface(null, Typeface.BOLD);
        regionName.setText(group.getRegion());
        new SetFont(context, regionName, SetFont.dinRegular);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_item_child, null);
        }

        TextView agentName = view.findViewById(R.id.agent_TV_ID);

        // The provider is looked up directly in the backing list rather than through getChild, so
        // childPosition must stay below getChildrenCount for this group.
        agentName.setText(data.get(groupPosition).getProviders().get(childPosition).getName());
        new SetFont(context, agentName, SetFont.dinRegular);


        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
