/*
 * A Function0 that returns FollowRepository.getSharedPrefs() each time it is invoked.
 */
package com.yahoo.mobile.client.android.abu.follow.repository;

import kotlin.jvm.functions.Function0;

public final class FollowRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return FollowRepository.getSharedPrefs();
    }
}
