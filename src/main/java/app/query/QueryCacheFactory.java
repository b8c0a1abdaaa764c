package app.query;

import com.google.android.gms.internal.ads.gu3;

public final class QueryCacheFactory implements gu3 {
    public static QueryCacheFactory getInstance() {
        return QueryCacheFactoryHolder.instance();
    }

    @Override
    public final Object e() {
        return new QueryJsonCache();
    }
}
