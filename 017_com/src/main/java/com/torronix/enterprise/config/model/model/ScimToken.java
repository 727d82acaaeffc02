package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ApiDoc;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableScimToken;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import org.apache.commons.lang3.StringUtils;

@Keep
@ValueStyle
public interface ScimToken extends BuildableValue<ScimToken, ImmutableScimToken, ImmutableScimToken.Builder> {

    @ApiDoc("The hash of the token")
    HashedSecret getHash();

    @ApiDoc("The prefix of the token")
    String getPrefix();

    @ApiDoc("The length of the token")
    int getLength();

    /**
     * Keeps only the hash, the first six characters and the length of the token. A 41-character
     * token gives a 6-character prefix and length 41. A null token throws NullPointerException.
     */
    static ScimToken from(String token) {
        return BuildableValue.build(ScimToken.class, builder -> builder
                .hash(HashedSecret.of(token.toCharArray()))
                .prefix(StringUtils.left(token, 6))
                .length(token.length()));
    }

    interface Builder extends ValueBuilder<ScimToken, ImmutableScimToken.Builder> {

    }
}
