package app.http;

/**
 * The answer of the search index service to a request that only triggers an action
 * (authentication, indexing): the body carries nothing the app reads.
 */
public class EBillResponse {
}
