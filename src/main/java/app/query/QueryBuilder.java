package app.query;

import com.google.android.gms.internal.ads.f91;

/**
 * Each with-method returns a QueryBuilder, so calls can be chained before build.
 */
public interface QueryBuilder {
    QueryResultSource build();

    QueryBuilder withConfig(QueryConfig config);

    QueryBuilder withListener(f91 listener);
}
