/*
 * Sends plain-text email over SMTP with Jakarta Mail. Each send builds a fresh session from the
 * config: the transport strategy writes protocol defaults, and the customizer then adds host,
 * auth, port, TLS and timeout settings on top. The message is built synchronously and handed to
 * Transport.send on a blocking thread. The operation fails if address parsing, message building or
 * delivery throws.
 */
package com.torronix.ratpack.email;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.CollectionUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.Map;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public final class SmtpEmailSender implements EmailSender {

    private final SmtpServerConfig config;

    @Inject
    public SmtpEmailSender(SmtpServerConfig smtpServerConfig) {
        this.config = smtpServerConfig;
    }

    @Override
    public Operation send(EmailDescriptor descriptor) {
        // Building the message stays on the compute thread; only Transport.send, which does
        // network I/O, is moved to the blocking pool by blockingOp.
        return Promise
            .sync(() -> createMessage(descriptor, createSession(config)))
            .blockingOp(Transport::send)
            .operation();
    }

    private static Session createSession(SmtpServerConfig config) {
        return Session.getInstance(
            config.transportStrategy.buildProperties(properties -> {
                properties
                    .setHost(config.server.address)
                    .setAuth(config.authenticationMethod != SmtpServerConfig.AuthenticationMethod.NONE)
                    .setAuthMechanisms(config.authenticationMethod.getName());
                config.server.port.ifPresent(properties::setPort);
                // CRAM-MD5 is handled through SASL, so SASL is switched on only for that method.
                if (config.authenticationMethod == SmtpServerConfig.AuthenticationMethod.CRAM_MD5) {
                    properties.setSaslEnable(true);
                }
                // The customizer runs after the strategy's defaults, so opportunistic TLS sets
                // STARTTLS to not-required and overrides the required flag that SMTP_STARTTLS
                // writes.
                if (config.opportunisticTls) {
                    properties.setStartTlsEnable(true).setStartTlsRequired(false);
                }
                // With no timeout configured, no timeout keys are written and Jakarta Mail's own
                // defaults apply.
                config.timeout.ifPresent(properties::setTimeouts);
            }),
            new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(config.credentials.getUsername(), config.credentials.getPassword());
                }
            }
        );
    }

    @SuppressFBWarnings
    private static Message createMessage(EmailDescriptor descriptor, Session session) throws MessagingException {
        Message message = new MimeMessage(session);
        InternetAddress fromAddress = new InternetAddress(descriptor.fromEmail);
        message.setFrom(fromAddress);
        // Replies are directed back to the from address.
        message.setReplyTo(new InternetAddress[] { fromAddress });
        message.setRecipients(
            Message.RecipientType.TO,
            descriptor.toEmail.stream().map(SmtpEmailSender::toInternetAddress).toArray(InternetAddress[]::new)
        );
        message.setSubject(descriptor.subject);
        // Only the plain-text body is sent; the descriptor's HTML body is not read here.
        message.setText(descriptor.body.text);
        return message;
    }

    @Override
    public Map<String, String> headers() {
        // Reports only whether credentials are set, never their values; the port row is added only
        // when a port is configured.
        return CollectionUtils.buildImmutableMap(mapBuilder -> {
            mapBuilder
                .put("Type", "SMTP")
                .put("Server address", config.server.address)
                .put("Authentication", config.authenticationMethod.getName())
                .put("Credentials", config.credentials.isEmpty() ? "Not set" : "Set")
                .put("TransportStrategy", config.transportStrategy.name());
            config.server.port.ifPresent(port -> mapBuilder.put("Server port", port.toString()));
        });
    }

    private static InternetAddress toInternetAddress(String emailAddress) {
        try {
            return new InternetAddress(emailAddress);
        } catch (AddressException e) {
            throw new RuntimeException(e);
        }
    }
}
