// Stand-in for an AppMetrica identifiers internal (not served under this name): turns a binder into the
// advertising id service, the local object or a proxy.
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.AidlProxy;

public final class b_2 {
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private b_2() {
    }

    public static c_2 D(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof c_2 ? (c_2) local : new Proxy(binder);
    }

    private static final class Proxy extends AidlProxy implements c_2 {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        @Override
        public String a() throws RemoteException {
            Parcel reply = transact(IBinder.FIRST_CALL_TRANSACTION, newRequestParcel());
            try {
                return reply.readString();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public boolean b() throws RemoteException {
            Parcel request = newRequestParcel();
            request.writeInt(1);
            Parcel reply = transact(IBinder.FIRST_CALL_TRANSACTION + 1, request);
            try {
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
            }
        }
    }
}
