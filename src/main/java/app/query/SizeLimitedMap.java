package app.query;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map that drops its eldest entry once it holds more than the cache's maximum.
 */
final class SizeLimitedMap extends LinkedHashMap<String, Pair<Long, String>> {
    private final QueryJsonCache cache;

    SizeLimitedMap(QueryJsonCache cache) {
        this.cache = cache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Pair<Long, String>> eldest) {
        return size() > QueryJsonCache.getMaxSize(cache);
    }
}
