/*
 * Sorts an HTTP status code into a class by its hundreds range. For example, 404 falls in 400
 * until 500 and gives CLIENT_ERROR, and anything outside 100 to 599 is UNKNOWN.
 */
package com.torronix.enterprise.buildcachenode

enum class HttpStatusClass {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNKNOWN;

    companion object {
        fun fromStatusCode(status: Int): HttpStatusClass =
            when (status) {
                in 100 until 200 -> INFORMATIONAL
                in 200 until 300 -> SUCCESS
                in 300 until 400 -> REDIRECTION
                in 400 until 500 -> CLIENT_ERROR
                in 500 until 600 -> SERVER_ERROR
                else -> UNKNOWN
            }
    }
}
