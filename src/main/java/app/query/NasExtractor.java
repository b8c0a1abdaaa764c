package app.query;

import com.google.android.gms.internal.ads.c33;

import org.json.JSONObject;

public final class NasExtractor implements c33 {
    public static final NasExtractor INSTANCE = new NasExtractor();

    private NasExtractor() {
    }

    @Override
    public final Object a(Object obj) {
        return ((JSONObject) obj).optString("nas");
    }
}
