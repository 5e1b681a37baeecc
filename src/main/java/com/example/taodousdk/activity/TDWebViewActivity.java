/*
 * Shows an ad's click URL in an in-app WebView when UrlOpener does not take it. open() first
 * offers the URL to UrlOpener and only launches this activity if that returns false. Inside the
 * page, every link is offered to UrlOpener again before the WebView loads it. The title bar shows
 * the ad's title, the back key and back button close the page, and onDestroy passes the WebView to
 * UrlOpener.destroyWebView.
 */
package com.example.taodousdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.StatusBarUtils;
import com.example.taodousdk.util.UrlOpener;

/**
 * 加载广告详情页
 */
public class TDWebViewActivity extends Activity {
    private static final String EXTRA_URL = "PARAMS_URL";
    private static final String EXTRA_AD = "PARAMS_AD";
    private String url;

    private TextView titleView;
    private ImageView backButton;
    private WebView webView;
    /**
     * Used for the title text and passed along with every URL offered to UrlOpener.
     */
    private AdInfo adData;
    private int loadAttempts = 0;

    final void close() {
        finish();
    }

    public static void open(Context context, String url, AdInfo adInfo) {
        try {
            // When UrlOpener reports the URL handled, no page is opened here.
            boolean handled = UrlOpener.openUrl(context, url, adInfo);
            if (!handled) {
                // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. Any exception,
                // including from UrlOpener, is swallowed.
                context.startActivity(new Intent(context, TDWebViewActivity.class)
                        .putExtra(EXTRA_AD, adInfo)
                        .putExtra(EXTRA_URL, url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception ignored) {
        }
    }

    class WebChromeHandler extends WebChromeClient {
        public WebChromeHandler() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Only delegates, so the title bar keeps the ad title set in initViews instead of the
            // page title.
            super.onReceivedTitle(webView, title);
        }
    }

    class WebViewHandler extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling stops the load on any certificate error, so that page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            TDWebViewActivity activity = TDWebViewActivity.this;
            boolean handled = UrlOpener.openUrl(activity, url, activity.adData);
            // Returning true keeps the WebView from loading a URL that UrlOpener took; otherwise
            // the default handling applies.
            if (handled) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }

    private void configureWebView(WebView webView) {
        // Scripts, DOM storage, the database and the app cache are on for the ad pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport with overview mode zooms wide pages out to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // This client is what routes each link through UrlOpener.
        webView.setWebViewClient(new WebViewHandler());
        webView.setWebChromeClient(new WebChromeHandler());
    }

    private void initViews() {
        this.webView = findViewById(R.id.mWebView);
        configureWebView(this.webView);

        this.titleView = findViewById(R.id.mTitleView);
        this.backButton = findViewById(R.id.mBackImageView);
        // adData must be non-null here; onCreate reads it before calling initViews.
        this.titleView.setText(this.adData.title);
        this.backButton.setOnClickListener(new WebViewBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra(EXTRA_URL);
        this.adData = (AdInfo) getIntent().getSerializableExtra(EXTRA_AD);

        try {
            // A failure to colour the status bar is ignored so the page still opens.
            StatusBarUtils.setStatusBarColor2(this, Color.WHITE);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_taodou_webview);
        initViews();
        // Loading starts only after configureWebView, so even the first page uses these settings
        // and clients.
        this.webView.loadUrl(this.url);
    }

    @Override
    protected void onDestroy() {
        // Runs before the activity's own teardown in super.onDestroy.
        UrlOpener.destroyWebView(this.webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the page rather than stepping back through the WebView's history.
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
