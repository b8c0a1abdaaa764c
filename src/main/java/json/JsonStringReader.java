/*
 * Reads one string field from the JSON held by a JsonSource. The third parameter, despite its
 * name, is the fallback value itself and is returned when the source does not parse, the key is
 * absent, or the stored value is empty.
 */
package json;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStringReader {
    public final String getString(JsonSource jsonObjectCreator, String key, String defaultKey) {
        try {
            Intrinsics.checkNotNullParameter(jsonObjectCreator, "jsonObjectCreator");
            Intrinsics.checkNotNullParameter(key, "key");
            // The fallback must be non-null, since it can be returned directly.
            Intrinsics.checkNotNullParameter(defaultKey, "defaultKey");
            JSONObject jsonObject = jsonObjectCreator.toJsonObject();
            if (jsonObject == null) {
                return defaultKey;
            }
            if (jsonObject.has(key)) {
                String string = jsonObject.getString(key);
                // An empty stored value maps to the fallback; "abc" is returned as "abc".
                String value = (string == null || string.length() == 0) ? defaultKey : jsonObject.getString(key);
                // The message is only the text reported if the value were null.
                Intrinsics.checkNotNullExpressionValue(value, "{\n            if(jsonObj\u2026)\n            }\n        }");
                return value;
            }
            return defaultKey;
        } catch (JSONException e) {
            // A JSONException from the lookup reaches the caller unchanged.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
