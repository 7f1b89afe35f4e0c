/*
 * Stores fetched news posts with their images and reads them back by language or by id through the
 * shared DaoSession. insertInNewsTable clears both news tables only while
 * Statics.trashCleaned_news is false, so after the first call later batches accumulate instead of
 * replacing earlier ones.
 */
package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntityDao;
import com.veltafen.nooralkafeel.db.tables.news.NewsImages;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueriesNews {

    public static void insertInNewsTable(List<NewsEntity> posts) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();

        cleanOldPosts(daoSession);

        for (NewsEntity newsEntity : posts) {
            // DaoSession.insertOrReplace chooses the DAO from the entity class, here the
            // NewsEntity one.
            daoSession.insertOrReplace(newsEntity);
            for (NewsImages newsImage : newsEntity.getImages()) {
                daoSession.getNewsImagesDao().insertOrReplace(newsImage);
            }
        }
    }

    public static List<NewsEntity> getPosts(String langID, int limit) {
        QueryBuilder<NewsEntity> postQueryBuilder =
                MyApplication.myApplication.getDaoSession().getNewsEntityDao()
                        .queryBuilder();
        // Newest Date first, capped at limit; with 25 stored posts and limit 10, the 10 most
        // recent come back.
        postQueryBuilder.where(NewsEntityDao.Properties.Langid.eq(langID))
                .orderDesc(NewsEntityDao.Properties.Date).limit(limit);
        return postQueryBuilder.list();
    }

    public static NewsEntity getOnePost(String postId) {
        QueryBuilder<NewsEntity> postQueryBuilder =
                MyApplication.myApplication.getDaoSession().getNewsEntityDao()
                        .queryBuilder();
        postQueryBuilder.where(NewsEntityDao.Properties.Id.eq(postId))
                .limit(1);
        // A missing id yields an empty NewsEntity rather than null; when a row is found, the query
        // runs twice.
        if (postQueryBuilder.unique() != null)
            return postQueryBuilder.unique();
        else
            return new NewsEntity();
    }

    private static void cleanOldPosts(DaoSession daoSession) {
        // The flag is shared static state: once it is set true here, later calls skip the
        // deletion.
        if (!Statics.trashCleaned_news) {
            daoSession.getNewsEntityDao().deleteAll();
            daoSession.getNewsImagesDao().deleteAll();

            Statics.trashCleaned_news = true;
        }
    }

}
