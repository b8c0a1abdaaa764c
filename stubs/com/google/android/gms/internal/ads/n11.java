// Stand-in for the Google Mobile Ads SDK's internal owner of an ad's tracking URLs (not served
// under this name): l11 reads its context, config, request, URL builder and reporter.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class n11 {
    private final Context context;
    private final Config config;
    private final Object request;
    private final rr2 reporter;
    private final UrlBuilder builder = new UrlBuilder();

    public n11(Context context, Config config, Object request, rr2 reporter) {
        this.context = context;
        this.config = config;
        this.request = request;
        this.reporter = reporter;
    }

    static Context a(n11 owner) {
        return owner.context;
    }

    static Config c(n11 owner) {
        return owner.config;
    }

    static Object d(n11 owner) {
        return owner.request;
    }

    static rr2 e(n11 owner) {
        return owner.reporter;
    }

    static UrlBuilder f(n11 owner) {
        return owner.builder;
    }

    // c holds the URL templates.
    public static final class Config {
        public final List<String> c;

        public Config(List<String> c) {
            this.c = c;
        }
    }

    // Puts the value, encoded, in place of each template's "{value}".
    public static final class UrlBuilder {
        List<String> b(Object request, Config config, boolean unused, String prefix, String value, List<String> templates) {
            List<String> urls = new ArrayList<>(templates.size());
            for (String template : templates) {
                urls.add(prefix + template.replace("{value}", Uri.encode(value)));
            }
            return urls;
        }
    }
}
