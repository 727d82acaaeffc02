/*
 * Declares the node API call at authenticate-access-key/v4, where the request carries a byte array
 * and an optional id and the response may carry an AccessKey and an Instant. An AccessKey holds
 * its flags, two permission sets and a list of AccessKeyGrant entries, each pairing a Target2 with
 * a set of Permission2 values. From those grants it derives a per-target permission map. Each
 * interface is tied through Buildable to a model class and builder in AuthenticateAccessKeyModels.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableEnclosing = "*Impl", typeImmutableNested = "*Impl")
public final class AuthenticateAccessKey extends NodeApiEndpoint<AuthenticateAccessKey.AuthenticateAccessKeyRequest, AuthenticateAccessKey.AuthenticateAccessKeyResponse> {

    /**
     * Package-private, so only this package creates instances; NodeApiEndpoints holds the shared
     * one.
     */
    AuthenticateAccessKey() {
        super("authenticate-access-key/v4");
    }

    @ApiDto
    public interface AuthenticateAccessKeyRequest extends Buildable<AuthenticateAccessKeyRequest, AuthenticateAccessKeyModels.Request2, AuthenticateAccessKeyModels.Request2.RequestBuilder> {
        byte[] getName();
        Optional<String> getId();

        interface AuthenticateAccessKeyRequestBuilder extends ConfigBuilder<AuthenticateAccessKeyRequest, AuthenticateAccessKeyModels.Request2.RequestBuilder> {
        }
    }

    @ConfigMarker
    public interface AuthenticateAccessKeyResponse extends Buildable<AuthenticateAccessKeyResponse, AuthenticateAccessKeyModels.Response2, AuthenticateAccessKeyModels.Response2.ResponseBuilder> {

        Optional<AccessKey> getName();
        Optional<Instant> getId();

        interface AuthenticateAccessKeyResponseBuilder extends ConfigBuilder<AuthenticateAccessKeyResponse, AuthenticateAccessKeyModels.Response2.ResponseBuilder> {
        }
    }

    @ApiDto
    public interface AccessKey extends Buildable<AccessKey, AuthenticateAccessKeyModels.User, AuthenticateAccessKeyModels.User.UserBuilder> {
        interface AccessKeyBuilder extends ConfigBuilder<AccessKey, AuthenticateAccessKeyModels.User.UserBuilder> {
        }

        enum Permission2 {
            READ,
            READ_WRITE,
            READ_WRITE_BAZEL_CAS
        }

        String getName();
        String getId();
        boolean isEnabled();
        Set<Permission2> getPermissions();
        /**
         * getPermissions and getEffectivePermissions are separate stored attributes; nothing here
         * derives either one from the other or from the grants.
         */
        Set<Permission2> getEffectivePermissions();
        List<AccessKeyGrant> getGrants();
        // Collects the permissions of all grants, grouped by their target
        @JsonIgnore
        @Value.Derived
        default Map<Target2, Set<Permission2>> getPermissionsByTarget() {
            // Grants for the same target are merged by set union, and the linked collections keep
            // targets in first-seen order. Example: grants (T1,{READ}), (T2,{READ_WRITE}),
            // (T1,{READ,READ_WRITE_BAZEL_CAS}) give T1 to {READ, READ_WRITE_BAZEL_CAS} and T2 to
            // {READ_WRITE}.
            Map<Target2, Set<Permission2>> permissionsByTarget = new LinkedHashMap<>();
            getGrants().forEach(g -> permissionsByTarget.computeIfAbsent(g.getName(), t -> new LinkedHashSet<>()).addAll(g.getId()));
            // Guava's immutable copies keep that order and stop callers from changing the result;
            // with no grants the map is empty.
            return permissionsByTarget.entrySet().stream()
                    .collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, e -> ImmutableSet.copyOf(e.getValue())));
        }

        Optional<Target2> getTarget();
    }

    @ApiDto
    public interface AccessKeyGrant extends Buildable<AccessKeyGrant, AuthenticateAccessKeyModels.Assignment, AuthenticateAccessKeyModels.Assignment.AssignmentBuilder> {
        interface GrantBuilder extends ConfigBuilder<AccessKeyGrant, AuthenticateAccessKeyModels.Assignment.AssignmentBuilder> {
        }

        /**
         * Target this grant applies to, used as the key in getPermissionsByTarget.
         */
        Target2 getName();
        /**
         * Permissions this grant gives on its target, merged per target by getPermissionsByTarget.
         */
        Set<AccessKey.Permission2> getId();
    }

    @ApiDto
    public interface Target2 extends Buildable<Target2, AuthenticateAccessKeyModels.Project, AuthenticateAccessKeyModels.Project.ProjectBuilder> {
        interface TargetBuilder extends ConfigBuilder<Target2, AuthenticateAccessKeyModels.Project.ProjectBuilder> {
        }


        String getName();
        int getId();
    }
}
