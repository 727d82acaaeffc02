/*
 * Three SMTP transport strategies, each building a Jakarta Mail Properties object. Every strategy
 * starts from a fresh, empty builder, sets its own protocol and TLS keys, and applies the caller's
 * modifier last, so caller settings overwrite the strategy's. SMTP_PLAIN sets only the protocol.
 * SMTP_STARTTLS also enables and requires STARTTLS, and SMTP_IMPLICITTLS uses the smtps protocol
 * with an SSL socket factory.
 */
package com.torronix.enterprise.edgenode;

import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

public enum SmtpTransport {
    SMTP_PLAIN {
        @Override
        Properties buildProperties(PropertiesModifier modifier) {
            PropertiesBuilder builder = super.newBuilder();
            builder.protocol("smtp");
            // Applied after the protocol is set, so the caller can still change any key.
            modifier.apply(builder);
            return builder.build();
        }
    },
    SMTP_STARTTLS {
        @Override
        Properties buildProperties(PropertiesModifier modifier) {
            PropertiesBuilder builder = super.newBuilder();
            builder.protocol("smtp");
            // Requiring STARTTLS makes the connection fail if the server does not offer it or the
            // command fails.
            builder.startTlsEnable(true);
            builder.startTlsRequired(true);
            modifier.apply(builder);
            return builder.build();
        }
    },
    SMTP_IMPLICITTLS {
        @Override
        Properties buildProperties(PropertiesModifier modifier) {
            PropertiesBuilder builder = super.newBuilder();
            builder.protocol("smtps");
            // With false, the client closes the connection after sending QUIT without waiting for
            // the server's reply.
            builder.quitWait(false);
            // Only the class name is stored; Jakarta Mail creates the JDK SSL socket factory from
            // it when connecting.
            builder.socketFactory(SSLSocketFactory.class);
            modifier.apply(builder);
            return builder.build();
        }
    };

    abstract Properties buildProperties(PropertiesModifier modifier);

    /**
     * Creates a new Properties on each call, so sessions never share settings.
     */
    PropertiesBuilder newBuilder() {
        Properties properties = new Properties();
        return new PropertiesBuilder(properties);
    }

    interface PropertiesModifier {
        void apply(PropertiesBuilder builder);
    }

    /**
     * Fluent setter for mail properties: each method writes one or more keys and returns this.
     * Values are stored as strings, except port, auth and the timeouts, which keep the object that
     * was passed in.
     */
    static class PropertiesBuilder {
        private final Properties properties;

        PropertiesBuilder(Properties properties) {
            this.properties = properties;
        }

        PropertiesBuilder protocol(String protocol) {
            properties.put("mail.transport.protocol", protocol);
            return this;
        }

        PropertiesBuilder startTlsEnable(Boolean value) {
            properties.put("mail.smtp.starttls.enable", value.toString());
            return this;
        }

        PropertiesBuilder startTlsRequired(Boolean value) {
            properties.put("mail.smtp.starttls.required", value.toString());
            return this;
        }

        PropertiesBuilder socketFactory(Class<?> value) {
            properties.put("mail.smtp.socketFactory.class", value.getName());
            return this;
        }

        PropertiesBuilder quitWait(Boolean value) {
            properties.put("mail.smtps.quitwait", value.toString());
            return this;
        }

        PropertiesBuilder host(String value) {
            properties.put("mail.smtp.host", value);
            return this;
        }

        PropertiesBuilder port(Integer value) {
            properties.put("mail.smtp.port", value);
            return this;
        }

        PropertiesBuilder auth(Boolean value) {
            properties.put("mail.smtp.auth", value);
            return this;
        }

        PropertiesBuilder authMechanisms(String mechanisms) {
            properties.put("mail.smtp.auth.mechanisms", mechanisms);
            return this;
        }

        PropertiesBuilder saslEnable(Boolean value) {
            properties.put("mail.smtp.sasl.enable", value.toString());
            return this;
        }

        /**
         * For 5000, this sets connectiontimeout and timeout to 5000 ms under both the smtp and
         * smtps prefixes, so the limit applies to either protocol.
         */
        PropertiesBuilder timeouts(Integer milliseconds) {
            properties.put("mail.smtp.connectiontimeout", milliseconds);
            properties.put("mail.smtps.connectiontimeout", milliseconds);

            properties.put("mail.smtp.timeout", milliseconds);
            properties.put("mail.smtps.timeout", milliseconds);
            return this;
        }

        /**
         * Returns the backing Properties itself, so later calls on this builder still change it.
         */
        Properties build() {
            return properties;
        }
    }
}
