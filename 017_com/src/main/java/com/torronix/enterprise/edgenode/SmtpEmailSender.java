/*
 * Sends email over SMTP with Jakarta Mail, using settings from SmtpServerConfig. Each send builds
 * a fresh Session from the transport strategy plus the host, port, authentication, TLS and timeout
 * settings. It then builds a MimeMessage from the descriptor and hands it to Transport.send on a
 * blocking thread. describeSettings reports the same configuration for display and shows only
 * whether credentials are set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.ratpack.email.SmtpServerConfig;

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
    public SmtpEmailSender(SmtpServerConfig config) {
        this.config = config;
    }

    @Override
    public Operation sendOperation(EmailDescriptor email) {
        // The session and message are built only when the operation runs, and an address or
        // messaging failure becomes the operation's error. The network send happens on a blocking
        // thread.
        return Promise.sync(() -> buildMessage(email, createSession(config)))
                .blockingOp(Transport::send)
                .operation();
    }

    @Override
    public Map<String, String> describeSettings() {
        return CollectionUtils.buildImmutableMap(builder -> {
            builder.put("Type", "SMTP")
                    .put("Server address", config.server.address)
                    .put("Authentication", config.authenticationMethod.getLabel())
                    .put("Credentials", config.credentials.isEmpty() ? "Not set" : "Set")
                    .put("TransportStrategy", config.transportStrategy.name());
            // The port line appears only when a port is configured.
            config.server.port.ifPresent(integer -> builder.put("Server port", integer.toString()));
        });
    }

    private static Session createSession(SmtpServerConfig config) {
        return Session.getInstance(
                config.transportStrategy.buildProperties(builder -> {
                    // This runs after the strategy's own settings, so values set here overwrite
                    // them.
                    builder.host(config.server.address)
                            .auth(config.authenticationMethod != SmtpServerConfig.AuthenticationMethod.NONE)
                            .authMechanisms(config.authenticationMethod.getLabel());

                    config.server.port.ifPresent(builder::port);

                    if (config.authenticationMethod == SmtpServerConfig.AuthenticationMethod.CRAM_MD5) {
                        builder.saslEnable(true);
                    }

                    // Enables STARTTLS without requiring it. Because this runs after the strategy,
                    // it also turns SMTP_STARTTLS's required flag back to false.
                    if (config.opportunisticTls) {
                        builder.startTlsEnable(true)
                                .startTlsRequired(false);
                    }

                    // One value sets both the connect and read timeouts under the smtp and smtps
                    // prefixes.
                    config.timeout.ifPresent(builder::timeouts);
                }),

                new Authenticator() {
                    // Jakarta Mail asks this object for credentials when the server requires
                    // authentication, and the values are read from config at that moment.
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(
                                config.credentials.getUsername(),
                                config.credentials.getPassword()
                        );
                    }
                }
        );
    }

    @SuppressFBWarnings
    private static Message buildMessage(EmailDescriptor email, Session session) throws MessagingException {
        Message message = new MimeMessage(session);

        // The sender address is used as both From and Reply-To. A malformed address throws
        // AddressException, a MessagingException, out of this method.
        InternetAddress replyTo = new InternetAddress(email.fromEmail);

        message.setFrom(replyTo);
        message.setReplyTo(new InternetAddress[]{replyTo});
        message.setRecipients(
                Message.RecipientType.TO,
                email.toEmails.stream().map(SmtpEmailSender::toAddress).toArray(InternetAddress[]::new)
        );
        message.setSubject(email.subject);
        message.setText(email.body.text);
        return message;
    }

    private static InternetAddress toAddress(String emailAddress) {
        try {
            return new InternetAddress(emailAddress);
        } catch (AddressException e) {
            throw new RuntimeException(e);
        }
    }
}
