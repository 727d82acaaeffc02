/*
 * Declares a catalog exchange whose request carries nothing and whose response type is
 * parameterised by the Events enum. Each event constant names the payload class it carries:
 * Catalog holds a key list, while Add and Remove each hold one non-blank key.
 */
package com.torronix.buildcache.rpc.node2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.torronix.e.c;

import java.util.List;

import javax.validation.constraints.NotBlank;

import ratpack.util.Types;

public final class GetCacheCatalog_2 extends a<GetCacheCatalog_2.Request, com.torronix.buildcache.rpc.a.b<GetCacheCatalog_2.Events>> {

    GetCacheCatalog_2() {
        super("get-cache-catalog/v2");
    }

    @c
    public static final class Request { }

    @c
    public enum Events implements com.torronix.buildcache.rpc.a.c {
        CATALOG(Catalog.class),
        ADD(Add.class),
        REMOVE(Remove.class);

        public final TypeToken<?> type;

        @JsonCreator
        Events(Class<?> type) {
            // Types.token wraps the raw class in a Guava TypeToken, so getType can hand back each
            // constant's payload type. For example, ADD yields the token for Add.
            this.type = Types.token(type);
        }

        @Override
        public TypeToken<?> getType() {
            return type;
        }
    }

    @c
    public static final class Catalog {
        public final List<@NotBlank String> keys;

        @JsonCreator
        public Catalog(List<String> keys) {
            this.keys = keys;
        }
    }

    @c
    public static final class Add {
        @NotBlank
        public final String key;

        @JsonCreator
        public Add(String key) {
            this.key = key;
        }
    }

    @c
    public static final class Remove {
        @NotBlank
        public final String key;

        @JsonCreator
        public Remove(String key) {
            this.key = key;
        }
    }

}
