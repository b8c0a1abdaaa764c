/*
 * Callback that ignores failures in a. In b it casts the value to String, builds a string list
 * from the owner's state through n11 accessors, and passes it on with 2 or 1 depending on k0_2.j.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

final class l11 implements ka3 {
    final n11 a;

    l11(n11 owner) {
        this.a = owner;
    }

    @Override
    public final void a(Throwable error) {
    }

    @Override
    public final void b(Object propertyValue) {
        String value = (String) propertyValue;
        rr2 reporter = n11.e(a);
        List<String> urls = n11.f(a).b(n11.d(a), n11.c(a), false, "", value, n11.c(a).c);
        w3.l_2.q();
        reporter.c(urls, true == com.google.android.gms.ads.internal.util.k0_2.j(n11.a(a)) ? 2 : 1);
    }
}
