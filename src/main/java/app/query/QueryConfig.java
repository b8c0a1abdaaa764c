package app.query;

/**
 * The settings a QueryBuilder builds with.
 */
public final class QueryConfig {
}
