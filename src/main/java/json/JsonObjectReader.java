/*
 * Returns the nested JSON object stored under a key, or null when the source does not parse, the
 * key is absent, or the value is not an object.
 */
package json;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonObjectReader {
    public final JSONObject getJsonObject(JsonSource jsonObjectCreator, String key) {
        JSONObject result;
        Intrinsics.checkNotNullParameter(jsonObjectCreator, "jsonObjectCreator");
        Intrinsics.checkNotNullParameter(key, "key");
        JSONObject jsonObject = jsonObjectCreator.toJsonObject();
        if (jsonObject == null) {
            return null;
        }
        if (!jsonObject.has(key)) {
            return null;
        }
        // A key whose value is, say, a string or a number makes getJSONObject throw, which is
        // caught and turned into null.
        try {
            result = jsonObject.getJSONObject(key);
        } catch (Exception unused) {
            result = null;
        }
        return result;
    }
}
