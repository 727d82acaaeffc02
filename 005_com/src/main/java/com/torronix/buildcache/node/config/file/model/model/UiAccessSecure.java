/*
 * Secures the UI with a username and a hashed password, serialized in JSON as type, username and
 * password in that order. The password is a Sha256HashedSecretString, so the file holds the
 * encoded salt-and-hash string instead of the plain text, and reading it back goes through that
 * class's fromString.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@Description("Credentials used for secure access to cache node UI")
@JsonTypeName("secure")
@JsonPropertyOrder({"type", "username", "password"})
public interface UiAccessSecure extends UiAccess, Buildable<UiAccessSecure, ImmutableUiAccessSecure, ImmutableUiAccessSecure.UiAccessSecureBuilder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The hashed password for securing the cache node UI")
    Sha256HashedSecretString getPassword();

    interface UiAccessSecureBuilderType extends ConfigBuilder<UiAccessSecure, ImmutableUiAccessSecure.UiAccessSecureBuilder> {}
}
