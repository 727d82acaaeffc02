/*
 * Holds the same SMTP notification settings as EmailConfig, but its two addresses are
 * EmailAddress_1 values and it builds through ImmutableEmailConfig_1.Builder. Server host and port
 * are required, while authentication and SSL protocol may be empty.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableEmailConfig_1;
import com.torronix.enterprise.edgenode.SslProtocol;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface EmailConfig_1 extends BuildableValue<EmailConfig_1, ImmutableEmailConfig_1, ImmutableEmailConfig_1.Builder> {
    /**
     * Typed as EmailAddress_1 rather than EmailAddress, so these values cannot be used directly
     * where EmailConfig expects an address.
     */
    @Description("Email address notifications are sent to")
    EmailAddress_1 getAdministratorAddress();

    @Description("Email address notifications are sent from")
    EmailAddress_1 getFromAddress();

    @Description("Address and port of the smtp server")
    HostAndPort getSmtpServer();

    @Description("SMTP authentication method")
    Optional<SmtpAuthentication> getAuthentication();

    @Description("SMTP protocol flavour")
    Optional<SslProtocol> getSslProtocol();

    interface Builder extends ValueBuilder<EmailConfig_1, ImmutableEmailConfig_1.Builder> {}
}
