/*
 * Supplies content for a store key from a parent source as an optional stream of byte buffers.
 */
package com.torronix.enterprise.edgenode

import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import java.util.Optional

interface ParentDataSource {

    fun getDataFromParent(key: StoreKey): Promise<Optional<Publisher<ByteBuf>>>

    /**
     * Fallback source that ignores the key and answers every lookup with
     * PromiseUtils.emptyOptionalPromise.
     */
    companion object EmptyParentDataSource : ParentDataSource {
        override fun getDataFromParent(key: StoreKey): Promise<Optional<Publisher<ByteBuf>>> {
            return PromiseUtils.emptyOptionalPromise()
        }
    }
}
