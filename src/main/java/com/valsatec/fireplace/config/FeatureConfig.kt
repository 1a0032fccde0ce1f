/*
 * Wraps a single boolean flag in a data class.
 */
package com.valsatec.fireplace.config

data class FeatureConfig(val placeHolder: Boolean)
