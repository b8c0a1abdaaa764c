/*
 * Tests l11 against an n11 owner whose config holds two URL templates, one with a {value}
 * placeholder, and an rr2 reporter whose urls and networkType fields are read back after each
 * call.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class L11Test {
    private final rr2 reporter = new rr2();
    private final n11 owner = new n11(RuntimeEnvironment.getApplication(),
            new n11.Config(Arrays.asList("https://t/a?v={value}", "https://t/b")), new Object(), reporter);

    @Test
    public void successHandsTheBuiltUrlsToTheReporter() {
        new l11(owner).b("a b");
        // "a b" is expected percent-encoded as a%20b inside the first template; the second, with
        // no placeholder, comes through unchanged.
        assertEquals(Arrays.asList("https://t/a?v=a%20b", "https://t/b"), reporter.urls);
        assertTrue(reporter.networkType == 1 || reporter.networkType == 2);
    }

    @Test
    public void failureReportsNothing() {
        new l11(owner).a(new RuntimeException());
        assertEquals(Collections.emptyList(), reporter.urls);
    }
}
