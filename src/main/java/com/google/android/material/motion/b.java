/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.material.motion;

public final class b {
}
