/*
 * Holds SMTP authentication settings as an immutable value: a mechanism chosen from three enum
 * constants, a username, and the password as an EncryptedSecret. No getter has a default, so all
 * three must be set before the value is built.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableSmtpAuthentication;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
public interface SmtpAuthentication extends BuildableValue<SmtpAuthentication, ImmutableSmtpAuthentication, ImmutableSmtpAuthentication.Builder> {

    enum AuthenticationType {
        LOGIN,
        CRAM_MD5,
        PLAIN
    }

    AuthenticationType getType();

    String getUsername();

    EncryptedSecret getPassword();

    interface Builder extends ValueBuilder<SmtpAuthentication, ImmutableSmtpAuthentication.Builder> {
    }
}
