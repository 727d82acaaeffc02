/*
 * Lets coroutine code suspend on a Ratpack Promise, with awaitPromise producing the value.
 */
package com.torronix.enterprise.buildcachenode

import ratpack.exec.Promise

suspend fun <T> Promise<T>.await(): T = awaitPromise()
