/*
 * Tags the current request with whether a file store entry came from a peer or from Develocity.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;

import ratpack.exec.Execution;

public final class PeerLogTags {
    public enum FileStoreEntrySource {
        PEER,
        DEVELOCITY
    }

    public static final AttributeKey<FileStoreEntrySource> ENTRY_SOURCE_KEY =
        AttributeKey.valueOf("FILESTORE_ENTRY_SOURCE");

    public static void setEntrySource(FileStoreEntrySource fileStoreEntrySource) {
        // Stores the value as an attribute on the Armeria request context only when called inside
        // a Ratpack execution that holds one; otherwise the call does nothing.
        Execution.currentOpt()
            .flatMap(execution -> execution.maybeGet(ServiceRequestContext.class))
            .map(ctx -> ctx.setAttr(ENTRY_SOURCE_KEY, fileStoreEntrySource));
    }
}
