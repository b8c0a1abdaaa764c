// Stand-in for an AppMetrica identifiers internal (not served under this name): what a provider found, or why it found nothing.
package com.yandex.metrica.identifiers.impl;

import android.os.Bundle;

public final class g_2 {
    private final String provider;
    private final String id;
    private final Boolean limited;
    private final String error;

    public g_2(String provider, String id, Boolean limited, String error) {
        this.provider = provider;
        this.id = id;
        this.limited = limited;
        this.error = error;
    }

    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("provider", provider);
        bundle.putString("id", id);
        if (limited != null) {
            bundle.putBoolean("limited", limited);
        }
        bundle.putString("error", error);
        return bundle;
    }
}
