/*
 * Groups the SMTP settings for sending notifications: required recipient and sender addresses, a
 * server host and port, and an authentication method and SSL protocol that may both be absent. The
 * nested Builder ties construction to ImmutableEmailConfig.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableEmailConfig;
import com.torronix.enterprise.edgenode.SslProtocol;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface EmailConfig extends BuildableValue<EmailConfig, ImmutableEmailConfig, ImmutableEmailConfig.Builder> {
    @Description("Email address notifications are sent to")
    EmailAddress getAdministratorAddress();

    @Description("Email address notifications are sent from")
    EmailAddress getFromAddress();

    @Description("Address and port of the smtp server")
    HostAndPort getSmtpServer();

    /**
     * An empty Optional means no authentication is configured, so callers test for presence
     * instead of expecting null.
     */
    @Description("SMTP authentication method")
    Optional<SmtpAuthentication> getAuthentication();

    @Description("SMTP protocol flavour")
    Optional<SslProtocol> getSslProtocol();

    interface Builder extends ValueBuilder<EmailConfig, ImmutableEmailConfig.Builder> {}
}
