/*
 * Defines an RPC endpoint at path query-entry/v2 that takes one key and reports whether entries
 * exist for it. QueryKey is the request, and Jackson builds it through the creator constructor.
 * Response pairs a status with a list of found entries, and each entry carries an optional project
 * id, an entry type and a string metadata map. The found and notFound factories build the two
 * response shapes.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Map;

@KeepProperties
public final class QueryEntry_2 extends RpcEndpoint<QueryEntry_2.QueryKey, QueryEntry_2.Response> {

    /**
     * The constructor is package-private, so only code in this package can create the endpoint.
     */
    QueryEntry_2() {
        super("query-entry/v2");
    }

    @KeepProperties
    public static class QueryKey {
        @NotEmpty
        public final String key;

        @JsonCreator
        public QueryKey(String key) {
            this.key = key;
        }
    }

    @KeepProperties
    public static class Response {

        @NotNull
        public final Status status;

        /**
         * This should only be non-null if status == FOUND
         */
        public final List<FoundEntry> foundEntries;

        @JsonCreator
        public Response(Status status, List<FoundEntry> foundEntries) {
            this.status = status;
            this.foundEntries = foundEntries;
        }

        /**
         * Passes the list through as given, so an empty or null list is still reported as FOUND.
         */
        public static Response found(List<FoundEntry> foundEntries){
            return new Response(Status.FOUND, foundEntries);
        }

        /**
         * Leaves foundEntries null, so readers must check status before using the list.
         */
        public static Response notFound(){
            return new Response(Status.NOT_FOUND, null);
        }


        public enum Status {
            FOUND,
            NOT_FOUND
        }

        public enum EntryType {
            UNKNOWN,
            TAR_GZ
        }

        @KeepNameAndProperties
        public static class FoundEntry {
            /**
             * Only this FoundEntry field is marked as allowed to be null.
             */
            @Nullable
            public final String publicProjectId;
            public final EntryType type;
            public final Map<String, String> metadata;
            @JsonCreator
            public FoundEntry(@Nullable String publicProjectId, EntryType type, Map<String, String> metadata) {
                this.publicProjectId = publicProjectId;
                this.type = type;
                this.metadata = metadata;
            }
        }
    }
}
