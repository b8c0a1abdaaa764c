/*
 * Reads one int field from the JSON held by a JsonSource and returns the given default when the
 * source does not parse, the key is absent, or the value is not a whole number that fits in an
 * int.
 */
package json;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonIntReader {
    public final int getInt(JsonSource jsonObjectCreator, String key, int defaultValue) {
        try {
            Intrinsics.checkNotNullParameter(jsonObjectCreator, "jsonObjectCreator");
            Intrinsics.checkNotNullParameter(key, "key");
            JSONObject jsonObject = jsonObjectCreator.toJsonObject();
            if (jsonObject == null) {
                return defaultValue;
            }
            if (jsonObject.has(key)) {
                String string = jsonObject.getString(key);
                Intrinsics.checkNotNullExpressionValue(string, "jsonObject.getString(key)");
                // toIntOrNull yields null for text that is not a valid int, so "42" returns 42,
                // while "4x", "12.5" or "99999999999" all fall through to the default.
                Integer value = StringsKt.toIntOrNull(string);
                if (value != null) {
                    return value.intValue();
                }
            }
            return defaultValue;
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
