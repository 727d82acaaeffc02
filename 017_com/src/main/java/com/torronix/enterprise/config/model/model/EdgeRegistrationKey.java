/*
 * A registration key that lets Edges connect, stored as a title, an optional prefix of the secret,
 * and a hashed form of the secret; no getter here returns the full secret.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.EdgeRegistrationKeyValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/**
 * Jackson writes the properties in the order title, keyPrefix, hashedKey.
 */
@Keep
@ValueStyle
@JsonPropertyOrder({"title", "keyPrefix", "hashedKey"})
public interface EdgeRegistrationKey extends BuildableValue<EdgeRegistrationKey, EdgeRegistrationKeyValue, EdgeRegistrationKeyValue.Builder> {
    @Description("Title of the registration key")
    String getTitle();

    @Description("Prefix of the key's secret, used to connect Edges")
    Optional<String> getKeyPrefix();

    @Description("Hashed Edge registration key secret")
    HashedSecret getHashedKey();

    interface Builder extends ValueBuilder<EdgeRegistrationKey, EdgeRegistrationKeyValue.Builder> {}
}
