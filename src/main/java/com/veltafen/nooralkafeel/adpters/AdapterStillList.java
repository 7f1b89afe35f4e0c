/*
 * Shows products as title-and-thumbnail rows on a draggable BaseQuickAdapter variant, with a
 * scale-in animation replayed each time an item appears. Each bind sets the product title and
 * loads a thumbnail whose address is the current language's product-thumbnail path plus the
 * product's image name, using Glide with a rectangle placeholder for both loading and failure.
 */
package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.List;

public class AdapterStillList extends BaseItemDraggableAdapter<Product, BaseViewHolder> {

    private Context mContext;

    public AdapterStillList(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        this.mContext = context;
        // False keeps the scale-in animation playing on every appearance, not just the first.
        isFirstOnly(false);
        openLoadAnimation(new ScaleInAnimation());
    }


    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.item_still_tv_Id, item.getTitle());

        ImageView imageView = helper.getView(R.id.item_still_IV_ID);

        String imageUrl = APIs.getProductThumbImage(LangConfiguration.getCurrentLang());

        Glide.with(mContext)
                .load(imageUrl + item.getImage())
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.placeholder_rectangle).into(imageView);
    }
}
