package app.query;

import android.util.Pair;

import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.x00;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.services.ServiceLocator;

/**
 * Keeps JSON strings by key with their insertion time. Expired entries are pruned only when put is
 * called.
 */
public final class QueryJsonCache {

    private final Map<String, Pair<Long, String>> cache;
    private final int maxSize = jw.c().b(x00.L4).intValue();
    private final long ttlMillis = jw.c().b(x00.M4).longValue();

    public QueryJsonCache() {
        this.cache = Collections.synchronizedMap(new SizeLimitedMap(this));
    }

    static int getMaxSize(QueryJsonCache queryJsonCache) {
        return queryJsonCache.maxSize;
    }

    private final void removeExpiredEntries() {
        long currentTimeMillis = ServiceLocator.clock().currentTimeMillis();
        Set<Map.Entry<String, Pair<Long, String>>> entries = cache.entrySet();
        try {
            Iterator iterator = entries.iterator();
            // Entries are in insertion order, so stop at the first one that has not expired.
            while (iterator.hasNext()) {
                // An entry is kept while its age is at most ttlMillis. With a ttl of 1000, an
                // entry stored at 0 survives a put at 1000 and is removed at 1001.
                if (currentTimeMillis - (Long) ((Pair) ((Map.Entry) iterator.next()).getValue()).first
                        <= ttlMillis)
                    break;
                iterator.remove();
            }
        } catch (ConcurrentModificationException e) {
            // A concurrent change is reported rather than thrown, so the put still succeeds.
            ServiceLocator.exceptionReporter().report(e, "QueryJsonMap.removeExpiredEntries");
        }
    }

    /**
     * Returns a value once and removes it, so a second call with the same key returns null. Age is
     * not checked here.
     */
    public final synchronized String consume(String key) {
        Pair pair = (Pair) this.cache.get(key);
        if (pair == null) {
            return null;
        }
        String value = (String) pair.second;
        this.cache.remove(key);
        return value;
    }

    public final synchronized void put(String key, String value) {
        this.cache.put(key, new Pair(Long.valueOf(ServiceLocator.clock().currentTimeMillis()), value));
        // Pruning runs after the insert, so the entry just added has age zero.
        removeExpiredEntries();
    }

    public final synchronized void remove(String key) {
        this.cache.remove(key);
    }
}
