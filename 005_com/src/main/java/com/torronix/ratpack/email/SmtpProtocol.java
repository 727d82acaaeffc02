/*
 * Defines three SMTP transport strategies, each producing a Jakarta Mail Properties object.
 * buildProperties creates a fresh builder and writes the strategy's protocol and TLS defaults. It
 * then hands the builder to a caller-supplied SessionModifier, so the caller's settings are
 * applied last and can overwrite those defaults. The nested builder is a fluent wrapper whose
 * setters each write one or more mail property keys into the same Properties instance that
 * getProperties returns.
 */
package com.torronix.ratpack.email;

import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

public enum SmtpProtocol {

    /**
     * Connect via plain SMTP
     */
    SMTP_PLAIN {
        @Override
        Properties buildProperties(SessionModifier customizer) {
            // Called through super because a private enum method is not inherited by a constant
            // body.
            SessionPropertiesBuilder builder = super.newBuilder();
            builder.setProtocol("smtp");
            customizer.apply(builder);
            return builder.getProperties();
        }
    },
    /**
     * Connect via SMTP using the STARTTLS command
     */
    SMTP_STARTTLS {
        @Override
        Properties buildProperties(SessionModifier customizer) {
            SessionPropertiesBuilder builder = super.newBuilder();
            builder.setProtocol("smtp");
            builder.setStartTlsEnable(true);
            // STARTTLS is both enabled and required, so a server that does not offer it fails the
            // connection instead of falling back to plain text, unless the customizer overrides
            // the flag.
            builder.setStartTlsRequired(true);
            customizer.apply(builder);
            return builder.getProperties();
        }
    },
    /**
     * Connect via SMTP using the Implicit TLS/SSL (SMTPS)
     */
    SMTP_IMPLICITTLS {
        @Override
        Properties buildProperties(SessionModifier customizer) {
            SessionPropertiesBuilder builder = super.newBuilder();
            builder.setProtocol("smtps");
            // quitwait false lets the transport close without waiting for the server's reply to
            // QUIT.
            builder.setSmtpsQuitWait(false);
            // Only the factory's class name is stored; the mail session loads the class by that
            // name.
            builder.setSocketFactory(SSLSocketFactory.class);
            customizer.apply(builder);
            return builder.getProperties();
        }
    };

    /**
     * Builds the mail session properties for this strategy, letting the customizer adjust them.
     */
    abstract Properties buildProperties(SessionModifier customizer);

    /**
     * Each call wraps a new Properties, so sessions never share mutable settings.
     */
    private SessionPropertiesBuilder newBuilder() {
        return new SessionPropertiesBuilder(new Properties());
    }

    /**
     * Callback that receives the builder after the strategy's defaults are written.
     */
    interface SessionModifier {
        void apply(SessionPropertiesBuilder properties);
    }

    static class SessionPropertiesBuilder {

        /**
         * Mutated in place by every setter and returned as-is by getProperties.
         */
        private final Properties properties;

        private SessionPropertiesBuilder(Properties properties) {
            this.properties = properties;
        }

        SessionPropertiesBuilder setProtocol(String protocol) {
            properties.put("mail.transport.protocol", protocol);
            return this;
        }

        SessionPropertiesBuilder setStartTlsEnable(Boolean startTlsEnable) {
            properties.put("mail.smtp.starttls.enable", startTlsEnable.toString());
            return this;
        }

        SessionPropertiesBuilder setStartTlsRequired(Boolean startTlsRequired) {
            properties.put("mail.smtp.starttls.required", startTlsRequired.toString());
            return this;
        }

        SessionPropertiesBuilder setSocketFactory(Class<?> socketFactoryClass) {
            properties.put("mail.smtp.socketFactory.class", socketFactoryClass.getName());
            return this;
        }

        SessionPropertiesBuilder setSmtpsQuitWait(Boolean quitwait) {
            properties.put("mail.smtps.quitwait", quitwait.toString());
            return this;
        }

        SessionPropertiesBuilder setHost(String host) {
            properties.put("mail.smtp.host", host);
            return this;
        }

        SessionPropertiesBuilder setPort(Integer port) {
            // Stores the Integer object itself, unlike the TLS and SASL setters, which store
            // string forms.
            properties.put("mail.smtp.port", port);
            return this;
        }

        SessionPropertiesBuilder setAuth(Boolean auth) {
            properties.put("mail.smtp.auth", auth);
            return this;
        }

        SessionPropertiesBuilder setAuthMechanisms(String authMechanisms) {
            properties.put("mail.smtp.auth.mechanisms", authMechanisms);
            return this;
        }

        SessionPropertiesBuilder setSaslEnable(Boolean saslEnable) {
            properties.put("mail.smtp.sasl.enable", saslEnable.toString());
            return this;
        }

        /**
         * One value sets the connect and read timeouts for both the smtp and smtps prefixes, e.g.
         * 5000 writes 5000 under all four keys.
         */
        SessionPropertiesBuilder setTimeouts(Integer timeout) {
            properties.put("mail.smtp.connectiontimeout", timeout);
            properties.put("mail.smtps.connectiontimeout", timeout);
            properties.put("mail.smtp.timeout", timeout);
            properties.put("mail.smtps.timeout", timeout);
            return this;
        }

        Properties getProperties() {
            return properties;
        }
    }
}
