// Stand-in for an AppMetrica identifiers internal (not served under this name): the binder proxy of
// a device identifier service, the open device identifier service unless another descriptor is given.
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.AidlProxy;

final class t_2 extends AidlProxy implements v_2, c_2 {
    t_2(IBinder binder) {
        this(binder, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
    }

    t_2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    private Parcel call(int code) throws RemoteException {
        return transact(code, newRequestParcel());
    }

    @Override
    public String a() throws RemoteException {
        Parcel reply = call(u_2.a);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean b() throws RemoteException {
        Parcel reply = call(u_2.a + 1);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }
}
