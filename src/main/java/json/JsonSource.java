/*
 * Holds the one JSON string read by the json readers and parses it on request. The string lives in
 * a static field, so every JsonSource instance shares it, and only the first setJson call across
 * the whole process stores anything.
 */
package json;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonSource {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so it is set once per process rather than once per instance.
     */
    private static String json = null;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Only the first JSON string passed in is kept.
    public final JsonSource setJson(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        if (json == null) {
            json = s;
        }
        return this;
    }

    public final JSONObject toJsonObject() {
        JSONObject result;
        try {
            // The string is parsed again on every call, so each reader gets a fresh object, and
            // any exception raised while parsing yields null.
            result = new JSONObject(json);
        } catch (Exception unused) {
            result = null;
        }
        return result;
    }
}
