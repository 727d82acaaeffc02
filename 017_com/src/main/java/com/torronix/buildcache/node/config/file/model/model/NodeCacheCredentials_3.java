/*
 * Models the third credentials layout for the cache. Here the anonymous access level is an
 * AccessPermission2 with a concrete default rather than an Optional. Users are held in a map from
 * a string to a NodeCacheUser_3. Through BuildableValue it is bound to
 * ImmutableNodeCacheCredentials3, whose default instance both NodeSettings_3 and NodeSettings_4
 * return.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials3;
import com.torronix.obfuscation.Keep;

import java.util.Collections;
import java.util.Map;

@Keep
@JsonImmutableStyle
@Description("These credentials are used to restrict access to the build cache")
public interface NodeCacheCredentials_3 extends BuildableValue<NodeCacheCredentials_3, ImmutableNodeCacheCredentials3, ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder> {

    /**
     * Defaults to AccessPermission2.NONE when left out, so callers always get a level and never an
     * empty value.
     */
    @Description("The level of the access for anonymous users")
    default AccessPermission2 getAnonymousLevel() {
        return AccessPermission2.NONE;
    }

    /**
     * NodeCacheUser_3 has no username member, so the map key is the only name a user has in this
     * layout. The map defaults to empty.
     */
    @Description("The users of the cache and their access level")
    default Map<String, NodeCacheUser_3> getUsers() {
        return Collections.emptyMap();
    }

    interface Builder extends ValueBuilder<NodeCacheCredentials_3, ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder> {}

}
