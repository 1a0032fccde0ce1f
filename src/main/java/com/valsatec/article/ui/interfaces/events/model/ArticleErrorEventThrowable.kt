/*
 * Wraps an article error code, message and cause into one RuntimeException.
 */
package com.valsatec.article.ui.interfaces.events.model

/**
 * Code is only in the message: "Timeout", 504 gives "Timeout, (ErrorCode: 504)"; null prints
 * "null".
 */
class ArticleErrorEventThrowable(errorCode: Int? = 0, message: String? = null, cause: Throwable? = null) :
    RuntimeException("$message, (ErrorCode: $errorCode)", cause) {
}
