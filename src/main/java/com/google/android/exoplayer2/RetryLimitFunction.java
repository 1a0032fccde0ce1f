package com.google.android.exoplayer2;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Pairs a retry error with its attempt number (1-based): the attempt number passes on while it is
 * within the limit, and the error is thrown again once the attempts go past it.
 */
public final class RetryLimitFunction implements BiFunction<Throwable, Integer, Integer> {
    private final int retryLimit;

    public RetryLimitFunction(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    @Override
    public Integer apply(Throwable error, Integer attempt) throws Throwable {
        if (attempt > retryLimit) {
            throw error;
        }
        return attempt;
    }
}
