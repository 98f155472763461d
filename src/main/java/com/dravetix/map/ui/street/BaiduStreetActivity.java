/*
 * Loads a page given by URL in a WebView that fills the window, with JavaScript on. start packs
 * the url, title and title-bar flag into extras, and onCreate reads them back. The action bar's up
 * arrow finishes the activity.
 */
package com.dravetix.map.ui.street;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Web street viewer: opens a street-view page in a WebView under a title bar.
 */
public class BaiduStreetActivity extends AppCompatActivity {
    /**
     * showTitleBar false hides the title bar so the page fills the screen.
     */
    public static void start(Context context, String url, String title, boolean showTitleBar) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitleBar", showTitleBar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, neither the up arrow nor the hide flag has anything to act on.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A missing extra defaults to true, so the bar is shown unless a caller passes false.
            if (!getIntent().getBooleanExtra("showTitleBar", true)) {
                actionBar.hide();
            }
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up navigation was handled here.
        finish();
        return true;
    }
}
