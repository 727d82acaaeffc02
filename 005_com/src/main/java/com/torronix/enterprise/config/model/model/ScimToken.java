package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import org.apache.commons.lang3.StringUtils;

@Keep
@ApiDto
public interface ScimToken extends Buildable<ScimToken, ImmutableScimToken, ImmutableScimToken.Builder> {

    @Description("The hash of the token")
    HashedSecret getHash();

    @Description("The prefix of the token")
    String getPrefix();

    @Description("The length of the token")
    int getLength();

    interface Builder extends ConfigBuilder<ScimToken, ImmutableScimToken.Builder> {}

    /**
     * Keeps the hash, the first six characters and the length; for a 40-character token the
     * prefix is its first 6 characters, so the rest of the secret is kept only as the hash.
     */
    static ScimToken from(String token) {
        // Throws on a null token, because toCharArray is called before any other step.
        return Buildable.create(ScimToken.class, builder -> builder
            .hash(HashedSecret.of(token.toCharArray()))
            .prefix(StringUtils.left(token, 6))
            .length(token.length())
        );
    }

}
