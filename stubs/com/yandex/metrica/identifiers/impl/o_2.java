// Stand-in for an AppMetrica identifiers internal (not served under this name): the yandex identifier provider, which
// asks the yandex identifier service on the device.
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

public final class o_2 implements i_2 {
    @Override
    public g_2 a(Context context) {
        Intent intent = new Intent("com.yandex.android.advid.IDENTIFIER_SERVICE").setPackage("com.yandex.android.advid");
        return j_2.a(context, "yandex", intent, binder -> {
            c_2 service = (c_2) n_2.a.invoke(binder);
            return new g_2("yandex", service.a(), service.b(), null);
        });
    }
}
