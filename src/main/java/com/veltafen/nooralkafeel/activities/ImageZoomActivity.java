/*
 * Shows one image, loaded from the "IMAGE-URL" extra and scaled to fit, inside a FlingLayout whose
 * dismiss listener closes the activity. attachBaseContext applies the current language before
 * onCreate runs.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.calvevia.flinglayout.FlingLayout;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ImageZoomActivity extends AppCompatActivity {

    FlingLayout flingLayout;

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
        setContentView(R.layout.activity_image_zoom);

        final ImageView imageView = findViewById(R.id.zoomable_ImageView_ID);
        String imageURL = getIntent().getStringExtra("IMAGE-URL");

        // Glide loads asynchronously and binds the request to this activity's lifecycle.
        Glide.with(this)
                .load(imageURL)
                .fitCenter()
                .into(imageView);

        flingLayout = findViewById(R.id.flingLayout_id);
        flingLayout.setDismissEnabled(true);
        // The listener is a Kotlin Function0<Unit>, so the Java override must return a Unit;
        // returning null compiles because Java doesn't check Kotlin nullability.
        flingLayout.setDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });

    }
}
