// Stand-in for an AppMetrica identifiers internal (not served under this name): the google identifier provider, which
// asks the google identifier service on the device.
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

public final class k_2 implements i_2 {
    @Override
    public g_2 a(Context context) {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        return j_2.a(context, "google", intent, binder -> {
            c_2 service = (c_2) n_2.a.invoke(binder);
            return new g_2("google", service.a(), service.b(), null);
        });
    }
}
