package com.mobile.android.framework.core.retry.policy;

/**
 * How often a request that failed in transport is sent again.
 */
public class RetryPolicy {

    private final int maxRetries;

    public RetryPolicy() {
        this(2);
    }

    public RetryPolicy(final int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * @param retriesDone how many times the request has been sent again so far
     */
    public boolean shouldRetry(final int retriesDone) {
        return retriesDone < maxRetries;
    }
}
