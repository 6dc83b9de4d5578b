package app.ui;

/**
 * The answer of a consent dialog (PrivacyDialogs): agreed or refused.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
