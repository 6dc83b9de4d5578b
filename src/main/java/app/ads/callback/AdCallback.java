/*
 * Result callbacks for a full-screen ad: finish, click, or a coded error.
 */
package app.ads.callback;

public interface AdCallback {

    void onFinish();

    void onClick();

    void onError(boolean wraparound, String adFlag, int code);
}
