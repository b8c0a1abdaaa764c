/*
 * Holds one QueryCacheFactory, created when this class loads and shared by every caller of
 * instance().
 */
package app.query;

final class QueryCacheFactoryHolder {
    private static final QueryCacheFactory INSTANCE = new QueryCacheFactory();

    private QueryCacheFactoryHolder() {
    }

    static QueryCacheFactory instance() {
        return INSTANCE;
    }
}
