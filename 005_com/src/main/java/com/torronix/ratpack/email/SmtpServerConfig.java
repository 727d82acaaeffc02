/*
 * SMTP settings bound from JSON; the constructor fills in defaults and validates only when
 * something was set. isConfigured is true once credentials or a server address are present. It
 * decides whether validation runs and, through EmailModule, whether SMTP sending is enabled.
 * Server parses an address with an optional port, and AuthenticationMethod maps each method to the
 * name used in error messages.
 */
package com.torronix.ratpack.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

@KeepName
@KeepProperties
public final class SmtpServerConfig {

    /**
     * 15000 milliseconds, that is 15 seconds.
     */
    public static final Integer DEFAULT_TIMEOUT_MS = 15000;
    public final PasswordCredentials credentials;
    public final Server server;
    final SmtpProtocol transportStrategy;
    final AuthenticationMethod authenticationMethod;
    boolean opportunisticTls;
    public final Optional<Integer> timeout;

    @SuppressWarnings("unused")
    @JsonCreator
    public SmtpServerConfig(@Nullable PasswordCredentials credentials, Server server, @Nullable SmtpProtocol transportStrategy, @Nullable AuthenticationMethod authenticationMethod, @Nullable Boolean opportunisticTls, @Nullable Integer timeout) {
        this.authenticationMethod = MoreObjects.firstNonNull(authenticationMethod, AuthenticationMethod.NONE);
        // With method NONE any given credentials are discarded, so they alone cannot make the
        // config count as configured.
        this.credentials = AuthenticationMethod.NONE == this.authenticationMethod ? PasswordCredentials.empty() : MoreObjects.firstNonNull(credentials, PasswordCredentials.empty());
        this.server = server;
        this.transportStrategy = MoreObjects.firstNonNull(transportStrategy, SmtpProtocol.SMTP_PLAIN);
        // Defaults to true, but is forced to false for any transport other than SMTP_PLAIN.
        this.opportunisticTls = MoreObjects.firstNonNull(opportunisticTls, Boolean.TRUE) && this.transportStrategy == SmtpProtocol.SMTP_PLAIN;
        this.timeout = Optional.ofNullable(timeout);

        // An all-null config, as built by empty(), skips validation and is accepted.
        if (isConfigured()) {
            validate();
        }
    }

    public static SmtpServerConfig empty() {
        return new SmtpServerConfig(null, null, null, null, null, null);
    }

    boolean isConfigured() {
        return !credentials.isEmpty() || hasServer();
    }

    private boolean hasServer() {
        return server != null && !server.isEmpty();
    }

    private void validate() {
        if (server == null || Strings.isNullOrEmpty(server.address)) {
            throw new IllegalArgumentException("SMTP details partially set - server address missing");
        }

        // For example, PLAIN with a server set but a missing username or password fails here.
        if (authenticationMethod != AuthenticationMethod.NONE && credentials.isPartialOrEmpty()) {
            throw new IllegalArgumentException("SMTP authentication method " + authenticationMethod.getName() + " selected but username or password not set");
        }
    }

    @KeepNameAndProperties
    public static class Server {
        public final String address;
        public final Optional<Integer> port;

        @JsonCreator
        public Server(String address) {
            final List<String> smtpDetailsList = Splitter.on(":").splitToList(address);

            // More than one colon is rejected, as in "a:b:25".
            if (smtpDetailsList.size() > 2) {
                throw new IllegalArgumentException(String.format("Invalid format for the provided smtp address '%s'", address));
            }

            if (smtpDetailsList.size() == 2) {
                final String portAddress = smtpDetailsList.get(1);
                // Only digits pass. "mailhost:" and "mailhost:25a" both fail, since isNumeric
                // rejects the empty string.
                if (!StringUtils.isNumeric(portAddress)) {
                    throw new IllegalArgumentException(String.format("Port '%s' should be an integer for the provided smtp address '%s'", portAddress, address));
                }
                this.address = smtpDetailsList.get(0);
                // "mailhost:587" gives address "mailhost" and port 587. A digit string too large
                // for an int still throws NumberFormatException from Integer.valueOf.
                this.port = Optional.of(Integer.valueOf(portAddress));
            } else {
                this.address = address;
                this.port = Optional.empty();
            }

        }

        /**
         * JsonIgnore keeps this method from being treated as a JSON property.
         */
        @JsonIgnore
        public boolean isEmpty() {
            return Strings.isNullOrEmpty(address);
        }
    }

    public enum AuthenticationMethod {
        NONE("NONE"),
        PLAIN("PLAIN"),
        LOGIN("LOGIN"),
        /**
         * The reported name differs from the constant: CRAM_MD5 gives "CRAM-MD5".
         */
        CRAM_MD5("CRAM-MD5");

        private final String name;

        AuthenticationMethod(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
