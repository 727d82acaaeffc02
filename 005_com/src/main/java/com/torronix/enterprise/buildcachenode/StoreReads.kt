package com.torronix.enterprise.buildcachenode

import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult
import ratpack.exec.Promise

suspend fun <T> Promise<T>.await(): T = awaitPromise()

/**
 * Looks the key up; a found entry's content is read when its publisher is subscribed.
 */
suspend fun FileStore.awaitLookup(key: StoreKey): StoreLookupResult = read(key) { Promise.value(it) }.awaitPromise()
