/*
 * Looks up a provider object by key, asks it for a result for the given context, and turns that
 * result into a Bundle. It returns null when the key is unknown or the provider yields nothing.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.os.Bundle;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class h_2 {

    private final Map a;

    public h_2(Map providers) {
        this.a = providers;
    }

    // Bit 0 of the mask selects the default provider map
    public h_2(Map map, int i) {
        // If mask bit 0 is set, the given map is ignored and a built-in map of three keyed
        // providers is used. For example, i=1 gives the defaults and i=0 keeps map.
        this((i & 1) != 0
                ? MapsKt.mapOf(TuplesKt.to("google", new k_2()), TuplesKt.to("huawei", new r_2()), TuplesKt.to("yandex", new o_2()))
                : map);
    }

    public final Bundle a(Context context, String provider) {
        i_2 identifierProvider = (i_2) this.a.get(provider);
        g_2 info = identifierProvider == null ? null : identifierProvider.a(context);
        if (info == null) {
            return null;
        }
        return info.a();
    }
}
