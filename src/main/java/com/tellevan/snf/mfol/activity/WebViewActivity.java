/*
 * Shows the page whose address arrives in the "rl_setting_more" extra, inside a WebView with
 * JavaScript, DOM storage, zoom and geolocation on and caching off. The chrome client drives the
 * progress bar, asks the user before sharing location, and opens the system file chooser, whose
 * result returns through filePathCallback in onActivityResult. The view client keeps http and
 * https navigation inside the view, hands other schemes and downloads to other apps, and cancels
 * loads that meet an SSL error. Back walks the page history before the screen closes.
 */
package com.tellevan.snf.mfol.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_base)
    public WebView webBase;
    @BindView(R.id.pb_web_base)
    public ProgressBar pbWebBase;

    public String moreAppUrl = "";

    @Override
    public int getLayout() {
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_webview_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initImmersionBar();
        moreAppUrl = getIntent().getExtras().getString("rl_setting_more");

        // The app's private "database" directory serves as the path for geolocation permission
        // data.
        final String parentPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        WebSettings settings = webBase.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(parentPath);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content instead of blocking all
            // of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webBase.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The page gets the location only once the user allows it, and only this time.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " 想要获取您的位置")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbWebBase != null) {
                    // Progress runs from 0 to 100 and feeds the bar directly.
                    pbWebBase.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null first, so
                // that request is not left waiting.
                if (WebViewActivity.this.filePathCallback != null) {
                    WebViewActivity.this.filePathCallback.onReceiveValue(null);
                    WebViewActivity.this.filePathCallback = null;
                }
                WebViewActivity.this.filePathCallback = filePathCallback;
                Intent takePictureIntent = fileChooserParams.createIntent();

                try {
                    // Request code 100 ties the chooser's result to onActivityResult.
                    startActivityForResult(takePictureIntent, 100);

                } catch (ActivityNotFoundException e) {
                    // With no app to handle the intent, the callback is dropped, and false tells
                    // WebView that no chooser was opened.
                    WebViewActivity.this.filePathCallback = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });


        webBase.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Image auto-loading is turned back on if it is off, then the bar shown in
                // onPageStarted is hidden.
                if (webBase != null && webBase.getSettings() != null && !webBase.getSettings().getLoadsImagesAutomatically()) {
                    webBase.getSettings().setLoadsImagesAutomatically(true);
                }
                if (pbWebBase != null) {
                    pbWebBase.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pbWebBase != null) {
                    pbWebBase.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of going on with the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The platform default passes the request's URL to the String overload below, so
                // both paths follow its rules.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Always returns true, so WebView never loads the URL on its own. http and
                    // https go through loadUrl, other schemes go to whatever app handles
                    // ACTION_VIEW, and a failure such as no app for the scheme is only printed.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        // other schemes are handed to an external app
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebViewActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                return true;
            }
        });

        webBase.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Downloads are not saved here; the file's URL is handed to an app that can view it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        Log.e("1904", "more_app_url: " + moreAppUrl);
        webBase.loadUrl(moreAppUrl);
    }

    /**
     * Holds the page's pending file request from onShowFileChooser until onActivityResult or a
     * newer request answers it.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file chooser's pick goes to the page that asked for it.
        if (requestCode == 100 && filePathCallback != null) {
            // A cancelled pick or an empty result passes null, which tells the page that no file
            // was chosen; a single picked Uri is wrapped in a one-element array.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            filePathCallback = null;
        }
    }

    @OnClick({R.id.iv_feedback_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
        }
    }

    public final void initImmersionBar() {
        // mImmersionBar comes from BaseActivity; this gives a white status bar with dark icons,
        // applied by init().
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void onBackPressed() {
        if (webBase.canGoBack()) {
            webBase.goBack();
        } else {
            finish();
        }
    }
}
