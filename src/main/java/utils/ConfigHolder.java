/*
 * Maps the "language" key in AppPrefs onto one entry of a fixed list of ConfigData, each pairing a
 * language code with a flag drawable and the id of its cancel page. select writes the choice and
 * getConfig and getLanguage read it back, so a choice shows up on the next read. isSmallScreen
 * answers from the system configuration alone.
 */
package utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.smart.cleaner.phoneclean.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app's locales and the one chosen, kept in AppPrefs.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    private ConfigHolder() {
    }

    // The stored choice, or the first locale.
    public ConfigData getConfig() {
        // Null when nothing is stored; equals against null then fails for every entry, so the
        // fallback below applies.
        String language = AppPrefs.INSTANCE.getPrefs().getString("language", null);
        List<ConfigData> all = ConfigData.Companion.getAll();
        for (ConfigData data : all) {
            if (data.getLanguage().equals(language)) {
                return data;
            }
        }
        // A missing or unknown code, say a stored "de", falls back to index 0, which is "en".
        return all.get(0);
    }

    public void select(ConfigData data) {
        AppPrefs.INSTANCE.getPrefs().edit().putString("language", data.getLanguage()).apply();
    }

    public String getLanguage() {
        return getConfig().getLanguage();
    }

    public boolean isSmallScreen() {
        // The mask keeps only the size bits of screenLayout; normal, large and xlarge sizes give
        // false.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static final class ConfigData {
        public static final Companion Companion = new Companion();

        private final String language;
        private final int imageRes;
        private final String cancelId;

        private ConfigData(String language, int imageRes, String cancelId) {
            this.language = language;
            this.imageRes = imageRes;
            this.cancelId = cancelId;
        }

        public String getLanguage() {
            return language;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getCancelId() {
            return cancelId;
        }

        public static final class Companion {
            /**
             * Order matters: the first entry is getConfig's fallback.
             */
            private static final List<ConfigData> ALL = Arrays.asList(
                    new ConfigData("en", R.drawable.flag_en, "en"),
                    new ConfigData("ru", R.drawable.flag_ru, "ru"));

            private Companion() {
            }

            public List<ConfigData> getAll() {
                return ALL;
            }
        }
    }
}
