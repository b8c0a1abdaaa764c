/*
 * Robolectric tests for a JSON string cache that hands each value out once and drops entries by
 * age and by count, for helpers that add a "nas" query parameter to URL lists and Uris, and for an
 * exception logger writing under the "Ads" tag.
 */
package app.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// app.services is instrumented so that its clock follows Robolectric's.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.services")
public class QueryTest {
    private final QueryJsonCache cache = (QueryJsonCache) QueryCacheFactory.getInstance().e();

    @Test
    public void cacheGivesEachValueOnceAndRemoves() {
        cache.put("a", "{1}");
        cache.put("b", "{2}");
        assertEquals("{1}", cache.consume("a"));
        // consume removes as it reads, so a second read of the same key gives null.
        assertNull(cache.consume("a"));
        cache.remove("b");
        assertNull(cache.consume("b"));
        assertSame(QueryCacheFactory.getInstance(), QueryCacheFactory.getInstance());
        assertNotSame(cache, QueryCacheFactory.getInstance().e());
    }

    @Test
    public void entriesPastTheAgeLimitGoAtTheNextPut() {
        cache.put("old", "x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        cache.put("edge", "y");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Traced: "old" is 1 h 1 ms old when "new" is put and is gone; "edge" is 1 ms old and
        // stays.
        cache.put("new", "z");
        assertNull(cache.consume("old"));
        assertEquals("y", cache.consume("edge"));
    }

    @Test
    public void theEldestGoesPastTheSizeLimit() {
        // 101 puts, k0 to k100; the test expects only the eldest, k0, to be evicted, with k1 and
        // k100 still present.
        for (int i = 0; i <= 100; i++) {
            cache.put("k" + i, "v" + i);
        }
        assertNull(cache.consume("k0"));
        assertEquals("v1", cache.consume("k1"));
        assertEquals("v100", cache.consume("k100"));
    }

    @Test
    public void functionsAddTheNasValue() throws Exception {
        // The space in "n 1" is what appears as %20 in the expected URLs below.
        String nas = (String) NasExtractor.INSTANCE.a(new JSONObject("{\"nas\":\"n 1\"}"));
        assertEquals("", NasExtractor.INSTANCE.a(new JSONObject("{}")));
        QueryInfoService service = new QueryInfoService();
        // The second URL already has a query, so the expected result joins nas with & rather than
        // ?.
        assertEquals(Arrays.asList("https://a/x?nas=n%201", "https://b/?q=1&nas=n%201"),
                new ListQueryFunction(service, Arrays.asList("https://a/x", "https://b/?q=1")).a(nas));
        Uri uri = Uri.parse("https://a/x");
        assertEquals("https://a/x?nas=n%201", new UriQueryFunction(service, uri).a(nas).toString());
        assertSame(uri, new UriQueryFunction(service, uri).a(""));

        ExceptionLogger.INSTANCE.a(new IllegalStateException("query failed"));
        // ShadowLog keeps what was logged during the test, so the throwable is matched by its
        // message under the "Ads" tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.throwable.getMessage().equals("query failed")));
    }
}
