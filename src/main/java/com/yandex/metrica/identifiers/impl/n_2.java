/*
 * Shared stateless one-argument function that casts its argument to IBinder and returns what b_2.D
 * makes of it.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class n_2 extends Lambda implements Function1 {
    public static final n_2 a = new n_2();

    n_2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        IBinder it = (IBinder) o;
        c_2 asInterface = b_2.D(it);
        return asInterface;
    }
}
