/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView with JavaScript
 * enabled. The on-screen back image and the system back key both close the screen.
 */
package com.nordelia.noteinsinhalese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class PolicyActivity extends AppCompatActivity {
    ImageView settingback;
    WebView webViewprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        settingback=(ImageView)findViewById(R.id.settingback);

        webViewprivacy=(WebView)findViewById(R.id.webViewprivacy);

        webViewprivacy.getSettings().setJavaScriptEnabled(true);

        webViewprivacy.loadUrl("file:///android_asset/privacypolicy.html");

        settingback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
