/*
 * Shows a vertical, paged list of news posts: rows cached in the local database appear first, then
 * pages fetched with Volley are appended to the same posts list the adapter shows, and each page
 * is saved back to the database on a background thread. The paging state lives in static Statics
 * fields (current page, total pages, fresh count and a first-open flag), so it outlasts this
 * fragment. setupData picks one of three startup cases. After that, onLoadMoreRequested drives
 * getData one page at a time, and the adapter's load-more footer shows each outcome.
 */
package com.veltafen.nooralkafeel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.adpters.AdapterNews;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesNews;
import com.veltafen.nooralkafeel.db.tables.news.NewsEntity;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered below as the adapter's load-more listener, so the adapter calls onLoadMoreRequested
 * when the user scrolls near the end of the list.
 */
public class NewsFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private String TAG = NewsFragment.class.getSimpleName();
    private AdapterNews adapter;

    /**
     * The backing list handed to the adapter. Every change is made to this same instance and then
     * followed by notifyDataSetChanged, which is how the adapter sees new rows.
     */
    private List<NewsEntity> posts = new ArrayList<>();
    /**
     * Taken from the host activity in onCreateView. It stays null if there is no activity at that
     * point, and setupData then uses it as it is.
     */
    private Context context;

    private RecyclerView rv;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        if (getActivity() != null) {
            this.context = getActivity();
        }

        // setup recyclerView data
        setupData(view);

        return view;
    }

    private void setupData(View view) {
        rv = view.findViewById(R.id.news_LV_ID);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);

        adapter = new AdapterNews(context, R.layout.row_item_news, posts);

        // load more
        adapter.setEnableLoadMore(true);
        // The adapter asks for the next page once the list is within five items of its end, not
        // only when the last row is reached.
        adapter.setPreLoadNumber(5);

        rv.setAdapter(adapter);


        // load more data from the API

        adapter.setOnLoadMoreListener(this, rv);

        // Shown while posts is empty, for example on a first open with no cached rows, until the
        // first page arrives.
        adapter.setEmptyView(R.layout.progressbar_empty_recycler_view, rv);


        // Maps the footer's three load-more states (loading, end, fail) to views inside the footer
        // layout. loadMoreComplete, loadMoreEnd and loadMoreFail switch between them.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.progressbar_grid_recycler_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progress_bar_loading;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.progress_bar_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.progress_bar_fail;
            }
        });

        // check internet connection
        boolean isNetworkConnected = Connections.getConnectionState(context);
        String appLang = LangConfiguration.getCurrentLang();

        // freshNews counts the posts received from the API so far. If it is 0 and there is a
        // connection, up to 10 cached posts are shown and fetching starts with the first-open flag
        // set, so the first response replaces them. A positive count shows that many cached rows
        // without a request; for example, after two pages of 10 it is 20. Otherwise it warns and
        // shows up to 40 cached posts.
        if (Statics.freshNews == 0 && isNetworkConnected) {
            Statics.openViewForTheFirstTime_News = true;
            posts.addAll(QueriesNews.getPosts(appLang, 10));
            adapter.notifyDataSetChanged();
            // Passes a null callback because the first load is not a load-more, so neither
            // loadMoreComplete nor loadMoreFail is called for it.
            getData(null);

        } else if (Statics.freshNews > 0) {
            posts.addAll(QueriesNews.getPosts(appLang, Statics.freshNews));
            adapter.notifyDataSetChanged();
        } else {
            Toasty.warning(context, getResources().getString(R.string.toast_noInternetConnection)).show();
            posts.addAll(QueriesNews.getPosts(appLang, 40));
            rv.setAdapter(adapter);
        }
    }


    /**
     * Requests page Statics.currentJsonPage_News in the current language, appends it to posts and
     * stores it in the database. runnable runs only after a successful parse; on a request error
     * or JSONException a load-more footer (non-null runnable) shows the failure instead.
     */
    private void getData(Runnable runnable) {
        String currentLang = LangConfiguration.getCurrentLang();
        String url = APIs.get_News_Posts_Link(currentLang, Statics.currentJsonPage_News);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Statics.currentJsonPage_News++;
                    // Adds count to the running total that setupData later uses as the number of
                    // cached rows to show.
                    Statics.freshNews += response.getInt("count");

                    if (Statics.openViewForTheFirstTime_News) {
                        posts.clear();          // drop the cached posts shown before the first response
                        adapter.notifyDataSetChanged();

                        // pages is read only on the first response. onLoadMoreRequested stops
                        // paging once the page counter goes past it; for example, with pages = 3
                        // the footer shows its end view when the counter reaches 4.
                        Statics.totalJsonPages_News = response.getInt("pages");
                    }

                    Gson gson = new GsonBuilder().create();

                    // get from response
                    JSONArray newsArray = response.getJSONArray("contents");

                    // convert json to object
                    NewsEntity[] news = gson.fromJson(newsArray.toString(), NewsEntity[].class);

                    // convert object to arrayList collection
                    ArrayList<NewsEntity> newsArrayList = new ArrayList<>(Arrays.asList(news));

                    // add to the list
                    posts.addAll(newsArrayList);

                    // notify adapter
                    adapter.notifyDataSetChanged();
                    // Cleared only after the rows are appended, so later responses add to the list
                    // instead of clearing it.
                    Statics.openViewForTheFirstTime_News = false;

                    // save on database
                    insertResponseInDatabase(newsArrayList);

                    if (runnable != null) runnable.run();

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (runnable != null) adapter.loadMoreFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (runnable != null) adapter.loadMoreFail();
            }
        });

        // The request runs asynchronously. Volley delivers both listeners on the main thread,
        // which is why they can touch the adapter directly, and setupData returns before any page
        // is added.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onLoadMoreRequested() {

        // totalJsonPages_News is set only by a first-open response. Before that, the comparison
        // uses whatever value Statics already holds.
        if (Statics.currentJsonPage_News > Statics.totalJsonPages_News)
            adapter.loadMoreEnd();

        else {
            // Connectivity is checked here, so getData is never called offline from load-more. The
            // footer goes straight to its fail view.
            if (Connections.getConnectionState(getActivity())) {
                getData(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadMoreComplete();
                    }
                });

            } else {
                Toasty.error(getActivity(), getResources().getString(R.string.toast_noInternetConnection), Toast.LENGTH_SHORT).show();
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Each call starts its own thread, so the database write stays off the main thread. Only the
     * page just received is passed in.
     */
    private void insertResponseInDatabase(List<NewsEntity> freshPosts) {
        new Thread() {
            @Override
            public void run() {
                QueriesNews.insertInNewsTable(freshPosts);
            }
        }.start();
    }
}
