/*
 * Defines the endpoint at set-anonymous-cache-access-permission/v1. Its request carries one
 * Permission level for anonymous cache access, and its response is empty. With @Value.Enclosing
 * and the *Impl style, Immutables generates SetAnonymousCacheAccessPermission_1Impl holding
 * RequestImpl and its Builder, which the Buildable and ConfigBuilder supertypes name.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetAnonymousCacheAccessPermission_1 extends RpcEndpoint<SetAnonymousCacheAccessPermission_1.Request, SetAnonymousCacheAccessPermission_1.Response> {

    SetAnonymousCacheAccessPermission_1() {
        super("set-anonymous-cache-access-permission/v1");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetAnonymousCacheAccessPermission_1Impl.RequestImpl, SetAnonymousCacheAccessPermission_1Impl.RequestImpl.Builder> {

        /**
         * Exactly one level is sent, and it must be NONE, READ or READ_WRITE.
         */
        Permission permission();

        interface Builder extends ConfigBuilder<Request, SetAnonymousCacheAccessPermission_1Impl.RequestImpl.Builder> {
        }

        enum Permission {
            NONE,
            READ,
            READ_WRITE,
        }

    }

    @KeepProperties
    public static final class Response {
    }
}
