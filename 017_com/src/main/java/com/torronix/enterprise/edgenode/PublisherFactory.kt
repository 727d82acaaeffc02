package com.torronix.enterprise.edgenode

import org.reactivestreams.Publisher
import ratpack.stream.Streams

/**
 * Abstracts some of the types and terseness of Ratpack publisher creation.
 */
object PublisherFactory {
    /**
     * Emits each argument once, in argument order; no arguments gives an empty stream.
     */
    fun <T: Any> publish(vararg t: T): Publisher<T> = Streams.publish(t.asIterable())
}
