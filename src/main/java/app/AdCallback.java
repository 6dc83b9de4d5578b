package app;

/**
 * The app-wide ad event hook AppConfig holds (AppConfig.adCallback).
 */
public interface AdCallback {
}
