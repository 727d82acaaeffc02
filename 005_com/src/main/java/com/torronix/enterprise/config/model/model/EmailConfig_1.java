package com.torronix.enterprise.config.model.model;

import com.google.common.net.HostAndPort;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/**
 * Same shape as EmailConfig, except that both addresses use EmailAddress. The builder type is
 * ImmutableEmailConfig1, so the two cannot be swapped for each other.
 */
@Keep
@ApiDto
public interface EmailConfig_1 extends Buildable<EmailConfig_1, ImmutableEmailConfig1, ImmutableEmailConfig1.Builder> {
    @Description("Email address notifications are sent to")
    EmailAddress getAdministratorAddress();

    @Description("Email address notifications are sent from")
    EmailAddress getFromAddress();

    @Description("Address and port of the smtp server")
    HostAndPort getSmtpServer();

    /**
     * Empty means no SMTP authentication method is configured.
     */
    @Description("SMTP authentication method")
    Optional<SmtpAuthentication> getAuthentication();

    @Description("SMTP protocol flavour")
    Optional<TlsMode> getSslProtocol();

    interface Builder extends ConfigBuilder<EmailConfig_1, ImmutableEmailConfig1.Builder> { }
}
