/*
 * Tests the news table's clean-up. Posts inserted in one run stay together. Once
 * Statics.trashCleaned_news is reset, the next insert drops the older posts and their images
 * before saving the new post.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesNews;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;

import org.junit.Test;

import java.util.Arrays;

public class QueriesNewsTest extends AppTestBase {

    private static void insert(String id) {
        // Each post gets a date equal to its id and one image whose id is the post id followed by
        // "0"; for example, insert("4") gives image 40.
        QueriesNews.insertInNewsTable(Arrays.asList(new Gson().fromJson("[{id:'" + id + "',langid:'1',date:'" + id
                + "',images:[{id:'" + id + "0',idPost:'" + id + "',image:'i'}]}]", NewsEntity[].class)));
    }

    @Test
    public void oldPostsAreClearedOnlyOncePerProcess() {
        insert("1");
        insert("2");
        insert("3");
        var posts = QueriesNews.getPosts("1", 2);
        assertEquals(2, posts.size());
        // Post 3 leads with its date of 3, and the limit of 2 leaves one post out.
        assertEquals("3", posts.get(0).getId());

        Statics.trashCleaned_news = false; // as in a new process
        insert("4");
        // Only post 4 is left, and only one image row, so the images of the cleared posts went
        // too.
        assertEquals(1, QueriesNews.getPosts("1", 10).size());
        assertEquals(1, MyApplication.getInstance().getDaoSession().getNewsImagesDao().count());
        assertEquals("4", QueriesNews.getOnePost("4").getId());
        // A missing post comes back as an object with a null id, not as null.
        assertNull(QueriesNews.getOnePost("1").getId());
    }
}
