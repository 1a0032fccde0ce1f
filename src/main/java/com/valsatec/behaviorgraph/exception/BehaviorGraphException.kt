package com.valsatec.behaviorgraph.exception

/** A failure inside a behavior graph run (a behavior or side effect that threw). */
class BehaviorGraphException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
