/*
 * Defines the set-config/v1 node API endpoint, whose request carries an integer format and a
 * config byte array and whose response has no fields.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetConfigEndpoint extends NodeApiEndpoint<SetConfigEndpoint.SetConfigRequest, SetConfigEndpoint.SetConfigResponse> {

    /**
     * Package-private, so only code in this package creates the endpoint; the string goes to
     * NodeApiEndpoint as this endpoint's versioned name.
     */
    SetConfigEndpoint() {
        super("set-config/v1");
    }

    @ApiDto
    public interface SetConfigRequest extends Buildable<SetConfigRequest, SetConfig.SetConfigRequest, SetConfig.SetConfigRequest.SetConfigRequestBuilder> {

        int getFormat();

        byte[] getConfig();

        interface SetConfigReply extends ConfigBuilder<SetConfigRequest, SetConfig.SetConfigRequest.SetConfigRequestBuilder> {

        }
    }

    /**
     * Carries nothing, so a reply only shows that the call completed.
     */
    @KeepProperties
    public static final class SetConfigResponse {

    }
}
