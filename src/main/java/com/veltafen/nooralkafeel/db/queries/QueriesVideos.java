/*
 * Saves video entries and reads them back by language or by id through the shared DaoSession.
 * insertVideos only upserts, so stored videos accumulate; calling cleanOldVideos first gives a
 * full replacement.
 */
package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;
import com.veltafen.nooralkafeel.db.tables.videos.Video;
import com.veltafen.nooralkafeel.db.tables.videos.VideoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueriesVideos {
    public static void insertVideos(List<Video> videos) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        // A video whose key already exists is overwritten rather than rejected.
        for (Video video : videos)
            daoSession.insertOrReplace(video);
    }

    public static List<Video> getVideos(String langID, int limit) {
        QueryBuilder<Video> queryBuilder =
                MyApplication.myApplication.getDaoSession().getVideoDao()
                        .queryBuilder().orderDesc(VideoDao.Properties.Date).limit(limit);
        // Only videos with Visible 1 in the language, newest Date first, at most limit rows.
        queryBuilder.where(VideoDao.Properties.Langid.eq(langID),
                VideoDao.Properties.Visible.eq(1));
        return queryBuilder.list();
    }

    public static Video getVideo(String videoId) {
        QueryBuilder<Video> queryBuilder =
                MyApplication.myApplication.getDaoSession().getVideoDao().queryBuilder();
        queryBuilder.where(VideoDao.Properties.Id.eq(videoId));
        // Matches on id alone, ignoring language and visibility; returns null when absent.
        return queryBuilder.unique();
    }

    public static void cleanOldVideos() {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();
        daoSession.getVideoDao().deleteAll();
    }
}
