package f.o.b.b;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for the X5 WebViewClient (shrunk name f.o.b.b.v): t = shouldOverrideUrlLoading (false:
 * the view loads the URL itself), e = onPageFinished, h = onReceivedError.
 */
public class v {
    public boolean t(WebView view, String url) {
        return false;
    }

    public void e(WebView view, String url) {
    }

    public void h(WebView view, int errorCode, String description, String failingUrl) {
    }
}
