/*
 * Binds product categories into a RecyclerView through BaseQuickAdapter, which calls convert once
 * per shown item to fill its title text and image. Each image address is a path that depends on
 * the current app language, followed by the category's image name, and Glide loads it.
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
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.List;

@SuppressWarnings("unused")
public class AdapterCategoryRV extends BaseQuickAdapter<ProductsCategory, BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    private Context context;

    public AdapterCategoryRV(Context context, int layoutResId, List<ProductsCategory> data) {
        super(layoutResId, data);
        // With false, the scale-in load animation plays each time an item comes into view, not
        // only on its first appearance.
        isFirstOnly(false);
        this.context = context;
        openLoadAnimation(new ScaleInAnimation());
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsCategory item) {
        helper.setText(R.id.category_title_TV_ID, item.getCat_title());

        ImageView imageView = helper.getView(R.id.category_image_IV_ID);

        String path = APIs.getProductsCategoryImage(LangConfiguration.getCurrentLang());

        // centerInside scales the image down to fit without cropping, and the rectangle
        // placeholder shows both while loading and when the load fails.
        Glide.with(context).load(path + item.getImage_name()).centerInside().error(R.drawable.placeholder_rectangle).placeholder(R.drawable.placeholder_rectangle).into(imageView);
    }
}
