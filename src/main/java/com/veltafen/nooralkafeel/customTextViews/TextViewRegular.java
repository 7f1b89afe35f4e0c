package com.veltafen.nooralkafeel.customTextViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.veltafen.nooralkafeel.SetFont;

/**
 * A text view drawn in the app's regular font (SetFont.dinRegular), for use in layouts.
 */
public class TextViewRegular extends AppCompatTextView {

    public TextViewRegular(Context context) {
        super(context);
        applyFont();
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        // The layout preview has no app assets to load the font from.
        if (!isInEditMode()) {
            new SetFont(getContext(), this, SetFont.dinRegular);
        }
    }
}
