// Stand-in for an AppMetrica identifiers internal (not served under this name): binds to a device's
// identifier service, reads it and unbinds; a device without that service gets a plain answer.
package com.yandex.metrica.identifiers.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class j_2 {
    interface Reader {
        g_2 read(IBinder binder) throws Exception;
    }

    private j_2() {
    }

    static g_2 a(Context context, String provider, Intent intent, Reader reader) {
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return new g_2(provider, null, null, "No " + provider + " identifier service on this device");
        }
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                binders.offer(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return new g_2(provider, null, null, "The " + provider + " identifier service did not bind");
            }
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) {
                return new g_2(provider, null, null, "The " + provider + " identifier service did not answer");
            }
            return reader.read(binder);
        } catch (Exception e) {
            return new g_2(provider, null, null, String.valueOf(e));
        } finally {
            context.unbindService(connection);
        }
    }
}
