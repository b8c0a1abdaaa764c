/*
 * Reads one boolean field from the JSON held by a JsonSource and returns the given default when
 * the source does not parse, the key is absent, or its value is an empty string.
 */
package json;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBooleanReader {
    public final boolean getBoolean(JsonSource jsonObjectCreator, String key, boolean defaultValue) {
        try {
            Intrinsics.checkNotNullParameter(jsonObjectCreator, "jsonObjectCreator");
            Intrinsics.checkNotNullParameter(key, "key");
            JSONObject jsonObject = jsonObjectCreator.toJsonObject();
            if (jsonObject == null) {
                return defaultValue;
            }
            if (jsonObject.has(key)) {
                // The value is fetched as a string so that text such as "true" can be parsed; an
                // empty string counts as unset.
                CharSequence string = jsonObject.getString(key);
                if (!(string == null || string.length() == 0)) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so "yes"
                    // or "1" give false rather than the default.
                    return Boolean.parseBoolean(jsonObject.getString(key));
                }
            }
            return defaultValue;
        } catch (JSONException e) {
            // Any JSONException from the lookups reaches the caller unchanged, though this method
            // declares no checked exception.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
