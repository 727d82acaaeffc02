/*
 * Defines the endpoint at set-anonymous-cache-access-permission/v2. Its request carries a set of
 * anonymous access permissions, and its response is empty. Immutables generates
 * SetAnonymousCacheAccessPermission_2Impl.RequestImpl and its Builder from the nested Request
 * under the *Impl naming style.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import java.util.Set;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetAnonymousCacheAccessPermission_2 extends RpcEndpoint<SetAnonymousCacheAccessPermission_2.Request, SetAnonymousCacheAccessPermission_2.Response> {

    SetAnonymousCacheAccessPermission_2() {
        super("set-anonymous-cache-access-permission/v2");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetAnonymousCacheAccessPermission_2Impl.RequestImpl, SetAnonymousCacheAccessPermission_2Impl.RequestImpl.Builder> {

        /**
         * A set rather than a single value, so several flags can be combined and any duplicate
         * entries collapse into one.
         */
        Set<Permission> permissions();

        interface Builder extends ConfigBuilder<Request, SetAnonymousCacheAccessPermission_2Impl.RequestImpl.Builder> {
        }

        enum Permission {
            NONE,
            READ,
            READ_WRITE,

            /**
             * These three constants share the enum with the access levels above, so one set can
             * mix levels and project-related flags.
             */
            ACCESS_ALL_PROJECTS,
            ACCESS_ANONYMOUS_PROJECT_DATA,
            ACCEPT_ANONYMOUS_PROJECT,
        }

    }

    @KeepProperties
    public static final class Response {
    }
}
