package f.o.b.b;

/**
 * Stand-in for the X5 WebChromeClient (shrunk name f.o.b.b.r): android.webkit's.
 */
public class r extends android.webkit.WebChromeClient {
}
