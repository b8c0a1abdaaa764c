package app.locale;

import java.util.Locale;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    // Makes the language tag the process's default locale.
    public static void apply(String languageTag) {
        Locale.setDefault(Locale.forLanguageTag(languageTag));
    }
}
