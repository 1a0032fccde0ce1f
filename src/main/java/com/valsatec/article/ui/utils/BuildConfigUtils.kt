/*
 * Reports whether the build type is "release".
 */
package com.valsatec.article.ui.utils

import com.valsatec.article.ui.BuildConfig

fun isReleaseBuild(): Boolean {
    return BuildConfig.BUILD_TYPE == "release"
}
