/*
 * Turns a captured object into a Callable chosen by selector. For 0, the object is passed to
 * Callables.d. For any other value, it is treated as a FirebaseInstallations and passed to
 * FirebaseInstallations.a.
 */
package com.google.common.util.concurrent;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

public final class o implements Callable {
    public final Object b;
    public final int a;

    public o(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.a) {
            case 0:
                return Callables.d(this.b);
            default:
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
        }
    }
}
