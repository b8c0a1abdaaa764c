package app.query;

import com.google.android.gms.internal.ads.za3;

public abstract class QueryResultSource {
    /**
     * Supplies the query results wrapped in a za3.
     */
    public abstract za3<QueryResult> getResults();
}
