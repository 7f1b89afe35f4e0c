/*
 * Builds the library tab, a ViewPager of two titled pages, the second being Gallery. Gallery keeps
 * its image list, page counter and loading flag on the fragment itself. The grid's scroll listener
 * calls getFromJson whenever the last item is in view. Each successful response appends one page
 * of images and advances the counter, until it passes the page count the server reports.
 */
package com.veltafen.nooralkafeel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.activities.ImageZoomActivity;
import com.veltafen.nooralkafeel.adpters.AdapterAlbum;
import com.veltafen.nooralkafeel.adpters.ViewPagerAdapter;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.module.ModuleAlbum;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The library tab: one page of videos and one of gallery images.
 */
public class LibraryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);

        TabLayout tabLayout = rootView.findViewById(R.id.libraryTabs_ID);
        ViewPager viewPager = rootView.findViewById(R.id.libraryViewpager_ID);

        // The pages are fragments nested in this one, so this fragment's child fragment manager
        // handles them.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFrag(new VideosFragment(), getString(R.string.library_tab_videos));
        viewPagerAdapter.addFrag(new Gallery(), getString(R.string.library_tab_gallery));

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        new SetFont(getActivity(), tabLayout, SetFont.dinBold);

        return rootView;
    }

    /**
     * The gallery page: a grid of thumbs, loaded page by page from the gallery API as the grid is
     * scrolled to its end. Tapping an image opens the original in ImageZoomActivity.
     */
    public static class Gallery extends Fragment {

        private static final String TAG = Gallery.class.getSimpleName();

        // DATA
        private final ArrayList<ModuleAlbum> images = new ArrayList<>();
        private AdapterAlbum adapterAlbum;
        // The next page to request; pages stays 1 until a response gives the real count.
        private int currentPage = 1, totalPages = 1;
        /**
         * Set while a request is out, so repeated scroll callbacks at the end of the grid send
         * only one request.
         */
        private boolean isLoading = false;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The grid is built in code instead of being inflated, with two thumbs per row.
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(2);

            adapterAlbum = new AdapterAlbum(images, getActivity());
            gridView.setAdapter(adapterAlbum);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
                    // The zoom screen gets the original image's URL under "IMAGE-URL", built from
                    // the fixed base and the tapped item's name.
                    intent.putExtra("IMAGE-URL", APIs.get_OriginalR_Image + images.get(position).getImageName());
                    startActivity(intent);
                }
            });

            // Also called once when set, which loads the first page.
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last item is on screen, and also for an empty grid, where 0 +
                    // 0 >= 0.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        getFromJson();
                    }
                }
            });

            return gridView;
        }

        /**
         * Volley delivers answers on the main thread, so the flag and the counters are only
         * touched there.
         */
        private void getFromJson() {
            // One request at a time, none past the last page, and none offline.
            if (isLoading || currentPage > totalPages || getActivity() == null
                    || !Connections.getConnectionState(getActivity())) {
                return;
            }
            isLoading = true;

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, APIs.get_gallery_Link(currentPage),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    isLoading = false;
                    // With pages 3, loading page 1 sets totalPages to 3 and currentPage to 2.
                    // After page 3, currentPage is 4 and loading stops. A response without "pages"
                    // sets totalPages to the page just loaded, which ends paging.
                    totalPages = response.optInt("pages", currentPage);
                    currentPage++;

                    // A response without a "gallery" array still advances the page, so that page's
                    // images are skipped.
                    JSONArray gallery = response.optJSONArray("gallery");
                    if (gallery != null) {
                        Gson gson = new GsonBuilder().create();
                        // Each page is appended after the earlier ones, then the adapter is told
                        // to redraw.
                        images.addAll(Arrays.asList(gson.fromJson(gallery.toString(), ModuleAlbum[].class)));
                        adapterAlbum.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // currentPage is not advanced, so the next scroll to the end asks for the same
                    // page again.
                    isLoading = false;
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                }
            });

            MyApplication.getInstance().addToRequestQueue(req, "json_obj_req");
        }
    }
}
