package com.veltafen.nooralkafeel.application;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.FirebaseApp;
import com.veltafen.nooralkafeel.db.DbOpenHelper;
import com.veltafen.nooralkafeel.db.tables.DaoMaster;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;

/**
 * Process-wide holder of the one greenDAO session over the local database and the one Volley
 * request queue that every screen shares.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static final String DATABASE_NAME = "nooralkafeel-db";

    public static MyApplication myApplication;

    private RequestQueue mRequestQueue;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;

        // Does nothing when FirebaseInitProvider has already set up the default app.
        FirebaseApp.initializeApp(this);

        DbOpenHelper helper = new DbOpenHelper(this, DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized MyApplication getInstance() {
        return myApplication;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The queue is created on first use and then kept for the life of the process. It is built
     * over HurlStack directly, as Volley.newRequestQueue would on any current SDK, without the
     * Apache HTTP stack that newer SDKs no longer carry.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    /**
     * An empty or null tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
