/*
 * The same three minute-based timeouts as AccessTimeouts but with longer session defaults: 10
 * minutes for access tokens, 4 days of session idle time and 30 days of session lifetime. It is
 * bound to the generated ImmutableAccessTimeouts1, and its builder interface is named
 * AccessTimeoutsBuilder. Each description embeds its constant.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AccessTimeouts_1
    extends Buildable<AccessTimeouts_1, ImmutableAccessTimeouts1, ImmutableAccessTimeouts1.Builder>
{
    int DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES = 10;

    @Description("The maximum time before an access token is expired (in minutes), default is " + DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES + " minutes")
    default Integer getAccessTokenLifespan()
    {
        return DEFAULT_ACCESS_TOKEN_LIFESPAN_MINUTES;
    }

    /**
     * 4 × 24 × 60 = 5760 minutes; "4 days" in the description is literal text.
     */
    int DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES = 4 * 24 * 60;

    @Description("The time a login session is allowed to be idle before it expires (in minutes), default is 4 days (" + DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES + " minutes)")
    default Integer getSsoSessionIdleTimeout()
    {
        return DEFAULT_SSO_SESSION_IDLE_TIMEOUT_MINUTES;
    }

    /**
     * 30 × 24 × 60 = 43200 minutes; "30 days" in the description is literal text.
     */
    int DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES = 30 * 24 * 60;

    @Description("The maximum time before a login session is expired (in minutes), default is 30 days (" + DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES + " minutes)")
    default Integer getSsoSessionMaxLifespan()
    {
        return DEFAULT_SSO_SESSION_MAX_LIFESPAN_MINUTES;
    }

    interface AccessTimeoutsBuilder extends ConfigBuilder<AccessTimeouts_1, ImmutableAccessTimeouts1.Builder>
    {
    }
}
