package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Immutable implementation of {@link NodeRegistration}.
 */
@javax.annotation.ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "NodeRegistration", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
@javax.annotation.CheckReturnValue
public final class NodeRegistrationData implements NodeRegistration {
    private final String serverAddress;
    private final String nodeAddress;
    private final String key;
    private final String secret;

    NodeRegistrationData(
            String serverAddress,
            String nodeAddress,
            String key,
            String secret) {
        this.serverAddress = serverAddress;
        this.nodeAddress = nodeAddress;
        this.key = key;
        this.secret = secret;
    }

    /**
     * Server address.
     * @return The value of the {@code serverAddress} attribute
     */
    @com.fasterxml.jackson.annotation.JsonProperty(value = "serverAddress", required = true)
    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * Node address.
     * @return The value of the {@code nodeAddress} attribute
     */
    @com.fasterxml.jackson.annotation.JsonProperty(value = "nodeAddress", required = true)
    @Override
    public String getNodeAddress() {
        return nodeAddress;
    }

    /**
     * Registration key.
     * @return The value of the {@code key} attribute
     */
    @com.fasterxml.jackson.annotation.JsonProperty(value = "key", required = true)
    @Override
    public String getKey() {
        return key;
    }

    /**
     * Node secret.
     * @return The value of the {@code secret} attribute
     */
    @com.fasterxml.jackson.annotation.JsonProperty(value = "secret", required = true)
    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * Copy current immutable object with specified {@link #getServerAddress() serverAddress}.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for serverAddress
     * @return A modified copy of the {@code this} object
     */
    public final NodeRegistrationData withServerAddress(String value) {
        if (this.serverAddress.equals(value)) return this;
        String newValue = Objects.requireNonNull(value, "serverAddress");
        return new NodeRegistrationData(newValue, this.nodeAddress, this.key, this.secret);
    }

    /**
     * Copy current immutable object with specified {@link #getNodeAddress() nodeAddress}.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for nodeAddress
     * @return A modified copy of the {@code this} object
     */
    public final NodeRegistrationData withNodeAddress(String value) {
        if (this.nodeAddress.equals(value)) return this;
        String newValue = Objects.requireNonNull(value, "nodeAddress");
        return new NodeRegistrationData(this.serverAddress, newValue, this.key, this.secret);
    }

    /**
     * Copy current immutable object with specified {@link #getKey() key}.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for key
     * @return A modified copy of the {@code this} object
     */
    public final NodeRegistrationData withKey(String value) {
        if (this.key.equals(value)) return this;
        String newValue = Objects.requireNonNull(value, "key");
        return new NodeRegistrationData(this.serverAddress, this.nodeAddress, newValue, this.secret);
    }

    /**
     * Copy current immutable object with specified {@link #getSecret() secret}.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for secret
     * @return A modified copy of the {@code this} object
     */
    public final NodeRegistrationData withSecret(String value) {
        if (this.secret.equals(value)) return this;
        String newValue = Objects.requireNonNull(value, "secret");
        return new NodeRegistrationData(this.serverAddress, this.nodeAddress, this.key, newValue);
    }

    /**
     * This instance is equal to all instances of {@code NodeRegistrationData} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NodeRegistrationData
                && equalTo((NodeRegistrationData) another);
    }

    private boolean equalTo(NodeRegistrationData another) {
        return serverAddress.equals(another.serverAddress)
                && nodeAddress.equals(another.nodeAddress)
                && key.equals(another.key)
                && secret.equals(another.secret);
    }

    /**
     * Computes a hash code from attributes: {@code serverAddress}, {@code nodeAddress}, {@code key}, {@code secret}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + serverAddress.hashCode();
        h += (h << 5) + nodeAddress.hashCode();
        h += (h << 5) + key.hashCode();
        h += (h << 5) + secret.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NodeRegistration} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("NodeRegistration")
                .omitNullValues()
                .add("serverAddress", serverAddress)
                .add("nodeAddress", nodeAddress)
                .add("key", key)
                .add("secret", secret)
                .toString();
    }

    /**
     * A JSON-bindable data structure.
     * @deprecated Do not use this class, for use by JSON deserializer only.
     */
    @JsonDeserialize
    @org.immutables.value.Generated(from = "NodeRegistration", generator = "Immutables")
    @Deprecated
    static final class JsonNodeRegistration implements NodeRegistration {
        @JsonIgnore @Nullable String serverAddress;
        @JsonIgnore @Nullable String nodeAddress;
        @JsonIgnore @Nullable String key;
        @JsonIgnore @Nullable String secret;

        JsonNodeRegistration() {
        }

        @com.fasterxml.jackson.annotation.JsonProperty(value = "serverAddress", required = true)
        public void setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
        }

        @com.fasterxml.jackson.annotation.JsonProperty(value = "nodeAddress", required = true)
        public void setNodeAddress(String nodeAddress) {
            this.nodeAddress = nodeAddress;
        }

        @com.fasterxml.jackson.annotation.JsonProperty(value = "key", required = true)
        public void setKey(String key) {
            this.key = key;
        }

        @com.fasterxml.jackson.annotation.JsonProperty(value = "secret", required = true)
        public void setSecret(String secret) {
            this.secret = secret;
        }

        @Override
        public String getServerAddress() { throw new UnsupportedOperationException(); }
        @Override
        public String getNodeAddress() { throw new UnsupportedOperationException(); }
        @Override
        public String getKey() { throw new UnsupportedOperationException(); }
        @Override
        public String getSecret() { throw new UnsupportedOperationException(); }
    }

    /**
     * @deprecated Do not use this factory method, for use by JSON deserializer only.
     */
    @Deprecated
    @com.fasterxml.jackson.annotation.JsonCreator(mode = com.fasterxml.jackson.annotation.JsonCreator.Mode.DELEGATING)
    static NodeRegistrationData fromJson(JsonNodeRegistration json) {
        NodeRegistrationBuilder builder = builder();
        if (json.serverAddress != null) {
            builder.setServerAddress(json.serverAddress);
        }
        if (json.nodeAddress != null) {
            builder.setNodeAddress(json.nodeAddress);
        }
        if (json.key != null) {
            builder.setKey(json.key);
        }
        if (json.secret != null) {
            builder.setSecret(json.secret);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link NodeRegistration} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NodeRegistration instance
     */
    public static NodeRegistrationData copyOf(NodeRegistration instance) {
        if (instance instanceof NodeRegistrationData) {
            return (NodeRegistrationData) instance;
        }
        return NodeRegistrationData.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link NodeRegistrationData NodeRegistrationData}.
     * <pre>
     * NodeRegistrationData.builder()
     *    .setServerAddress(String) // required {@link NodeRegistration#getServerAddress() serverAddress}
     *    .setNodeAddress(String) // required {@link NodeRegistration#getNodeAddress() nodeAddress}
     *    .setKey(String) // required {@link NodeRegistration#getKey() key}
     *    .setSecret(String) // required {@link NodeRegistration#getSecret() secret}
     *    .build();
     * </pre>
     * @return A new NodeRegistrationData builder
     */
    public static NodeRegistrationBuilder builder() {
        return new NodeRegistrationBuilder();
    }

    /**
     * Builds instances of type {@link NodeRegistrationData NodeRegistrationData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code NodeRegistrationBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @org.immutables.value.Generated(from = "NodeRegistration", generator = "Immutables")
    public static final class NodeRegistrationBuilder implements NodeRegistration.Builder {
        private static final long REQUIRED_SERVER_ADDRESS = 0x1L;
        private static final long REQUIRED_NODE_ADDRESS = 0x2L;
        private static final long REQUIRED_KEY = 0x4L;
        private static final long REQUIRED_SECRET = 0x8L;

        private long initBits = 0xfL;

        private @Nullable String serverAddress;
        private @Nullable String nodeAddress;
        private @Nullable String key;
        private @Nullable String secret;

        NodeRegistrationBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code NodeRegistration} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final NodeRegistrationBuilder from(NodeRegistration instance) {
            Objects.requireNonNull(instance, "instance");
            this.setServerAddress(instance.getServerAddress());
            this.setNodeAddress(instance.getNodeAddress());
            this.setKey(instance.getKey());
            this.setSecret(instance.getSecret());
            return this;
        }

        /**
         * Initializes the value for the {@link NodeRegistrationData#getServerAddress() serverAddress} attribute.
         * @param serverAddress The value for serverAddress 
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty(value = "serverAddress", required = true)
        @CanIgnoreReturnValue 
        public final NodeRegistrationBuilder setServerAddress(String serverAddress) {
            this.serverAddress = Objects.requireNonNull(serverAddress, "serverAddress");
            initBits &= ~REQUIRED_SERVER_ADDRESS;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeRegistrationData#getNodeAddress() nodeAddress} attribute.
         * @param nodeAddress The value for nodeAddress 
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty(value = "nodeAddress", required = true)
        @CanIgnoreReturnValue 
        public final NodeRegistrationBuilder setNodeAddress(String nodeAddress) {
            this.nodeAddress = Objects.requireNonNull(nodeAddress, "nodeAddress");
            initBits &= ~REQUIRED_NODE_ADDRESS;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeRegistrationData#getKey() key} attribute.
         * @param key The value for key 
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty(value = "key", required = true)
        @CanIgnoreReturnValue 
        public final NodeRegistrationBuilder setKey(String key) {
            this.key = Objects.requireNonNull(key, "key");
            initBits &= ~REQUIRED_KEY;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeRegistrationData#getSecret() secret} attribute.
         * @param secret The value for secret 
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty(value = "secret", required = true)
        @CanIgnoreReturnValue 
        public final NodeRegistrationBuilder setSecret(String secret) {
            this.secret = Objects.requireNonNull(secret, "secret");
            initBits &= ~REQUIRED_SECRET;
            return this;
        }

        /**
         * Clears the value of the builder so it can be reused.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public NodeRegistrationBuilder clear() {
            initBits = 0xfL;
            serverAddress = null;
            nodeAddress = null;
            key = null;
            secret = null;
            return this;
        }

        public BuildableValue build4() {
            return build();
        }

        /**
         * Builds a new {@link NodeRegistrationData NodeRegistrationData}.
         * @throws java.lang.IllegalStateException if any required attributes are missing
         * @return An immutable instance of {@link NodeRegistrationData NodeRegistrationData}
         */
        public NodeRegistrationData build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new NodeRegistrationData(serverAddress, nodeAddress, key, secret);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & REQUIRED_SERVER_ADDRESS) != 0) attributes.add("serverAddress");
            if ((initBits & REQUIRED_NODE_ADDRESS) != 0) attributes.add("nodeAddress");
            if ((initBits & REQUIRED_KEY) != 0) attributes.add("key");
            if ((initBits & REQUIRED_SECRET) != 0) attributes.add("secret");
            return "Cannot build NodeRegistration, some of required attributes are not set " + attributes;
        }
    }
}
