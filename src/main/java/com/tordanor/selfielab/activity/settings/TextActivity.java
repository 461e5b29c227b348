/*
 * Shows a text screen: an optional title from a string resource id and a body read as UTF-8 from
 * an app asset, both taken from the launching intent and read again when a new intent arrives; the
 * back view finishes the screen.
 */
package com.tordanor.selfielab.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordanor.selfielab.R;
import com.tordanor.selfielab.foundation.app.BaseActivity;

import org.apache.commons.io.IOUtils;
import shared.selfie.core.common.AppContextHolder;

import java.io.InputStream;

public class TextActivity extends BaseActivity {

    public TextView tv_text_title;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.selfie_lab_default_activity_text);
        handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("TITLE")) {
            // TITLE holds a string resource id, not text, so it is resolved through getString
            // before being shown.
            tv_text_title.setText(getString(intent.getIntExtra("TITLE", 0)));
        }
        if (intent.hasExtra("CONTENT")) {
            String text_path = intent.getStringExtra("CONTENT");
            TextView mainWords = findViewById(R.id.mainWords);
            String text = null;
            InputStream is = null;
            try {
                is = AppContextHolder.getInstance().context.getAssets().open(text_path);
                // If opening or reading the asset throws, the trace is printed and text stays
                // null, so the body view is given null text.
                text = IOUtils.toString(is, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(is);
            }
            mainWords.setText(text);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is handled directly here; getIntent still returns the original one.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    public void setViewClicked(View view) {
        if (view.getId() == R.id.tv_ic_toolbar_back_black_pressed) {
            finish();
        }
    }

}
