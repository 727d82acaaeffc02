/*
 * Declares the SMTP login settings as an API data type: the authentication mechanism, a username
 * and a password. They are built through the Buildable and ConfigBuilder types.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface SmtpAuthentication extends Buildable<SmtpAuthentication, ImmutableSmtpAuthentication, ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder> {

    AuthenticationType getType();

    String getUsername();

    /**
     * Held as an EncryptedSecret rather than a plain String.
     */
    EncryptedSecret getPassword();

    interface Builder extends ConfigBuilder<SmtpAuthentication, ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder> {}

    enum AuthenticationType { LOGIN, CRAM_MD5, PLAIN }

}
