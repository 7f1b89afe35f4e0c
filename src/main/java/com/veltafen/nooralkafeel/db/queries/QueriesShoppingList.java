package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;
import com.veltafen.nooralkafeel.db.tables.products.Product;
import com.veltafen.nooralkafeel.db.tables.products.ProductDao;
import com.veltafen.nooralkafeel.db.tables.shoppingList.DoneList;
import com.veltafen.nooralkafeel.db.tables.shoppingList.DoneListDao;
import com.veltafen.nooralkafeel.db.tables.shoppingList.StillList;
import com.veltafen.nooralkafeel.db.tables.shoppingList.StillListDao;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Shopping list kept as product ids tagged with a language and a timestamp: StillList holds
 * pending items, DoneList checked ones.
 */
public class QueriesShoppingList {
    /**
     * this add a new item id and langId to table
     */
    public static void addItemToStillList(String itemId) {
        // The id is the key, so adding the same item again overwrites its language and time rather
        // than adding a second entry.
        StillList itemToAdd = new StillList(itemId, LangConfiguration.getCurrentLang(), System.currentTimeMillis());
        MyApplication.myApplication.getDaoSession().insertOrReplace(itemToAdd);
    }

    /**
     * remove item based on id
     */
    public static void removeItemFromStill(String itemId) {
        MyApplication.myApplication.getDaoSession().getStillListDao().deleteByKey(itemId);
    }

    /**
     * @return return items that are not marked as done based on their id and their language,
     * based on these id, select items from Produces table
     */
    public static List<Product> getStillItems() {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();

        QueryBuilder<StillList> stillQB = daoSession.getStillListDao().queryBuilder()
                .orderDesc();
        // Only entries saved under the current language are read.
        stillQB.where(StillListDao.Properties.LangId.eq(LangConfiguration.getCurrentLang()));
        List<StillList> itemsList = stillQB.list();

        // get ids of all items in the list
        List<String> ids = new ArrayList<>();
        for (StillList item : itemsList) {
            ids.add(item.getItemId());
        }

        // select all product from DB based on their Id

        QueryBuilder<Product> productQueryBuilder = daoSession.getProductDao().queryBuilder();
        // The result comes from the Product table with no ordering and no language filter, so the
        // list order is not kept and ids without a stored product are dropped.
        productQueryBuilder.where(ProductDao.Properties.Id.in(ids));
        return productQueryBuilder.list();
    }

    /**
     * @return done items
     */
    public static List<Product> getDoneItems() {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();

        QueryBuilder<DoneList> doneQB = daoSession.getDoneListDao().queryBuilder();
        // This Timestamp order does not carry over, since the product query below sets no
        // ordering.
        doneQB.where(DoneListDao.Properties.LangId.eq(LangConfiguration.getCurrentLang()))
                .orderDesc(DoneListDao.Properties.Timestamp);
        List<DoneList> itemsList = doneQB.list();

        // get ids of all items in the list
        List<String> ids = new ArrayList<>();
        for (DoneList item : itemsList) {
            ids.add(item.getItemId());
        }

        // select all product from DB based on their Id

        QueryBuilder<Product> productQueryBuilder = daoSession.getProductDao().queryBuilder();
        productQueryBuilder.where(ProductDao.Properties.Id.in(ids));
        return productQueryBuilder.list();
    }

    /**
     * remove item from DB still table, and add it to DB done table
     */
    public static void removeFromStillAddInDone(String itemId) {
        // The pending entry is removed by id, then a done entry is written with the current
        // language and time, as two separate writes.
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        daoSession.getStillListDao().deleteByKey(itemId);
        daoSession.insertOrReplace(new DoneList(itemId, LangConfiguration.getCurrentLang(), System.currentTimeMillis()));
    }

    /**
     * clear all shopping list data on DB
     */
    public static void finishShopping() {
        // Empties both lists for every language, not only the current one.
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        daoSession.getStillListDao().deleteAll();
        daoSession.getDoneListDao().deleteAll();
    }
}
