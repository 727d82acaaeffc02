/*
 * Declares the query-entry/v1 controller request. The body carries an artifact key, and the reply
 * states whether an entry exists; for a found entry it also gives the artifact type and string
 * metadata.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.Map;

@KeepProperties
public final class QueryEntry extends ControllerApiRequest<QueryEntry.QueryKey, QueryEntry.QueryResponse> {

    @KeepProperties
    public static class QueryKey {

        /**
         * NotEmpty rejects a null or empty key when validated.
         */
        @NotEmpty
        public final String key;

        @JsonCreator
        public QueryKey(String key) {
            this.key = key;
        }

    }

    @KeepProperties
    public static class QueryResponse {

        public static QueryResponse found(ArtifactType type, Map<String, String> metadata) {
            return new QueryResponse(QueryStatus.FOUND, type, metadata);
        }

        public static QueryResponse notFound() {
            // notFound leaves type and metadata null, so readers must check status before touching
            // them.
            return new QueryResponse(QueryStatus.NOT_FOUND, null, null);
        }

        @NotNull
        public final QueryStatus status;

        /**
         * Neither field has a NotNull constraint, because both are null in a NOT_FOUND response.
         */
        public final ArtifactType type;
        public final Map<String, String> metadata;

        @JsonCreator
        public QueryResponse(QueryStatus status, ArtifactType type, Map<String, String> metadata) {
            this.status = status;
            this.type = type;
            this.metadata = metadata;
        }

        /**
         * Enum values travel by name under Jackson's default, so renaming a constant changes the
         * wire format.
         */
        public enum ArtifactType {

            UNKNOWN,
            TAR_GZ,

        }

        public enum QueryStatus {

            FOUND,
            NOT_FOUND,

        }

    }

    QueryEntry() {
        super("query-entry/v1");
    }

}
