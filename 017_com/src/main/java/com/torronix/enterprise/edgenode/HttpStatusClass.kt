/*
 * Maps an integer HTTP status code to its class by hundreds range, and the decorator uses it as
 * the outcome tag; codes outside 100 to 599 give UNKNOWN.
 */
package com.torronix.enterprise.edgenode

enum class HttpStatusClass {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNKNOWN;

    companion object {
        fun fromStatusCode(code: Int): HttpStatusClass {
            return when (code) {
                in 100..199 -> INFORMATIONAL
                in 200..299 -> SUCCESS
                in 300..399 -> REDIRECTION
                in 400..499 -> CLIENT_ERROR
                in 500..599 -> SERVER_ERROR
                else -> UNKNOWN
            }
        }
    }
}
