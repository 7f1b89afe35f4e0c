/*
 * Binds products to image-only RecyclerView items: convert sets no text and only loads each
 * product's thumbnail with Glide. The address is the current language's product-thumbnail path
 * followed by the product's image name, and items scale in each time they appear.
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
public class AdapterLastProductsRV extends BaseQuickAdapter<Product, BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    private String TAG = "AdapterLastProducts";

    private Context context;

    public AdapterLastProductsRV(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        isFirstOnly(false);
        this.context = context;
        openLoadAnimation(new ScaleInAnimation());
    }


    @Override
    protected void convert(BaseViewHolder helper, Product item) {

        // This is the only view of the item layout that gets filled, so the layout passed to the
        // constructor needs this id.
        ImageView imageView = helper.getView(R.id.last_product_IV_ID);

        String imageUrl = APIs.getProductThumbImage(LangConfiguration.getCurrentLang());

        // The square placeholder appears while loading and stays when the load fails.
        Glide.with(context).load(imageUrl + item.getImage())
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square).into(imageView);
    }
}
