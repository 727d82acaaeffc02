/*
 * Describes the node-to-node catalog endpoint. The request carries no fields. The response is an
 * event stream whose event names map to payload classes: one full key list, then single keys added
 * or removed.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.edgenode.EventType;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

import java.util.List;

import ratpack.util.Types;

/**
 * Node-to-node API for listing the plain keys of a cache node: the catalog, then added and removed
 * keys, as events.
 */
public final class CacheCatalogV2 extends NodeEndpoint<CacheCatalogV2.CatalogV2Request, EventStream<CacheCatalogV2.CatalogV2Operation>> {

    CacheCatalogV2() {
        // The endpoint's path name, handed to NodeEndpoint.
        super("get-cache-catalog/v2");
    }

    @KeepProperties
    public static final class CatalogV2Request {
    }

    /**
     * Each constant names an event kind and the payload class its data is read and written as.
     */
    @KeepProperties
    public enum CatalogV2Operation implements EventType {
        CATALOG(KeyCatalog.class),
        ADD(AddKey.class),
        REMOVE(RemoveKey.class);

        public final TypeToken<?> type;

        @JsonCreator
        CatalogV2Operation(Class<?> type) {
            // Types.token wraps the raw class as a Guava TypeToken, which getType returns for the
            // event stream.
            this.type = Types.token(type);
        }

        @Override
        public TypeToken<?> getType() {
            return type;
        }
    }

    @KeepProperties
    public static final class KeyCatalog {
        /**
         * The list may be empty, but each key in it must not be blank.
         */
        public final List<@NotBlank String> keys;

        @JsonCreator
        public KeyCatalog(List<String> keys) {
            this.keys = keys;
        }
    }

    @KeepProperties
    public static final class AddKey {
        @NotBlank public final String key;

        @JsonCreator
        public AddKey(String key) {
            this.key = key;
        }
    }

    @KeepProperties
    public static final class RemoveKey {
        @NotBlank public final String key;

        @JsonCreator
        public RemoveKey(String key) {
            this.key = key;
        }
    }
}
