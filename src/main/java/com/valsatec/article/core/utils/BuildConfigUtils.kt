/*
 * Reports whether this is a release build, and the answer is always true.
 */
package com.valsatec.article.core.utils

fun isReleaseBuild(): Boolean = true
