/*
 * Builds a context for a language tag. It sets the process default locale, copies the base
 * context's configuration with that locale, and wraps a context created from the copy.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources use the given locale.
 */
public final class LocaleContextWrapper extends ContextWrapper {
    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, String languageTag) {
        LocaleHelper.apply(languageTag);
        // The configuration is copied, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(languageTag));
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
