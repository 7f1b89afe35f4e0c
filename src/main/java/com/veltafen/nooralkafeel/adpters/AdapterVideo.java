/*
 * Binds videos to RecyclerView items that show a title and a preview image, choosing the image
 * source for each item. Items whose video field is set get a thumbnail from the app's own server
 * for the current language; the rest get a YouTube thumbnail built from their YouTube id.
 */
package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.db.tables.videos.Video;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.List;

@SuppressWarnings("unused")
public class AdapterVideo extends BaseQuickAdapter<Video, BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    private Context mContext;

    public AdapterVideo(Context context, int layoutResId, List<Video> data) {
        super(layoutResId, data);
        this.mContext = context;
        isFirstOnly(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        helper.setText(R.id.videoTitle_ID, item.getTitle());

        String imageUrl;

        ImageView imageView = helper.getView(R.id.videoView_ID);

        // A non-null video field selects the server thumbnail named by the item's stored image
        // name; any other item is treated as a YouTube video, and its id builds the address.
        if (item.getVideo() != null) {
            imageUrl = APIs.getVideoThumbImage(LangConfiguration.getCurrentLang(), item.getImageOnServer());
            // The noise placeholder shows while the image loads; no error image is given in either
            // branch.
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.tv_noise).into(imageView);
        } else {
            imageUrl = APIs.youtubeThumbnailImage(item.getYoutubeid());
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.tv_noise).into(imageView);
        }
    }
}
