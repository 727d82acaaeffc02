/*
 * Models the first credentials layout for the cache. It holds an optional access level for
 * anonymous users and a list of named users, each a NodeCacheUser_1 that carries a plain-text
 * password. Through BuildableValue it is bound to ImmutableNodeCacheCredentials, whose default
 * instance NodeSettings_1 returns when the credentials section is absent.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials;
import com.torronix.obfuscation.Keep;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("These credentials are used to restrict access to the build cache")
public interface NodeCacheCredentials_1 extends BuildableValue<NodeCacheCredentials_1, ImmutableNodeCacheCredentials, ImmutableNodeCacheCredentials.ImmutableNodeCacheCredentialsBuilder> {

    /**
     * Declared as Optional with no default, so leaving it out gives an empty value rather than any
     * particular access level.
     */
    @Description("The level of the access for anonymous users")
    Optional<AccessLevel> getAnonymousLevel();

    /**
     * Defaults to an empty list, so credentials with no users section yield no named users instead
     * of null.
     */
    @Description("The users of the cache and their access level")
    default List<NodeCacheUser_1> getUsers() {
        return Collections.emptyList();
    }

    interface Builder extends ValueBuilder<NodeCacheCredentials_1, ImmutableNodeCacheCredentials.ImmutableNodeCacheCredentialsBuilder> {}

}
