/*
 * Reads a file store entry's content through a protobuf parser or as one byte array, using the
 * collectors on the content publisher.
 */
package com.torronix.enterprise.buildcachenode

import com.google.protobuf.CodedInputStream
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent
import ratpack.exec.Promise

internal fun <T> FileStoreContent.readWith(function: (CodedInputStream) -> T): Promise<T> {
    return content.readWith(function)
}

internal fun FileStoreContent.readBytes(): Promise<ByteArray> {
    // Byte arrays are indexed by Int, so a larger entry fails here before any content is read.
    check(size <= Int.MAX_VALUE) { "entry is larger than max int ($size)" }
    return content.collectBytes(size.toInt())
}
