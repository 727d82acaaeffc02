/*
 * Models the version 2 node configuration file as a tree of immutable objects that Jackson fills
 * through the @JsonCreator constructors. jjschema @Attributes on the same fields describe the
 * matching JSON schema, with required fields, minimums, patterns and no extra properties. Cache
 * user and UI passwords are CryptographicHashedValue objects made of hash, salt and algorithm
 * strings, whose hex and algorithm rules exist only in the schema. NodeSettings fills omitted
 * sizes and credentials with defaults during construction, and every other section stores what it
 * receives. The JSON constructor keeps the version as read, while the three-argument constructor
 * stamps VERSION_NUM.
 */
package com.torronix.buildcache.node.config.file.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.github.reinert.jjschema.Attributes;
import com.google.common.base.MoreObjects;
import com.torronix.buildcache.common.operation.a;
import com.torronix.e.c;

import java.util.Collections;
import java.util.List;

/**
 * Holds the same content as Version 1, however, the passwords are now hashed.
 * The hash values are hex strings.
 */
@c
@Attributes(title = "node-configuration", description = "The configuration format for build cache nodes", additionalProperties = false)
public final class NodeConfigurationFileModelV2 {

    /**
     * Anchored at both ends and needing at least one hex digit of either case, so "0aF3" matches
     * while "0x1" and an empty string fail; it serves as the schema pattern for hash and salt.
     */
    public static final String HEX_FORMAT = "^[0-9a-fA-F]+$";
    /**
     * Both the minimum and the maximum of version in the schema, so only 2 passes, and the value
     * the three-argument constructor writes.
     */
    public static final int VERSION_NUM = 2;

    @Attributes(description = "The registration details to connect to Gradle Enterprise")
    public final NodeRegistration registration;

    @Attributes(description = "The cache settings")
    public final NodeSettings cache;

    @Attributes(description = "The credentials for securing the UI")
    public final UiSettings uiAccess;

    @Attributes(required = true, description = "The version of the config file", minimum = VERSION_NUM, maximum = VERSION_NUM)
    public final Integer version;

    /**
     * Keeps version exactly as deserialized, null included; only the schema bounds limit it to 2.
     */
    @JsonCreator
    public NodeConfigurationFileModelV2(Integer version, NodeRegistration registration, NodeSettings cache, UiSettings uiAccess) {
        this.version = version;
        this.registration = registration;
        this.cache = cache;
        this.uiAccess = uiAccess;
    }

    /**
     * For building a model in code; sets version to VERSION_NUM whatever the caller intends.
     */
    public NodeConfigurationFileModelV2(NodeRegistration registration, NodeSettings cache, UiSettings uiAccess) {
        this.version = VERSION_NUM;
        this.registration = registration;
        this.cache = cache;
        this.uiAccess = uiAccess;
    }

    public NodeRegistration getRegistration() {
        return registration;
    }

    public NodeSettings getCache() {
        return cache;
    }

    public UiSettings getUiAccess() {
        return uiAccess;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * The key and secret stay plain strings here; hashing covers only cache user and UI passwords.
     */
    @c
    @Attributes(additionalProperties = false)
    public static final class NodeRegistration {

        /**
         * Both addresses carry format uri in the schema, but the constructor stores any string.
         */
        @Attributes(required = true, description = "The URI of the Gradle Enterprise instance", format = "uri")
        public final String serverAddress;

        @Attributes(required = true, description = "The URI of this build cache node", format = "uri")
        public final String nodeAddress;

        @Attributes(required = true, description = "The key of the node (can be found on the nodes screen of Gradle Enterprise)")
        public final String key;

        @Attributes(required = true, description = "The secret of the node (can be found on the nodes screen of Gradle Enterprise)")
        public final String secret;

        @JsonCreator
        public NodeRegistration(String serverAddress, String nodeAddress, String key, String secret) {
            this.serverAddress = serverAddress;
            this.nodeAddress = nodeAddress;
            this.key = key;
            this.secret = secret;
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public String getNodeAddress() {
            return nodeAddress;
        }

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }

    }

    /**
     * Only this section supplies defaults for omitted values; the nested credentials, users and
     * hashed values do not.
     */
    @c
    @Attributes(description = "Settings around cache size and access", additionalProperties = false)
    public static final class NodeSettings {

        @Attributes(description = "The total available size of the cache in MB", minimum = 1)
        public final Long targetSize;

        @Attributes(description = "The maximum size of a single artifact in the cache in MB", minimum = 1)
        public final Long maxArtifactSize;

        @Attributes(description = "The credentials for reading and writing to the cache", additionalProperties = false)
        public final NodeCacheCredentials credentials;

        @JsonCreator
        public NodeSettings(
            Long targetSize,
            Long maxArtifactSize,
            NodeCacheCredentials credentials
        ) {
            // Nulls from absent JSON values are replaced: 10000 for the target size, 100 for the
            // max artifact size, and READWRITE anonymous access with an empty user list for
            // credentials. For example, a cache section with only a targetSize of 500 ends up with
            // 500, 100 and those default credentials.
            this.targetSize = MoreObjects.firstNonNull(targetSize, 10000L);
            this.maxArtifactSize = MoreObjects.firstNonNull(maxArtifactSize, 100L);
            this.credentials = MoreObjects.firstNonNull(credentials, NodeCacheCredentials.defaults());
        }

        /**
         * Unboxing cannot throw here, because the constructor never leaves targetSize null.
         */
        public long getTargetSize() {
            return targetSize;
        }

        public long getMaxArtifactSize() {
            return maxArtifactSize;
        }

        public NodeCacheCredentials getCredentials() {
            return credentials;
        }

        /**
         * A null level or user list from the file is stored as is.
         */
        @c
        @Attributes(description = "These credentials are used to restrict access to the build cache", additionalProperties = false)
        public static final class NodeCacheCredentials {

            @Attributes(description = "The level of the access for anonymous users", additionalProperties = false)
            public final a anonymousLevel;

            /**
             * uniqueItems makes duplicate entries fail the schema; the list reference is kept
             * unchecked.
             */
            @Attributes(uniqueItems = true, description = "The users of the cache and their access level")
            public final List<NodeCacheUser> users;

            @JsonCreator
            public NodeCacheCredentials(a anonymousLevel, List<NodeCacheUser> users) {
                this.anonymousLevel = anonymousLevel;
                this.users = users;
            }

            /**
             * Each call builds a new object around the shared empty list, which NodeSettings uses
             * as its fallback.
             */
            static NodeCacheCredentials defaults() {
                return new NodeCacheCredentials(a.READWRITE, Collections.emptyList());
            }

            public a getAnonymousLevel() {
                return anonymousLevel;
            }

            public List<NodeCacheUser> getUsers() {
                return users;
            }

            /**
             * The constructor's argument order (username, password, level, note) differs from the
             * field order, so code that builds users must follow the constructor.
             */
            @c
            @Attributes(description = "A user of the build cache", additionalProperties = false)
            public static final class NodeCacheUser {

                @Attributes(required = true, description = "The level of the access for the build cache user")
                private final a level;

                @Attributes(required = true, description = "The username of the user")
                private final String username;

                /**
                 * Holds the hash, salt and algorithm rather than the password text.
                 */
                @Attributes(required = true, description = "The hashed password of the user")
                private final CryptographicHashedValue password;

                @Attributes(description = "Some optional free text")
                private final String note;

                @JsonCreator
                public NodeCacheUser(String username, CryptographicHashedValue password, a level, String note) {
                    this.username = username;
                    this.password = password;
                    this.level = level;
                    // A missing note becomes an empty string, so getNote never returns null.
                    this.note = MoreObjects.firstNonNull(note, "");
                }

                public a getLevel() {
                    return level;
                }

                public String getUsername() {
                    return username;
                }

                public CryptographicHashedValue getPassword() {
                    return password;
                }

                public String getNote() {
                    return note;
                }
            }
        }
    }

    /**
     * The username stays plain while the password is a CryptographicHashedValue, and neither is
     * defaulted.
     */
    @c
    @Attributes(description = "These credentials are used to restrict access to the build cache node UI", additionalProperties = false)
    public static final class UiSettings {

        @Attributes(required = true, description = "The username for securing the cache node UI")
        public final String username;

        @Attributes(required = true, description = "The hashed password for securing the cache node UI")
        public final CryptographicHashedValue password;

        @JsonCreator
        public UiSettings(String username, CryptographicHashedValue password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public CryptographicHashedValue getPassword() {
            return password;
        }
    }

    /**
     * The constructor checks none of its three strings, so the hex pattern and the sha256-only
     * algorithm are enforced only by schema validation.
     */
    @c
    @Attributes(description = "A cryptographically hashed password", additionalProperties = false)
    public static final class CryptographicHashedValue {

        @Attributes(required = true, description = "The hashed password for the user as a hex string", pattern = HEX_FORMAT)
        public final String hash;

        /**
         * Hex, like the hash; both are stored as text and not decoded to bytes here.
         */
        @Attributes(required = true, description = "The salt used in generating the hash as a hex string", pattern = HEX_FORMAT)
        public final String salt;

        /**
         * The schema lists sha256 as the only allowed value, but any string reaches this field
         * through the constructor.
         */
        @Attributes(required = true, description = "The algorithm for generating the hash", enums = "sha256")
        public final String algorithm;


        @JsonCreator
        public CryptographicHashedValue(String hash, String salt, String algorithm) {
            this.hash = hash;
            this.salt = salt;
            this.algorithm = algorithm;
        }

        public String getHash() {
            return hash;
        }

        public String getSalt() {
            return salt;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }
}
