/*
 * Declares the state-snapshot/v3 RPC. The ping request is answered with a cache snapshot, a
 * replication snapshot and access control, and all three are required. ReplicationSnapshot turns
 * the catalog refresh time into epoch milliseconds so it travels as a plain number, and it carries
 * the parent key and the last failure kind alongside.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.AccessControl_1;
import com.torronix.buildcache.rpc.shared.CacheSnapshot_1;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import java.time.Instant;

import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class StateSnapshot_3 extends a<StateSnapshot_3.Request, StateSnapshot_3.Response> {

    StateSnapshot_3() {
        super("state-snapshot/v3");
    }

    @c
    public final static class Request {
        // just a ping
    }

    @c
    public final static class Response {

        @NotNull
        public final CacheSnapshot_1 cache;

        @NotNull
        public final ReplicationSnapshot replication;

        @NotNull
        @Valid
        @ConvertGroup(to = b.class)
        public final AccessControl_1 accessControl;

        @JsonCreator
        public Response(CacheSnapshot_1 cache, ReplicationSnapshot replication, AccessControl_1 accessControl) {
            this.cache = cache;
            this.replication = replication;
            this.accessControl = accessControl;
        }

        @c
        public final static class ReplicationSnapshot {

            @Min(0L)
            public final Long lastCatalogSyncAt;
            public final String parentKey;

            public final Failure lastFailureType;

            /**
             * Package-private, so code outside this package builds instances only through create.
             */
            ReplicationSnapshot(Long lastCatalogSyncAt, String parentKey, Failure lastFailureType) {
                this.lastCatalogSyncAt = lastCatalogSyncAt;
                this.parentKey = parentKey;
                this.lastFailureType = lastFailureType;
            }

            /**
             * Any of the three arguments may be null. An instant one second after the epoch
             * becomes 1000, and a null instant becomes null rather than 0.
             */
            public static ReplicationSnapshot create(@Nullable Instant catalogRefreshed, @Nullable String parentKey, @Nullable Failure wireError) {
                return new ReplicationSnapshot(catalogRefreshed == null ? null : catalogRefreshed.toEpochMilli(), parentKey, wireError);
            }

            @c
            public enum Failure { NETWORK_ERROR, OTHER_ERROR }
        }

    }
}
