/*
 * Describes the UI access variant that needs a username and password, written in JSON in the order
 * type, username, password. The password is held as a Sha256HashedSecretString, so configuration
 * holds only its salt and hash text.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.UiAccessSecureValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonValueStyle
@Description("Credentials used for secure access to cache node UI")
@JsonTypeName("secure")
@JsonPropertyOrder({"type", "username", "password"})
public interface UiAccessSecure extends UiAccess, BuildableValue<UiAccessSecure, UiAccessSecureValue, UiAccessSecureValue.UiAccessSecureBuilder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The hashed password for securing the cache node UI")
    Sha256HashedSecretString getPassword();

    interface UiAccessSecureBuilder extends ValueBuilder<UiAccessSecure, UiAccessSecureValue.UiAccessSecureBuilder> {
    }
}
