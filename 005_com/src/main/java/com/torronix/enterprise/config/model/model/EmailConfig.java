/*
 * Declares the SMTP settings used for notification mail: recipient and sender addresses, the
 * server as a Guava HostAndPort, and optional authentication and TLS mode, with
 * ImmutableEmailConfig and its Builder as the built type.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.net.HostAndPort;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ApiDto
public interface EmailConfig extends Buildable<EmailConfig, ImmutableEmailConfig, ImmutableEmailConfig.Builder> {
    @Description("Email address notifications are sent to")
    EmailAddress getAdministratorAddress();

    @Description("Email address notifications are sent from")
    EmailAddress getFromAddress();

    /**
     * A HostAndPort may hold no port, so check hasPort or use getPortOrDefault before reading it.
     */
    @Description("Address and port of the smtp server")
    HostAndPort getSmtpServer();

    @Description("SMTP authentication method")
    Optional<SmtpAuthentication> getAuthentication();

    @Description("SMTP protocol flavour")
    Optional<TlsMode> getSslProtocol();

    interface Builder extends ConfigBuilder<EmailConfig, ImmutableEmailConfig.Builder> { }
}
