/*
 * Models the version 1 node configuration file as a tree of immutable objects that Jackson fills
 * through the @JsonCreator constructors. The jjschema @Attributes on the same fields describe it
 * as a JSON schema with required fields, minimums, unique users and no extra properties. The root
 * holds registration, cache and UI sections plus a version number, and cache user and UI passwords
 * are plain strings. NodeSettings replaces missing sizes and credentials with defaults during
 * construction, while the other sections store what they receive. Deserialization keeps the
 * version as read, and the three-argument constructor stamps VERSION_NUM when a model is built in
 * code.
 */
package com.torronix.buildcache.node.config.file.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.github.reinert.jjschema.Attributes;
import com.google.common.base.MoreObjects;
import com.torronix.buildcache.common.operation.a;
import com.torronix.e.c;

import java.util.Collections;
import java.util.List;

@c
@Attributes(title = "node-configuration", description = "The configuration format for build cache nodes", additionalProperties = false)
public final class NodeConfigurationFileModelV1 {

    /**
     * Serves as both the minimum and the maximum of version in the schema, so only 1 passes, and
     * as the value the three-argument constructor writes.
     */
    public static final int VERSION_NUM = 1;

    @Attributes(description = "The registration details to connect to Gradle Enterprise")
    public final NodeRegistration registration;

    @Attributes(description = "The cache settings")
    public final NodeSettings cache;

    @Attributes(description = "The credentials for securing the UI")
    public final UiSettings uiAccess;

    /**
     * Only this field of the root is marked required, so registration, cache and uiAccess may be
     * left out of the file.
     */
    @Attributes(required = true, description = "The version of the config file", minimum = VERSION_NUM, maximum = VERSION_NUM)
    public final Integer version;

    /**
     * Keeps version exactly as deserialized, null included; only the schema bounds limit it.
     */
    @JsonCreator
    public NodeConfigurationFileModelV1(Integer version, NodeRegistration registration, NodeSettings cache, UiSettings uiAccess) {
        this.version = version;
        this.registration = registration;
        this.cache = cache;
        this.uiAccess = uiAccess;
    }

    /**
     * For building a model in code; always sets version to VERSION_NUM.
     */
    public NodeConfigurationFileModelV1(NodeRegistration registration, NodeSettings cache, UiSettings uiAccess) {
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
     * All four strings are required in the schema, and the two addresses carry format uri; the
     * constructor itself checks none of them.
     */
    @c
    @Attributes(additionalProperties = false)
    public static final class NodeRegistration {

        @Attributes(required = true, description = "The URI of the Gradle Enterprise instance", format = "uri")
        public final String serverAddress;

        @Attributes(required = true, description = "The URI of this build cache node", format = "uri")
        public final String nodeAddress;

        @Attributes(required = true, description = "The key of the node (can be found on the nodes screen of Gradle Enterprise)")
        public final String key;

        /**
         * Held as plain text in this model, like the key.
         */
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
     * Unlike its nested credentials, this section fills in defaults for anything the file omits.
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
            // A missing value arrives as null and is replaced: 10000 for the target size, 100 for
            // the max artifact size, and READWRITE anonymous access with no users; afterwards none
            // of the three fields is null.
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

        @c
        @Attributes(description = "These credentials are used to restrict access to the build cache")
        public static final class NodeCacheCredentials {

            /**
             * Stored as given; a credentials object in the file without a level keeps null here,
             * because no default applies at this level.
             */
            @Attributes(description = "The level of the access for anonymous users", additionalProperties = false)
            public final a anonymousLevel;

            /**
             * uniqueItems makes duplicate entries fail the schema; the constructor stores the
             * given list reference unchecked.
             */
            @Attributes(uniqueItems = true, description = "The users of the cache and their access level")
            public final List<NodeCacheUser> users;

            @JsonCreator
            public NodeCacheCredentials(a anonymousLevel, List<NodeCacheUser> users) {
                this.anonymousLevel = anonymousLevel;
                this.users = users;
            }

            /**
             * Package-private so that NodeSettings can use it as its fallback; each call creates a
             * new object around the shared empty list.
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
             * The constructor takes username, password, level and note in that order, which
             * differs from the field order; code that builds users must follow the constructor.
             */
            @c
            @Attributes(description = "A user of the build cache", additionalProperties = false)
            public static final class NodeCacheUser {

                @Attributes(required = true, description = "The level of the access for the build cache user")
                private final a level;

                @Attributes(required = true, description = "The username of the user")
                private final String username;

                /**
                 * Plain text in this format version.
                 */
                @Attributes(required = true, description = "The password of the user")
                private final String password;

                @Attributes(description = "Some optional free text")
                private final String note;

                @JsonCreator
                public NodeCacheUser(String username, String password, a level, String note) {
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

                public String getPassword() {
                    return password;
                }

                public String getNote() {
                    return note;
                }
            }
        }
    }

    /**
     * Both fields are required strings kept in plain text; the constructor adds no defaults.
     */
    @c
    @Attributes(description = "These credentials are used to restrict access to the build cache node UI", additionalProperties = false)
    public static final class UiSettings {

        @Attributes(required = true, description = "The username for securing the cache node UI")
        public final String username;

        @Attributes(required = true, description = "The password for securing the cache node UI")
        public final String password;

        @JsonCreator
        public UiSettings(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
