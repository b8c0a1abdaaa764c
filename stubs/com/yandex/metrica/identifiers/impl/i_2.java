// Stand-in for an AppMetrica identifiers internal (not served under this name): one identifier provider.
package com.yandex.metrica.identifiers.impl;

import android.content.Context;

public interface i_2 {
    g_2 a(Context context);
}
