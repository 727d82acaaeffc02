package com.torronix.enterprise.buildcachenode

import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult
import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.Streams
import ratpack.stream.bytebuf.ByteBufStreams

suspend fun <T> Promise<T>.await(): T = awaitPromise()

/**
 * Looks the key up; a found entry's content is read into one buffer, so it can be used after the lookup.
 */
suspend fun FileStore.awaitLookup(key: StoreKey): StoreLookupResult = read(key) { result ->
    if (result.isFound) {
        val entry = result.entry()
        ByteBufStreams.compose(entry.content).map { StoreLookupResult.found(BufferedContent(entry, it)) }
    } else {
        Promise.value(result)
    }
}.awaitPromise()

private class BufferedContent(private val entry: FileStoreContent, private val buf: ByteBuf) : FileStoreContent by entry {
    override fun getContent(): Publisher<ByteBuf> = Streams.publish(listOf(buf))
}
