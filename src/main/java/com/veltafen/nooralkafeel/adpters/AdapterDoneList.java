/*
 * Shows products as title-and-thumbnail rows in a RecyclerView on a draggable BaseQuickAdapter
 * variant, with a scale-in animation replayed whenever an item appears. The thumbnail address is
 * the product-thumbnail path for the current language followed by the product's image name.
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

public class AdapterDoneList extends BaseItemDraggableAdapter<Product, BaseViewHolder> {

    private Context mContext;


    public AdapterDoneList(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        this.mContext = context;
        isFirstOnly(false);
        openLoadAnimation(new ScaleInAnimation());
    }


    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.item_done_tv_Id, item.getTitle());

        ImageView imageView = helper.getView(R.id.item_done_IV_ID);

        // The language is read on every bind, so a language change takes effect for each row as it
        // is next bound.
        String imageUrl = APIs.getProductThumbImage(LangConfiguration.getCurrentLang());

        Glide.with(mContext).load(imageUrl + item.getImage())
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.placeholder_rectangle).into(imageView);
    }
}
