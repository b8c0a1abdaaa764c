// Stand-in for an AppMetrica identifiers internal (not served under this name): the advertising id service: a gives the id, b whether ad tracking is limited.
package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

public interface c_2 extends IInterface {
    String a() throws RemoteException;

    boolean b() throws RemoteException;
}
