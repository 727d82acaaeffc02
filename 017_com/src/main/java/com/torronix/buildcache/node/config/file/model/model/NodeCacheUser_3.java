/*
 * Describes one cache user in the third credentials layout: an access level, a
 * Sha256HashedSecretString password and an optional note, bound to Sha256CacheUser. There is no
 * username member, because NodeCacheCredentials_3 holds these users in a map keyed by string.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.Sha256CacheUser;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonValueStyle
@Description("A user of the build cache")
public interface NodeCacheUser_3 extends BuildableValue<NodeCacheUser_3, Sha256CacheUser, Sha256CacheUser.Builder> {

    @Description("The level of the access for the build cache user")
    AccessLevel getLevel();

    @Description("The hashed password of the user")
    Sha256HashedSecretString getPassword();

    /**
     * The only Optional member, so the note alone may be left out.
     */
    @Description("Some optional free text")
    Optional<String> getNote();

    interface Builder extends ValueBuilder<NodeCacheUser_3, Sha256CacheUser.Builder> {
    	
    }

}
