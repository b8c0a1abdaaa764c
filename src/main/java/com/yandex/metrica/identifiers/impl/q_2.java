/*
 * Shared stateless one-argument function that turns an IBinder into a v_2. A null binder gives
 * null, a same-process object of that type is returned as is, and any other binder is wrapped in a
 * new t_2.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class q_2 extends Lambda implements Function1 {
    public static final q_2 a = new q_2();

    q_2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        IBinder it = (IBinder) o;
        int stubConstant = u_2.a;
        v_2 asInterface;
        if (it == null) {
            asInterface = null;
        } else {
            // Use the local implementation when present, otherwise wrap the remote binder
            IInterface local = it.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // queryLocalInterface is non-null only for a same-process binder registered under this
            // descriptor. The instanceof check keeps an object of another type from being cast.
            if (local != null && local instanceof v_2) {
                asInterface = (v_2) local;
            } else {
                asInterface = new t_2(it);
            }
        }
        return asInterface;
    }
}
