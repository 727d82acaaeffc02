/*
 * Describes one cache user in the first credentials layout: an access level, a username, a
 * plain-text password and an optional note. It is bound to PlainPasswordCacheUser and its builder,
 * and NodeCacheCredentials_1 holds a list of these users.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.PlainPasswordCacheUser;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonValueStyle
@Description("A user of the build cache")
public interface NodeCacheUser_1 extends BuildableValue<NodeCacheUser_1, PlainPasswordCacheUser, PlainPasswordCacheUser.Builder> {

    @Description("The level of the access for the build cache user")
    AccessLevel getLevel();

    @Description("The username of the user")
    String getUsername();

    /**
     * Kept as plain text in this type. NodeCacheUser_2 and NodeCacheUser_3 hold a hashed value in
     * its place.
     */
    @Description("The password of the user")
    String getPassword();

    /**
     * The only Optional member, so the note alone may be left out.
     */
    @Description("Some optional free text")
    Optional<String> getNote();

    interface Builder extends ValueBuilder<NodeCacheUser_1, PlainPasswordCacheUser.Builder> {
    	
    }

}
