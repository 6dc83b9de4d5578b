/*
 * Notified by SplashAdLoader when the splash ad's listener reports its finish.
 */
package app.ui;

public interface SplashCallback {
    void onDone();
}
