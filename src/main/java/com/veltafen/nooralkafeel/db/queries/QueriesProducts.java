/*
 * Caches slider entries, products with their images, and product categories in the local greenDAO
 * database, and reads them back through the DaoSession held by MyApplication. Sliders and
 * categories are wiped and rewritten on each insert, while products are only upserted. Earlier
 * products therefore remain unless a row with the same key replaces them. Product list reads keep
 * one language and a numeric Visible of 1, newest Date first, optionally narrowed to one category.
 */
package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductDao;
import com.veltafen.nooralkafeel.db.tables.products.ProductImages;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategory;
import com.veltafen.nooralkafeel.db.tables.products.ProductsCategoryDao;
import com.veltafen.nooralkafeel.db.tables.products.Slider;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueriesProducts {
    public static void insertSliders(List<Slider> slidersList) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        // Deleting first makes the table match the given list exactly; an empty list leaves no
        // sliders.
        daoSession.getSliderDao().deleteAll();
        for (Slider slider : slidersList)
            daoSession.getSliderDao().insertOrReplace(slider);
    }

    public static List<Slider> getSlidersFromDB() {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        QueryBuilder<Slider> queryBuilder = daoSession.getSliderDao()
                .queryBuilder();
        return queryBuilder.list();
    }


    public static void insertProducts(List<Product> productList) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        // Nothing is deleted here, so an empty list changes nothing and older products stay
        // cached.
        if (productList.size() != 0){
            for (Product product : productList) {
                // Each product row is written before its images; a row with the same key is
                // overwritten, not rejected.
                daoSession.insertOrReplace(product);
                for (ProductImages image : product.getImages()) {
                    daoSession.getProductImagesDao().insertOrReplace(image);
                }
            }
        }
    }

    /**
     * Upserts one product and its images, like a single pass of the loop in insertProducts,
     * without clearing anything.
     */
    public static void insertProduct(Product product) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
            daoSession.insertOrReplace(product);
            for (ProductImages image : product.getImages()) {
                daoSession.getProductImagesDao().insertOrReplace(image);
            }
    }

    public static List<Product> getProducts(String langID, int limit) {
        QueryBuilder<Product> queryBuilder =
                MyApplication.myApplication.getDaoSession().getProductDao()
                        .queryBuilder().orderDesc(ProductDao.Properties.Date).limit(limit);
        // For example, limit 20 returns at most the 20 newest visible products in that language.
        queryBuilder.where(ProductDao.Properties.Langid.eq(langID),
                ProductDao.Properties.Visible.eq(1));
        return queryBuilder.list();
    }

    public static List<Product> getProductsByCategory(String langID, String CategoryId, int limit) {
        QueryBuilder<Product> queryBuilder =
                MyApplication.myApplication.getDaoSession().getProductDao()
                        .queryBuilder().orderDesc(ProductDao.Properties.Date).limit(limit);
        queryBuilder.where(ProductDao.Properties.Langid.eq(langID),
                ProductDao.Properties.Cat_id.eq(CategoryId),
                ProductDao.Properties.Visible.eq(1));
        return queryBuilder.list();
    }

    public static Product getProduct(String langID, String productId) {
        QueryBuilder<Product> queryBuilder =
                MyApplication.myApplication.getDaoSession().getProductDao().queryBuilder();
        queryBuilder.where(ProductDao.Properties.Langid.eq(langID),
                ProductDao.Properties.Id.eq(productId));
        // There is no Visible filter here, so a product hidden from the lists is still found by
        // id; unique() gives null on no match.
        return queryBuilder.unique();
    }

    public static void insertCategories(List<ProductsCategory> categories) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        // Every call replaces all stored categories with the given list.
        daoSession.getProductsCategoryDao().deleteAll();
        for (ProductsCategory category : categories) {
            daoSession.getProductsCategoryDao().insertOrReplace(category);
        }
    }

    public static List<ProductsCategory> getCategories(String langId) {
        // orderDesc() with no properties adds no sort column, so rows come back in the database's
        // own order.
        QueryBuilder<ProductsCategory> queryBuilder =
                MyApplication.myApplication.getDaoSession().getProductsCategoryDao()
                        .queryBuilder()
                        .orderDesc();
        queryBuilder.where(ProductsCategoryDao.Properties.Langid.eq(langId));
        return queryBuilder.list();
    }
}
