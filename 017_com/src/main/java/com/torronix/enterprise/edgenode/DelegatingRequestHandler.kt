/*
 * Wraps an entry store so every read goes through executeWithOption with the injected empty-object
 * lookup.
 */
package com.torronix.enterprise.edgenode

import ratpack.exec.Promise

class DelegatingRequestHandler(store: EntryStore,
                               private val lookup: EmptyObjectLookup) : DelegatingFileStore(store) {


    override fun <T : Any?> execute(key: StoreKey, reader: ContentReader<T>): Promise<T> {
        return super.executeWithOption(key, reader, lookup)
    }

}
