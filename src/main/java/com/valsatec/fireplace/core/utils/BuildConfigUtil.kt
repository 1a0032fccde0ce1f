package com.valsatec.fireplace.core.utils

/* Always treated as a release build */
internal fun isReleaseBuild(): Boolean {
    // The result is constant, and no build-type flag is read here.
    return true
}
