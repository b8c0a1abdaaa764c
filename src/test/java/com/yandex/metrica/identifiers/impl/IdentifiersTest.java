/*
 * Checks the identifier helpers of this package under Robolectric. The first test asks h_2 for
 * each provider name while no identifier service is bound, so every known provider must answer
 * with an error instead of an id. The second test passes binders to q_2.a and n_2.a. A binder that
 * carries an attached local interface must come back as that same object. OaidService, a
 * hand-written Binder, is used to check that calls travel through parcels and that remote errors
 * reach the caller.
 */
package com.yandex.metrica.identifiers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifiersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void providersAnswerPlainlyWithoutTheirServiceAndUnknownOnesGiveNull() {
        h_2 identifiers = new h_2(null, 1);
        for (String provider : new String[]{"google", "huawei", "yandex"}) {
            // Each known provider must answer with a Bundle that names the provider, has no id and
            // has a non-null error text.
            Bundle bundle = identifiers.a(context, provider);
            assertEquals(provider, bundle.getString("provider"));
            assertNull(bundle.getString("id"));
            assertNotNull(bundle.getString("error"));
        }
        // An unknown provider name gives null, and so does a registered lookup, like the lambda
        // below, that itself returns null.
        assertNull(identifiers.a(context, "other"));
        assertNull(new h_2(Collections.singletonMap("empty", (i_2) c -> null)).a(context, "empty"));
    }

    /** A remote OpenDeviceIdentifierService: checks the token, answers code 1 and fails code 2. */
    private static final class OaidService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so a proxy that sends the wrong token fails here.
            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // Only the code u_2.a succeeds; any other code, such as the one proxy.b sends, writes
            // a SecurityException into the reply, which the test expects the proxy to rethrow.
            if (code == u_2.a) {
                reply.writeNoException();
                reply.writeString("oaid-1");
            } else {
                reply.writeException(new SecurityException("not allowed"));
            }
            return true;
        }
    }

    @Test
    public void bindersBecomeTheirInterfaceAndProxiesCarryCallsAndErrors() throws Exception {
        assertNull(q_2.a.invoke(null));
        assertNull(n_2.a.invoke(null));
        Binder local = new Binder();
        v_2 oaid = new t_2(local);
        // attachInterface makes this binder's local lookup return oaid, so q_2.a must hand back
        // that same object instead of wrapping it in a proxy.
        local.attachInterface(oaid, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        assertSame(oaid, q_2.a.invoke(local));
        // A plain Binder with no attached interface must be wrapped in a c_2.
        assertTrue(n_2.a.invoke(new Binder()) instanceof c_2);

        // OaidService has no attached interface, so this call must produce a proxy whose calls
        // reach onTransact as parcels.
        v_2 proxy = (v_2) q_2.a.invoke(new OaidService());
        assertEquals("oaid-1", proxy.a());
        try {
            proxy.b();
            fail();
        } catch (SecurityException expected) {
            assertEquals("not allowed", expected.getMessage());
        }
    }
}
