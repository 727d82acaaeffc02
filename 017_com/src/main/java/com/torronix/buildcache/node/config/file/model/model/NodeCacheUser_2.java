/*
 * Describes one cache user in the second credentials layout: an access level, a username, a hashed
 * password and an optional note. It is bound to HashedPasswordCacheUser and its builder, and
 * NodeCacheCredentials_2 holds a list of these users.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.HashedPasswordCacheUser;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonValueStyle
@Description("A user of the build cache")
public interface NodeCacheUser_2 extends BuildableValue<NodeCacheUser_2, HashedPasswordCacheUser, HashedPasswordCacheUser.Builder> {

    @Description("The level of the access for the build cache user")
    AccessLevel getLevel();

    @Description("The username of the user")
    String getUsername();

    /**
     * The password is a CryptographicHashedValue, which carries the hex hash, the hex salt and the
     * algorithm, so the file never holds the password itself.
     */
    @Description("The hashed password of the user")
    CryptographicHashedValue getPassword();

    /**
     * The only Optional member, so the note alone may be left out.
     */
    @Description("Some optional free text")
    Optional<String> getNote();

    interface Builder extends ValueBuilder<NodeCacheUser_2, HashedPasswordCacheUser.Builder> {
    	
    }

}
