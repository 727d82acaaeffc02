/*
 * Declares the request and reply for a controller-to-node call that sets one anonymous cache
 * access level, chosen from three enum values. The request is an immutable value interface with a
 * nested builder interface, and the Immutables style settings give generated implementations an
 * Impl name pattern.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.edgenode.AnonymousCachePermission1Impl.PermissionRequest;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetAnonymousCacheAccessPermission_1 extends ControllerApiRequest<SetAnonymousCacheAccessPermission_1.Request, SetAnonymousCacheAccessPermission_1.Response2> {

    public SetAnonymousCacheAccessPermission_1() {
        super("set-anonymous-cache-access-permission/v1");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, PermissionRequest, PermissionRequest.Builder> {
        interface Builder extends ValueBuilder<Request, PermissionRequest.Builder> {
        }

        /**
         * A single value, so one request cannot combine levels; sending a new call replaces the
         * choice as a whole.
         */
        Permission permission();

        enum Permission {
            NONE,
            READ,
            READ_WRITE,
        }
    }

    @KeepProperties
    public static final class Response2 {}
}
