package com.torronix.enterprise.edgenode;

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
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class AuthenticateAccessKeyEndpoint extends AbstractNodeApiEndpoint<AuthenticateAccessKeyEndpoint.Request2, AuthenticateAccessKeyEndpoint.AccessResult> {

    AuthenticateAccessKeyEndpoint() {
        // The version in the path has to match the server. The request and result types below are
        // the v4 shapes.
        super("authenticate-access-key/v4");
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Request2 extends BuildableValue<Request2, AuthenticateAccessKeyModel2.AccessKeyRequest, AuthenticateAccessKeyModel2.AccessKeyRequest.RequestBuilder> {

        byte[] host();

        Optional<String> port();

        interface Builder extends ValueBuilder<Request2, AuthenticateAccessKeyModel2.AccessKeyRequest.RequestBuilder> {
        }
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Response2 extends BuildableValue<Response2, AuthenticateAccessKeyModel2.AuthenticatedUser, AuthenticateAccessKeyModel2.AuthenticatedUser.UserBuilder> {

        interface Builder extends ValueBuilder<Response2, AuthenticateAccessKeyModel2.AuthenticatedUser.UserBuilder> {
        }

        enum AccessLevel {
            READ,
            READ_WRITE,
            READ_WRITE_BAZEL_CAS
        }

        String host();

        String port();

        boolean active();

        Set<AccessLevel> build4();

        Set<AccessLevel> writePermissions();

        List<NodeGrant> nodes();

        /**
         * This value is computed from nodes() and kept out of JSON, so it is never sent or read on
         * the wire.
         */
        @JsonIgnore
        @Value.Derived
        default Map<Node, Set<AccessLevel>> permissionsByNode() {
            Map<Node, Set<Response2.AccessLevel>> byKey = new LinkedHashMap<>();
            // Grants for the same node are merged, so two grants for one node yield the union of
            // their access levels. The first occurrence of a node fixes its place in the map's
            // iteration order.
            nodes().forEach(e -> byKey.computeIfAbsent(e.host(), __ -> new LinkedHashSet<>()).addAll(e.port()));
            // Each set is copied into an ImmutableSet after merging, so the map a caller gets
            // cannot be changed through the builder sets. An empty nodes() list gives an empty
            // map.
            return byKey.entrySet().stream().collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, entry -> ImmutableSet.copyOf(entry.getValue())));
        }

        Optional<Node> self();
    }

    @Value.Immutable
    @JsonValueStyle
    public interface NodeGrant extends BuildableValue<NodeGrant, AuthenticateAccessKeyModel2.ProjectAssignment, AuthenticateAccessKeyModel2.ProjectAssignment.AssignmentBuilder> {

        interface Builder extends ValueBuilder<NodeGrant, AuthenticateAccessKeyModel2.ProjectAssignment.AssignmentBuilder> {
        }

        Node host();

        Set<Response2.AccessLevel> port();
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Node extends BuildableValue<Node, AuthenticateAccessKeyModel2.ProjectRecord, AuthenticateAccessKeyModel2.ProjectRecord.ProjectBuilder> {

        interface Builder extends ValueBuilder<Node, AuthenticateAccessKeyModel2.ProjectRecord.ProjectBuilder> {
        }

        String host();

        int port();
    }

    @Value.Immutable
    @JsonImmutableStyle
    public interface AccessResult extends BuildableValue<AccessResult, AuthenticateAccessKeyModel2.AuthenticateResponse, AuthenticateAccessKeyModel2.AuthenticateResponse.ResponseBuilder> {

        interface Builder extends ValueBuilder<AccessResult, AuthenticateAccessKeyModel2.AuthenticateResponse.ResponseBuilder> {
        }

        /**
         * When empty, no authenticated user comes back, which the absence of a response value
         * shows.
         */
        Optional<Response2> host();

        Optional<Instant> port();

    }


}
