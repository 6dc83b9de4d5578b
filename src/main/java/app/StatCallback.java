package app;

/**
 * The app-wide statistics hook AppConfig holds (AppConfig.statCallback).
 */
public interface StatCallback {
}
