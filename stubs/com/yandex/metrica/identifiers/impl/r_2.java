// Stand-in for an AppMetrica identifiers internal (not served under this name): the huawei identifier provider, which
// asks the huawei identifier service on the device.
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

public final class r_2 implements i_2 {
    @Override
    public g_2 a(Context context) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        return j_2.a(context, "huawei", intent, binder -> {
            v_2 service = (v_2) q_2.a.invoke(binder);
            return new g_2("huawei", service.a(), service.b(), null);
        });
    }
}
