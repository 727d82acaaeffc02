/*
 * Builds each incoming upload as a StoreSubmissionImpl holding its key, hash, declared length,
 * byte stream and update flag.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

public class StoreSubmissionFactoryImpl implements StreamWriter {
    @Override
    public StoreEntry write(StoreKey key, Publisher<? extends ByteBuf> stream, ContentHash metadata, long contentLength, boolean updateRequested) {
        // updateRequested becomes isUpdatable, which decides in StoreImpl whether an upload for an
        // already indexed key overwrites it or is rejected.
        return new StoreSubmissionImpl(key, metadata, contentLength, stream, updateRequested);
    }
}
