/*
 * Feeds an expandable list whose groups are Mod02Region entries, each showing its region name in
 * bold, with children that list that entry's providers by name. Views are inflated from the header
 * and child layouts only when the list offers none to reuse, and the text in both is restyled
 * through SetFont on every bind. Group ids equal positions and stable ids are off, so the list
 * relies on positions alone.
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
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod02Region;

import java.util.List;

public class ExpandableCellSen extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference and read on each call, so it reflects the owner's edits when the list next
     * redraws.
     */
    private List<Mod02Region> data;


    public ExpandableCellSen(Context context, List<Mod02Region> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each region reports the size of its own provider list, and groupPosition must be within
        // getGroupCount.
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
        Mod02Region group = (Mod02Region) getGroup(groupPosition);

        // A non-null view is a recycled header, so only its text and style are refreshed below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_ attributes on the root of the header layout are not
            // applied.
            view = inflater.inflate(R.layout.row_item_header, null);
        }

        TextView regionName = view.findViewById(R.id.RegionName_TV_ID);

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

        // The provider is fetched straight from the backing list by both positions, so they must
        // lie within getGroupCount and this group's getChildrenCount.
        agentName.setText(data.get(groupPosition).getProviders().get(childPosition).getName());
        new SetFont(context, agentName, SetFont.dinRegular);


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
