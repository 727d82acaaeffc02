/*
 * Tags the current Armeria request context with the Source a file store entry came from, stored
 * under a Netty attribute key so later handling of the same request can read it.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;

import ratpack.exec.Execution;

public final class FileStoreEntrySourceAttribute {

    public static final AttributeKey<Source> SOURCE_KEY =
        AttributeKey.valueOf("FILESTORE_ENTRY_SOURCE");

    public enum Source { PEER, DEVELOCITY }

    public static void setSource(Source fileStoreEntrySource) {
        // Does nothing when no Ratpack execution is running or the execution holds no
        // ServiceRequestContext.
        Execution.currentOpt()
            .flatMap(execution -> execution.maybeGet(ServiceRequestContext.class))
            .map(sctx -> sctx.setAttr(SOURCE_KEY, fileStoreEntrySource));
    }
}
