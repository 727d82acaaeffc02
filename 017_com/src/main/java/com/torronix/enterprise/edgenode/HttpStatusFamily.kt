/*
 * Maps an HTTP status code to its class by hundreds range, e.g. 404 gives CLIENT_ERROR while 99 or
 * 600 give UNKNOWN.
 */
package com.torronix.enterprise.edgenode

enum class HttpStatusFamily {
    INFORMATIONAL, SUCCESS, REDIRECTION, CLIENT_ERROR, SERVER_ERROR, UNKNOWN;

    companion object {
        fun fromStatusCode(code: Int): HttpStatusFamily = when {
            code in 100..199 -> INFORMATIONAL
            code in 200..299 -> SUCCESS
            code in 300..399 -> REDIRECTION
            code in 400..499 -> CLIENT_ERROR
            code in 500..599 -> SERVER_ERROR
            else -> UNKNOWN
        }
    }
}
