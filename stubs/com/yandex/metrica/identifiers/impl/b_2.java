// Stand-in for an AppMetrica identifiers internal (not served under this name): turns a binder into the
// advertising id service, the local object or a proxy.
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;

public final class b_2 {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private b_2() {
    }

    public static c_2 D(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof c_2 ? (c_2) local : new t_2(binder, DESCRIPTOR);
    }
}
