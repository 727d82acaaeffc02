/*
 * Configuration DTO for three timeouts in minutes, with defaults of 10 for access tokens, 60 for
 * login session idle time and 1440 for login session lifetime. Buildable ties it to the generated
 * ImmutableAccessTimeouts and its builder. Each description joins its constant into the text, so
 * the numbers in the help text follow the constants.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AccessTimeouts
    extends Buildable<AccessTimeouts, ImmutableAccessTimeouts, ImmutableAccessTimeouts.Builder>
{
    /**
     * Minutes; the getter returns it unless a value is set.
     */
    int DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES = 10;

    @Description("The maximum time before an access token is expired (in minutes), default is " + DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES + " minutes")
    default Integer getAccessTokenLifespan()
    {
        return DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES;
    }

    int DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES = 60;

    /**
     * The "1 hour" wording is literal text and does not follow the constant, so change both
     * together.
     */
    @Description("The time a login session is allowed to be idle before it expires (in minutes), default is 1 hour (" + DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES + " minutes)")
    default Integer getSsoSessionIdleTimeout()
    {
        return DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES;
    }

    /**
     * 24 × 60 = 1440 minutes, one day; the "1 day" wording in the description is literal.
     */
    int DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES = 1440;

    @Description("The maximum time before a login session is expired (in minutes), default is 1 day (" + DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES + " minutes)")
    default Integer getSsoSessionMaxLifespan()
    {
        return DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES;
    }

    interface Builder extends ConfigBuilder<AccessTimeouts, ImmutableAccessTimeouts.Builder>
    {
    }
}
