package com.valsatec.behaviorgraph.platform

/**
 * Marks behavior-graph declarations meant for the graph's own use, not for its clients.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class BehaviorGraphInternalApi
