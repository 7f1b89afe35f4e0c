/*
 * Tests the news tab (tab 0). Its list must page until it holds every visible id-2 post in
 * data.json, count them in Statics.freshNews and save them. A failed page must be retryable.
 */
package com.veltafen.nooralkafeel;

import static com.veltafen.nooralkafeel.ProductsFragmentTest.count;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.veltafen.nooralkafeel.db.queries.QueriesNews;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;

import org.junit.Test;

import java.io.IOException;

public class NewsFragmentTest extends AppTestBase {

    @Test
    public void newsFillsPagesAndIsSaved() throws IOException {
        saveLanguage("2");
        int total = count("news", "langid", "2");
        for (NewsEntity p : ProductsFragmentTest.<NewsEntity>scrollUntil(
                ProductsFragmentTest.openTab(0, R.id.news_LV_ID), total))
            assertEquals("2", p.getLangid());
        assertEquals(total, Statics.freshNews);
        // Saving is polled apart from the display; the read limit 99 must exceed the total.
        waitFor(() -> QueriesNews.getPosts("2", 99).size() == total);
    }

    @Test
    public void failedNewsPageRetries() throws IOException {
        saveLanguage("2");
        View news = ProductsFragmentTest.openTab(0, R.id.news_LV_ID);
        // A first page of 10 is awaited so a later page exists to fail.
        waitFor(() -> ProductsFragmentTest.data(news).size() == 10);
        ProductsFragmentTest.failedPageRetries(news);
    }
}
