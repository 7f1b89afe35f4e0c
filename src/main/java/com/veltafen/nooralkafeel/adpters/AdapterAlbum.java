/*
 * Supplies one image-only row per album entry to a list view through Android's ArrayAdapter,
 * recycling rows with a tag-held holder so the image view lookup runs only when a row is first
 * inflated. Each bind loads the album's thumbnail with Picasso from a fixed base address followed
 * by the entry's image name.
 */
package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.module.ModuleAlbum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class AdapterAlbum extends ArrayAdapter<ModuleAlbum> implements android.view.View.OnClickListener {

    private String TAG = "AdapterAlbum";
    private Context context;
    private int lastPosition = -1;

    public AdapterAlbum(ArrayList<ModuleAlbum> data, Context context) {
        super(context, R.layout.row_item_album, data);
        this.context = context;
    }

    /**
     * Caches the row's ImageView and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView imgView_holder;

        ViewHolder(ImageView imageView) {
            this.imgView_holder = imageView;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ModuleAlbum moduleAlbum = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final AdapterAlbum.ViewHolder viewHolder; // view lookup cache stored in tag

        ImageView imageView;
        // A null convertView means no row is available for reuse, so the layout is inflated
        // against parent with attachToRoot false, which leaves attaching the row to the list
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_album, parent, false);

            imageView = convertView.findViewById(R.id.album_imageView_item);

            viewHolder = new AdapterAlbum.ViewHolder(imageView);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the ViewHolder that was set as its tag when it was inflated
            // above.
            viewHolder = (AdapterAlbum.ViewHolder) convertView.getTag();

            imageView = viewHolder.imgView_holder;
        }

        // The image is decoded to 800 by 600 and center-cropped to fill that box, and a failed
        // load shows the rectangle placeholder; a new load into a recycled row's ImageView
        // replaces any earlier request for that view.
        Picasso.with(getContext())
                .load(APIs.get_Thumb_Image + moduleAlbum.getImageName())
                .resize(800, 600).centerCrop()
                .error(R.drawable.placeholder_rectangle)
                .into(imageView);

        // Return the completed view to render on screen
        return convertView;
    }
}
