/*
 * Reads one named key, as a boolean, an int, a string or a JSON object, from the JSON held by the
 * JsonSource this instance creates. Each getter hands the work to a new reader for its type, and
 * the scalar getters pass on the caller's default.
 */
package config;

import android.content.Context;

import json.JsonBooleanReader;
import json.JsonIntReader;
import json.JsonObjectReader;
import json.JsonSource;
import json.JsonStringReader;

import org.json.JSONObject;

/**
 * Reads one key of the ad config JSON that JsonSource holds.
 */
public final class PreferenceReader {
    /**
     * Every PreferenceReader builds its own JsonSource.
     */
    private final JsonSource source = new JsonSource();
    private final String key;

    /**
     * The context is not kept; only the key is stored.
     */
    public PreferenceReader(Context context, String key) {
        this.key = key;
    }

    public boolean getBoolean(boolean defaultValue) {
        return new JsonBooleanReader().getBoolean(source, key, defaultValue);
    }

    public int getInt(int defaultValue) {
        return new JsonIntReader().getInt(source, key, defaultValue);
    }

    public String getString(String defaultValue) {
        return new JsonStringReader().getString(source, key, defaultValue);
    }

    public JSONObject getJson() {
        return new JsonObjectReader().getJsonObject(source, key);
    }
}
