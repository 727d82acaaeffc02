/*
 * Wraps a fixed set of items as a Ratpack-backed Reactive Streams publisher.
 */
package com.torronix.enterprise.buildcachenode

import org.reactivestreams.Publisher
import ratpack.stream.Streams

object ArrayPublisher {
    fun <T> publish(vararg items: T): Publisher<T> {
        return Streams.publish(items.asIterable())
    }
}
