package app.query;

/**
 * One answer of a query, as QueryResultSource supplies it.
 */
public final class QueryResult {
}
