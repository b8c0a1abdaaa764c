// Stand-in for an AppMetrica identifiers internal (not served under this name): the open device identifier service's first transaction code.
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

public final class u_2 {
    public static final int a = IBinder.FIRST_CALL_TRANSACTION;

    private u_2() {
    }
}
