package com.torronix.enterprise.edgenode

import com.google.protobuf.CodedInputStream
import ratpack.exec.Promise

// Functions that handle a blob entry's stream contents.

/**
 * Parses the blob entry content directly from the stream.
 *
 * *Note: Preferred to [readEntryBytes].*
 */
fun <T> StoreEntry.parseEntry(extractor: (CodedInputStream) -> T): Promise<T> {
    val streamPub = openStream()
    return streamPub.collectCodedInput(extractor)
}

/**
 * Buffers the entry content as bytes.
 *
 * *Note: Should only be used if [parseEntry] will not work.*
 */
fun StoreEntry.readEntryBytes(): Promise<ByteArray> {
    // Content is buffered into one array, whose size is limited to Int.MAX_VALUE bytes.
    check(this.contentLength <= Int.MAX_VALUE) { "entry is larger than max int ($contentLength)" }
    val streamPub = openStream()
    return streamPub.collectBytes(this.contentLength.toInt())
}
