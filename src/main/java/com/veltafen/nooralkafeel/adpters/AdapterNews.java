/*
 * Lists news posts with a title and a thumbnail, and opens a post-reading screen when a row is
 * tapped. convert builds the thumbnail address from the current language and the post's image
 * name, loads it with Glide, and sets a click listener that passes the post id and a
 * non-notification source flag to that screen.
 */
package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.activities.ReadPostActivity;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.List;

@SuppressWarnings("unused")
public class AdapterNews extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {

    private Context context;

    public AdapterNews(Context context, int layoutResId, List<NewsEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsEntity item) {
        helper.setText(R.id.post_TV_ID, item.getTitle());

        String path = APIs.get_Post_Thumb_Image(LangConfiguration.getCurrentLang(), item.getImage());

        ImageView imageView = helper.getView(R.id.post_IV_ID);

        Glide.with(context).load(path)
                .error(R.drawable.placeholder_rectangle)
                .placeholder(R.drawable.placeholder_rectangle).into(imageView);

        // The listener is set again on every bind and replaces the one from the row's previous
        // item, so a recycled row opens the post it currently shows; item is final so that the
        // listener can capture it.
        helper.getView(R.id.row_item_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReadPostActivity.class);
                intent.putExtra(IntentKeys.postIntentKey, item.getId());
                intent.putExtra(IntentKeys.clickSourceKey, IntentKeys.isNotNotification);
                context.startActivity(intent);
            }
        });
    }
}
