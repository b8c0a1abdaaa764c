// Stand-in for an AppMetrica identifiers internal (not served under this name): the open device identifier service: a gives the OAID, b whether its tracking is limited.
package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

public interface v_2 extends IInterface {
    String a() throws RemoteException;

    boolean b() throws RemoteException;
}
