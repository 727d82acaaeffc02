/*
 * Describes a controller-to-node call that looks up one cache entry by a string key. The reply
 * carries a required status and, on a hit, a list of entries, each with an optional project id, an
 * archive format and string metadata. Jackson builds each nested type through its @JsonCreator
 * constructor, and the two static factories on the reply keep status and list consistent.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Map;

@KeepProperties
public final class QueryEntry_2 extends ControllerApiRequest<QueryEntry_2.Request2, QueryEntry_2.Response> {

    public QueryEntry_2() {
        // Hands the superclass the endpoint name for this call.
        super("query-entry/v2");
    }

    @KeepProperties
    public static class Request2 {
        @NotEmpty
        public final String key;

        @JsonCreator
        public Request2(String key) {
            this.key = key;
        }
    }

    @KeepProperties
    public static class Response {
        @NotNull
        public final Status2 status;

        /**
         * Carries no constraint: it is filled on a hit and null on a miss.
         */
        public final List<FoundEntry> foundEntries;

        @JsonCreator
        public Response(Status2 status, List<FoundEntry> foundEntries) {
            this.status = status;
            this.foundEntries = foundEntries;
        }

        public static Response found(List<FoundEntry> foundEntries) {
            return new Response(Status2.FOUND, foundEntries);
        }

        public static Response notFound() {
            // A miss carries a null list rather than an empty one, so readers must check status
            // before touching foundEntries.
            return new Response(Status2.NOT_FOUND, null);
        }

        @KeepNameAndProperties
        public static class FoundEntry {
            /**
             * Only this field is marked nullable; type and metadata carry no such marker.
             */
            public final @Nullable2 String publicProjectId;
            public final ArchiveFormat type;
            public final Map<String, String> metadata;

            @JsonCreator
            public FoundEntry(@Nullable2 String publicProjectId, ArchiveFormat type, Map<String, String> metadata) {
                this.publicProjectId = publicProjectId;
                this.type = type;
                this.metadata = metadata;
            }
        }

        public enum Status2 {
            FOUND,
            NOT_FOUND,
        }

        public enum ArchiveFormat {
            UNKNOWN,
            TAR_GZ,
        }
    }


}
