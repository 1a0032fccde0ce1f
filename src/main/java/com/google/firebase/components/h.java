/*
 * Acts as a Provider chosen by selector. For 0, get returns the shared immutable empty set from
 * Collections.emptySet. For any other value, it returns what RemoteConfigComponent.a produces on
 * that call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

public final class h implements Provider {
    public final int a;

    public h(int i) {
        this.a = i;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.a) {
            case 0:
                return Collections.emptySet();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
