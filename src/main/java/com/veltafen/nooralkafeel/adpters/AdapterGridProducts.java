/*
 * Fills grid cells with each product's title and thumbnail via BaseQuickAdapter's convert
 * callback, replaying a scale-in animation each time a cell appears. The thumbnail address joins
 * the current language's product-thumbnail path with the product's image name, and Glide loads it
 * with a square placeholder.
 */
package com.veltafen.nooralkafeel.adpters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.List;

@SuppressWarnings("unused")
public class AdapterGridProducts extends BaseQuickAdapter<Product, BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    private String TAG = "AdapterGridProducts";

    private Context context;

    public AdapterGridProducts(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        // False makes the load animation run on every appearance of an item, including when the
        // user scrolls back to it.
        isFirstOnly(false);
        this.context = context;
        openLoadAnimation(new ScaleInAnimation());
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.product_title_TV_ID, item.getTitle());

        ImageView imageView = helper.getView(R.id.product_IV_ID);

        String imageUrl = APIs.getProductThumbImage(LangConfiguration.getCurrentLang());

        // The square placeholder fills the cell during loading and stays if the load fails, so a
        // missing image never leaves the cell empty.
        Glide.with(context).load(imageUrl + item.getImage())
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square).into(imageView);
    }
}
