/*
 * Holds the credentials for an authenticating proxy: a plain username and a password kept as an
 * EncryptedSecret. Both are abstract, with no defaults.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface HttpProxyAuth extends Buildable<HttpProxyAuth, ImmutableHttpProxyAuth, ImmutableHttpProxyAuth.Builder> {

    interface Builder extends ConfigBuilder<HttpProxyAuth, ImmutableHttpProxyAuth.Builder> {

    }

    @Description("Proxy username")
    String getUsername();

    @Description("Proxy password")
    EncryptedSecret getPassword();
}
