/*
 * Declares the request and reply for a controller-to-node call that sets anonymous cache access as
 * a set of permission flags. The request is an immutable value interface with a nested builder
 * interface, and its enum mixes access levels with project-related flags.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.AnonymousCachePermissions2Impl.PermissionsRequest;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import java.util.Set;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetAnonymousCacheAccessPermission_2 extends ControllerApiRequest<SetAnonymousCacheAccessPermission_2.Request, SetAnonymousCacheAccessPermission_2.Response2> {

    public SetAnonymousCacheAccessPermission_2() {
        super("set-anonymous-cache-access-permission/v2");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, PermissionsRequest, PermissionsRequest.Builder> {
        interface Builder extends ValueBuilder<Request, PermissionsRequest.Builder> {
        }

        /**
         * A Set, so a flag repeated in the payload counts once, and several flags such as READ and
         * ACCESS_ALL_PROJECTS can be sent together in one request.
         */
        Set<Permission> permissions();

        enum Permission {
            NONE,
            READ,
            READ_WRITE,
            /**
             * These three flags concern projects rather than read or write level and are sent in
             * the same set as the levels.
             */
            ACCESS_ALL_PROJECTS,
            ACCESS_ANONYMOUS_PROJECT_DATA,
            ACCEPT_ANONYMOUS_PROJECT,
        }
    }

    @KeepProperties
    public static final class Response2 {}
}
