/*
 * Defines the node API endpoint at path authenticate-access-key/v4, with Request2 as its request
 * type and AccessResult as its result type through AbstractNodeApiEndpoint. Nested Immutables
 * value interfaces describe the payloads. An AccessResult may carry a Response2 and an Instant,
 * and a Response2 lists NodeGrant entries, each pairing a Node with a set of AccessLevel values.
 * Response2 merges those grants into a map of permissions per node.
 */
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

    /**
     * Package-private, and the class is final, so only code in this package can create the
     * endpoint; the string passed up is its path.
     */
    AuthenticateAccessKeyEndpoint() {
        super("authenticate-access-key/v4");
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Request2 extends BuildableValue<Request2, AuthenticateAccessKeyEndpointImpl.Request2Impl, AuthenticateAccessKeyEndpointImpl.Request2Impl.Builder> {

        byte[] host();

        Optional<String> port();

        interface Builder extends ValueBuilder<Request2, AuthenticateAccessKeyEndpointImpl.Request2Impl.Builder> {
        }
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Response2 extends BuildableValue<Response2, AuthenticateAccessKeyEndpointImpl.Response2Impl, AuthenticateAccessKeyEndpointImpl.Response2Impl.Builder> {

        interface Builder extends ValueBuilder<Response2, AuthenticateAccessKeyEndpointImpl.Response2Impl.Builder> {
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
         * Derived is computed when the value is built, and JsonIgnore keeps the map out of the
         * JSON form, which carries only the nodes list.
         */
        @JsonIgnore
        @Value.Derived
        default Map<Node, Set<AccessLevel>> permissionsByNode() {
            Map<Node, Set<Response2.AccessLevel>> byKey = new LinkedHashMap<>();
            // Grants that name an equal Node are merged by set union, and nodes keep the order in
            // which they first appear; for example (n, {READ}) followed by (n, {READ_WRITE}) gives
            // one entry n -> {READ, READ_WRITE}.
            nodes().forEach(e -> byKey.computeIfAbsent(e.host(), __ -> new LinkedHashSet<>()).addAll(e.port()));
            // The result is an immutable map of immutable sets, so callers cannot change the
            // derived permissions; an empty nodes list gives an empty map.
            return byKey.entrySet().stream().collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, entry -> ImmutableSet.copyOf(entry.getValue())));
        }

        Optional<Node> self();
    }

    @Value.Immutable
    @JsonValueStyle
    public interface NodeGrant extends BuildableValue<NodeGrant, AuthenticateAccessKeyEndpointImpl.NodeGrantImpl, AuthenticateAccessKeyEndpointImpl.NodeGrantImpl.Builder> {

        interface Builder extends ValueBuilder<NodeGrant, AuthenticateAccessKeyEndpointImpl.NodeGrantImpl.Builder> {
        }

        Node host();

        Set<Response2.AccessLevel> port();
    }

    @Value.Immutable
    @JsonValueStyle
    public interface Node extends BuildableValue<Node, AuthenticateAccessKeyEndpointImpl.NodeImpl, AuthenticateAccessKeyEndpointImpl.NodeImpl.Builder> {

        interface Builder extends ValueBuilder<Node, AuthenticateAccessKeyEndpointImpl.NodeImpl.Builder> {
        }

        String host();

        int port();
    }

    /**
     * Uses JsonImmutableStyle, while the other payload types in this class use JsonValueStyle;
     * both attributes are Optional, so either may be absent.
     */
    @Value.Immutable
    @JsonImmutableStyle
    public interface AccessResult extends BuildableValue<AccessResult, AuthenticateAccessKeyEndpointImpl.AccessResultImpl, AuthenticateAccessKeyEndpointImpl.AccessResultImpl.Builder> {

        interface Builder extends ValueBuilder<AccessResult, AuthenticateAccessKeyEndpointImpl.AccessResultImpl.Builder> {
        }

        Optional<Response2> host();

        Optional<Instant> port();

    }


}
