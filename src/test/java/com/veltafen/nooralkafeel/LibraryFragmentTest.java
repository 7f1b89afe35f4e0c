/*
 * Tests the library tab (tab 1) of the main screen. The videos list must page until it holds every
 * visible id-2 video in data.json, record that count in Statics.freshVideos and save the videos. A
 * failed videos page must be retryable. The gallery grid must fill to the gallery count as it is
 * moved to its end.
 */
package com.veltafen.nooralkafeel;

import static com.veltafen.nooralkafeel.ProductsFragmentTest.count;
import static com.veltafen.nooralkafeel.ProductsFragmentTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;

import com.veltafen.nooralkafeel.db.queries.QueriesVideos;
import com.veltafen.nooralkafeel.db.tables.videos.Video;
import com.veltafen.nooralkafeel.module.ModuleAlbum;

import org.junit.Test;

import java.io.IOException;

public class LibraryFragmentTest extends AppTestBase {

    @Test
    public void videosFillPageAndAreSaved() throws IOException {
        saveLanguage("2");
        int total = count("videos", "langid", "2");
        for (Video v : ProductsFragmentTest.<Video>scrollUntil(openTab(1, R.id.videos_RV_ID), total))
            assertEquals("2", v.getLangid());
        assertEquals(total, Statics.freshVideos);
        // Saving is polled apart from the display; the read limit 99 must stay above total.
        waitFor(() -> QueriesVideos.getVideos("2", 99).size() == total);
    }

    @Test
    public void failedVideosPageRetries() throws IOException {
        saveLanguage("2");
        View videos = openTab(1, R.id.videos_RV_ID);
        // A first page of 10 must be in so the retry check has a later page to fail.
        waitFor(() -> ProductsFragmentTest.data(videos).size() == 10);
        ProductsFragmentTest.failedPageRetries(videos);
    }

    @Test
    public void galleryFillsPageByPage() throws IOException {
        int total = count("gallery", null, null);
        // The gallery grid is the view of item 1 of the library pager, reached through
        // BranchesServerTest.pages.
        GridView gallery = (GridView) BranchesServerTest.pages(openTab(1, R.id.libraryViewpager_ID)).getItem(1).getView();
        waitFor(() -> {
            // Selecting the last cell on each poll moves the grid to its end, which lets the next
            // page load until all gallery rows are in.
            gallery.setSelection(gallery.getCount() - 1);
            return gallery.getCount() == total;
        });
        // The last loaded cell must be a ModuleAlbum with an image name.
        assertNotNull(((ModuleAlbum) gallery.getItemAtPosition(total - 1)).getImageName());
    }
}
