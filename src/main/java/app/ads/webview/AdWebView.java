/*
 * Declares the contract for a web view that shows an ad. It joins the controller,
 * message-subscriber and JS-event-sink roles it extends with WebView-style loading and lifecycle
 * calls, view geometry accessors, and getters and setters for listeners, the request, settings and
 * overlay state. No behaviour is defined here. Five getters are marked @Nullable, so callers must
 * handle an absent overlay listener, chrome client, close button, web view client or overlay click
 * listener.
 */
package app.ads.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.ads.sdk.internal.AdController;
import app.ads.sdk.internal.AdSizeSpec;
import app.ads.sdk.internal.client.AdEventListener;

import com.google.android.gms.internal.zzec;
import com.google.android.gms.internal.zzqa;

import java.util.Map;

import org.json.JSONObject;

@AdsComponent
public interface AdWebView extends AdController, MessageChannel.Subscriber, JsEventSink {
    void attachContext(Context context);

    void clearHistory();

    void destroy();

    Activity getActivity();

    AdEventListener getAdErrorListener();

    AdEventListener getAdListener();

    @Nullable
    AdOverlayListener getAdOverlayListener();

    AdSizeSpec getAdSize();

    AdSizeInfo getAdSizeInfo();

    zzqa getAdSettings();

    String getAdUrl();

    @Nullable
    AdChromeClient getAdChromeClient();

    @Nullable
    AdCloseButton getAdCloseButton();

    AdEventSettings getAdEventSettings();

    AdInfo getAdInfo();

    zzec getAdRequest();

    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    /**
     * Fills a caller-supplied output array instead of returning a value, in the style of
     * View.getLocationOnScreen.
     */
    void getLocationOnScreen(int[] location);

    int getRequestedHeight();

    WebView getWebView();

    @Nullable
    AdWebViewClient getAdWebViewClient();

    View getView();

    Context getAdContext();

    @Nullable
    View.OnClickListener getOverlayClickListener();

    void hideOverlay();

    /**
     * Takes the context and the request in one call, while attachContext and setAdRequest also
     * accept each of them on its own.
     */
    void initialize(Context context, zzec adRequest, InitParams params);

    boolean isDestroyedState();

    boolean isFinishing();

    boolean isInitialized();

    boolean isLoading();

    boolean isAdVisible();

    boolean isOverlayVisible();

    void loadAdMarkup(String markup);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, @Nullable String historyUrl);

    void loadUrl(String url);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void onPause();

    void onResume();

    void postAdMessage(String name, Map<String, ?> params);

    void reloadAd();

    void resumeAds();

    @Override
    void sendEvent(String name, String payload);

    @Override
    void sendJsonEvent(String name, JSONObject payload);

    void setAdOverlayListener(AdOverlayListener listener);

    void setAdListener(AdEventListener listener);

    void setAdErrorListener(AdEventListener listener);

    void setAdInfo(AdInfo adInfo);

    void setAdRequest(zzec adRequest);

    void setAdUnitId(String adUnitId);

    void setBackgroundColor(int color);

    void setClickable(boolean clickable);

    void refresh();

    void setDisplayMode(boolean enabled);

    void setJavaScriptEnabled(boolean enabled);

    void setMinimumHeight(int height);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setVisibilityFlag(int flag);

    void setOverlayEnabled(boolean enabled);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void showOverlay();

    void stopAds();

    void stopLoading();
}
