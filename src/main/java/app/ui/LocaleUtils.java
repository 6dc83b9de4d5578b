/*
 * Builds a context whose resources resolve in the given language, leaving the passed context's own
 * configuration untouched.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives the screens a context in a fixed language (BaseActivity.attachBaseContext).
 */
public class LocaleUtils {
    public static Context wrapContextLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        // Copying the configuration keeps every setting except the locale as the device has it.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
