/*
 * Landscape player that opens the page given by the "url" extra in a WebView with JavaScript, DOM
 * storage and automatic image loading turned on. On pause, loadUrl is called with an empty string.
 * Only onCreate loads the extra's URL, so coming back after a pause does not reload the video.
 */
package com.dorneno.anatomybadanvideo;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ShowVideoLand extends AppCompatActivity {
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_video_land);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // No default is given, so a missing extra leaves FullUrl null and it is passed to loadUrl
        // as it is.
        String FullUrl = getIntent().getStringExtra("url");
        web_view = findViewById(R.id.web_view);
        web_view.loadUrl(FullUrl);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_view.getSettings().setDisplayZoomControls(false);
        web_view.getSettings().setSupportZoom(false);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setBackgroundColor(Color.parseColor("#000000"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        web_view.loadUrl("");
    }
}
