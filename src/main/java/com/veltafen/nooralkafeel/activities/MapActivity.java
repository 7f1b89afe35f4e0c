/*
 * Shows a location by embedding the URL string from the "AGENT-LOCATION-KEY" extra in a full-size
 * iframe inside a WebView. onCreate clears the WebView's stored data, disables caching, enables
 * JavaScript and zoom controls, and hides the progress bar when the page finishes. getIFrame
 * builds the HTML, and the cache is cleared again on every pause.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.language.LangConfiguration;

public class MapActivity extends AppCompatActivity {

    String TAG = "WebViewActivity";
    WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        LangConfiguration langConfiguration = new LangConfiguration(newBase);
        langConfiguration.setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());

        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        progressBar = findViewById(R.id.prg);

        webView = findViewById(R.id.webView);
        String AgentMapString = getIntent().getStringExtra("AGENT-LOCATION-KEY");

        WebSettings webSettings = webView.getSettings();
        // Cache, form data, history, find matches and SSL choices are cleared before loading, and
        // LOAD_NO_CACHE sends each load to the network.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The iframe markup is loaded as data rather than from a URL; onPageFinished then hides
        // progressBar.
        webView.loadDataWithBaseURL(null, getIFrame(AgentMapString), "text/html", "utf-8", null);
        Log.e(TAG, "Clear IFrame:           " + AgentMapString);
    }

    public String getIFrame(String resource) {

        // The value is HTML-escaped so a quote can't close the src attribute, and null becomes an
        // empty src. For example, a&b is written as a&amp;b.
        String src = resource == null ? "" : TextUtils.htmlEncode(resource);
        return "<iframe src=\"" + src + "\" align=middle width=\"100%\" height=\"100%\" frameborder=\"0\" ></iframe>";
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.clearCache(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
