/*
 * Shows videos in a RecyclerView, filled first from the local database and then page by page from
 * the network, with a load-more footer. manageVideosRecView picks the startup data from
 * Statics.freshVideos and connectivity. onCreateView then wires item clicks and load-more.
 * getFromJson requests the page held in Statics.currentJsonPage_Vid, advances that counter,
 * appends the videos and stores them on a background thread. Its Runnable tells the load-more
 * callback whether the page arrived, through pageLoaded. The paging state lives in static Statics
 * fields, so every instance of this fragment in the process shares it.
 */
package com.veltafen.nooralkafeel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.activities.ReadVideoActivity;
import com.veltafen.nooralkafeel.adpters.AdapterVideo;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesVideos;
import com.veltafen.nooralkafeel.db.tables.videos.Video;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosFragment extends Fragment {

    private static final String TAG = "LibrVideosFragment";

    // WIDGETS
    private RecyclerView recyclerView;
    private AdapterVideo adapterVideo;

    // DATA
    private List<Video> listVideos;
    /**
     * Read by the load-more callback. A failed page sets it to false for that callback, which
     * sets it back to true.
     */
    private boolean pageLoaded = true;


    /**
     * listVideos is the list handed to the adapter. The code changes it in place and then notifies
     * the adapter, so it must never be reassigned.
     */
    public VideosFragment() {
        listVideos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_libr_videos, container, false);

        manageVideosRecView(rootView);

        adapterVideo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes listVideos directly because the adapter was built over that
                // same list.
                Video currentVideo = listVideos.get(position);
                Intent intent = new Intent(getActivity(), ReadVideoActivity.class);
                intent.putExtra(IntentKeys.videosIntentKey, currentVideo.getId());
                startActivity(intent);
            }
        });

        adapterVideo.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The check uses >, so the page equal to the total is still requested. For
                // example, with 3 pages and the counter at 3, a request goes out; the response
                // raises the counter to 4, and the next load-more ends loading.
                if ((Statics.currentJsonPage_Vid) > Statics.totalJsonPages_Vid) {
                    adapterVideo.loadMoreEnd();
                } else {
                    getFromJson(new Runnable() {
                        @Override
                        public void run() {
                            if (pageLoaded) {
                                adapterVideo.loadMoreComplete();
                            } else {
                                pageLoaded = true;
                                // The toast needs an attached activity; after detach getActivity()
                                // is null, and only the footer is switched.
                                if (getActivity() != null) {
                                    Toasty.warning(getActivity(), getResources().getString(R.string.toast_noInternetConnection)).show();
                                }
                                // Switches the footer to the view given by getLoadFailViewId.
                                adapterVideo.loadMoreFail();
                            }
                        }
                    });
                }
            }
        }, recyclerView);

        return rootView;
    }

    private void manageVideosRecView(View rootView) {

        recyclerView = rootView.findViewById(R.id.videos_RV_ID);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapterVideo = new AdapterVideo(getActivity(), R.layout.row_item_video, listVideos);
        adapterVideo.setPreLoadNumber(5); // show loading earlier
        recyclerView.setAdapter(adapterVideo);
        // The progress layout is shown while listVideos is empty.
        adapterVideo.setEmptyView(R.layout.progressbar_empty_recycler_view, recyclerView);

        // set progress bars view
        adapterVideo.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.progressbar_grid_recycler_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progress_bar_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.progress_bar_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.progress_bar_end;
            }
        });

        boolean isConnected = Connections.getConnectionState(getActivity());
        String lang = LangConfiguration.getCurrentLang();

        // app at first start
        if (Statics.freshVideos == 0 && isConnected) {
            // freshVideos is the sum of the count field over every network response in this
            // process, so zero means no page has arrived yet. The flag makes the first response
            // replace the cached rows instead of following them.
            Statics.openAppForTheFirstTime_Vid = true;
            // These 10 cached videos only fill the screen until the first page arrives. The null
            // Runnable means no load-more callback is notified.
            listVideos.addAll(QueriesVideos.getVideos(lang, 10));
            adapterVideo.notifyDataSetChanged();
            getFromJson(null);
        }
        // NOT first start and has updated before then load from database
        else if (Statics.freshVideos > 0 && isConnected) {
            // This asks the database for exactly as many videos as the network has delivered so
            // far.
            listVideos.clear();
            listVideos.addAll(QueriesVideos.getVideos(lang, Statics.freshVideos));
            adapterVideo.notifyDataSetChanged();
        }
        // no internet connection
        else {
            // This branch runs whenever the device is offline, whatever freshVideos holds. It asks
            // the database for 40 videos.
            Toasty.warning(getActivity(), getResources().getString(R.string.toast_noInternetConnection)).show();
            listVideos.addAll(QueriesVideos.getVideos(lang, 40));
            adapterVideo.notifyDataSetChanged();
        }
    }

    private void getFromJson(Runnable runOnPost) {

        boolean isConnected = Connections.getConnectionState(getActivity());

        // The URL uses the page counter as it stands at call time. A second call before the
        // response arrives would ask for the same page.
        String url = APIs.getVideos(LangConfiguration.getCurrentLang(), Statics.currentJsonPage_Vid);

        // When offline, nothing is requested and runOnPost runs as a failed load.
        if (isConnected) {

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    Gson gson = new GsonBuilder().create();

                    try {

                        // getInt and getJSONArray throw JSONException when a field is missing. The
                        // catch then reports the load as failed.
                        Statics.currentJsonPage_Vid++; // add page to current page to handle next pages
                        Statics.freshVideos += response.getInt("count");
                        Statics.totalJsonPages_Vid = response.getInt("pages");

                        // On first open, the cached rows shown by manageVideosRecView are dropped
                        // here, so the first network page replaces them.
                        if (Statics.openAppForTheFirstTime_Vid) {
                            listVideos.clear();
                            adapterVideo.notifyDataSetChanged();
                        }

                        // convert array inside this json object to our list
                        JSONArray videosArray = response.getJSONArray("videos");

                        List<Video> freshVideos = new ArrayList<>(Arrays.asList(gson.fromJson(videosArray.toString(), Video[].class)));

                        // Cleared after the first parsed page, so every later page appends.
                        Statics.openAppForTheFirstTime_Vid = false;
                        listVideos.addAll(freshVideos);
                        adapterVideo.notifyDataSetChanged();
                        // The database insert runs on its own thread. The list and adapter are
                        // already updated, so the screen does not wait for it.
                        insertVideosInDatabase(freshVideos);

                        // runOnPost is null for the first load from manageVideosRecView, so
                        // nothing is notified then.
                        if (runOnPost != null) {
                            runOnPost.run();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        runAsFailed(runOnPost);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                    runAsFailed(runOnPost);
                }
            });

            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(req, "json_obj_req");
        } else {
            runAsFailed(runOnPost);
        }
    }

    /**
     * With a null runOnPost nothing happens and pageLoaded stays true. Otherwise the flag is set
     * before the callback runs, so the callback sees the failure.
     */
    private void runAsFailed(Runnable runOnPost) {
        if (runOnPost != null) {
            pageLoaded = false;
            runOnPost.run();
        }
    }

    private void insertVideosInDatabase(List<Video> freshVideos) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Old videos are removed only once per process, before the first insert. The flag
                // is static, so later instances skip the cleanup.
                if (!Statics.trashCleaned_videos) {
                    QueriesVideos.cleanOldVideos();
                    Statics.trashCleaned_videos = true;
                }

                QueriesVideos.insertVideos(freshVideos);
            }
        };
        thread.start();
    }
}
