/*
 * Splash ad callbacks: exposure, click, finish, or a coded error.
 */
package app.ads.callback;

public interface AdListener {
    void onExposure(boolean wraparound);

    void onClick();

    void onFinish();

    void onError(boolean wraparound, String adFlag, int code);
}
