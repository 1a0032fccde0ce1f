// Part of the stand-in A-cookie provider library (not served): marks a class that tests may
// subclass; it has no effect on the build.
package com.vzm.mobile.acookieprovider.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface OpenForTesting {
}
