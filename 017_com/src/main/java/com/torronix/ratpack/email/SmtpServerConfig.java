/*
 * Builds SMTP connection settings from bound config, filling in defaults and validating only when
 * something is set. The constructor resolves the authentication method first, because the
 * credentials depend on it. It then resolves the transport, because opportunistic TLS depends on
 * that. If credentials or a server address are present, it calls validate, which rejects a missing
 * address or, for any method other than NONE, incomplete credentials. Server splits "host:port"
 * into an address and an optional port.
 */
package com.torronix.ratpack.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.SmtpTransport;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.List;
import java.util.Optional;

import static com.google.common.base.MoreObjects.firstNonNull;

@KeepName
@KeepProperties
public final class SmtpServerConfig {
    /**
     * 15000 milliseconds, which is fifteen seconds.
     */
    public static final Integer DEFAULT_TIMEOUT_MS = 15000;

    public final PasswordCredentials credentials;
    public final Server server;
    public final SmtpTransport transportStrategy;
    public final AuthenticationMethod authenticationMethod;
    public       boolean             opportunisticTls;
    /**
     * Stays empty when no timeout was configured.
     */
    public final Optional<Integer>   timeout;

    @JsonCreator
    public SmtpServerConfig(@Nullable2 PasswordCredentials credentials, Server server, @Nullable2 SmtpTransport transportStrategy, @Nullable2 AuthenticationMethod authenticationMethod, @Nullable2 Boolean opportunisticTls, @Nullable2 Integer timeout) {
        this.authenticationMethod = firstNonNull(authenticationMethod, AuthenticationMethod.NONE);
        // When the method is NONE, any credentials given are replaced by the empty credentials, so
        // a username and password without a method do not count toward isConfigured.
        this.credentials = AuthenticationMethod.NONE == this.authenticationMethod ? PasswordCredentials.empty() : firstNonNull(credentials, PasswordCredentials.empty());
        this.server = server;
        this.transportStrategy = MoreObjects.firstNonNull(transportStrategy, SmtpTransport.SMTP_PLAIN);
        // Opportunistic TLS defaults to true but holds only for the SMTP_PLAIN transport. With a
        // null flag and the default transport it is true; with any other transport it is false
        // whatever was configured.
        this.opportunisticTls = firstNonNull(opportunisticTls, Boolean.TRUE) && this.transportStrategy == SmtpTransport.SMTP_PLAIN;
        this.timeout = Optional.ofNullable(timeout);
        // Validation runs only when credentials or a server were supplied, so an entirely empty
        // section gives an unconfigured instance rather than an error.
        if (this.isConfigured())
            this.validate();
    }

    public static SmtpServerConfig createDefault() {
        // Passing null for every argument makes every default apply.
        return new SmtpServerConfig(null, null, null, null, null, null);
    }

    public boolean isConfigured() {
        return !credentials.isEmpty() || hasServer();
    }

    private boolean hasServer() {
        return server != null && !server.isEmpty();
    }

    private void validate() {
        // A section with credentials but no server address reaches this point through isConfigured
        // and fails on this first check.
        if (server == null || Strings.isNullOrEmpty(server.address))
            throw new IllegalArgumentException("SMTP details partially set - server address missing");
        else if (authenticationMethod != AuthenticationMethod.NONE && credentials.isPartialOrEmpty())
            throw new IllegalArgumentException("SMTP authentication method " + authenticationMethod.getLabel() + " selected but username or password not set");
    }

    /**
     * Each constant's label is the text shown in the validation message. Only CRAM_MD5 differs
     * from its constant name, using a hyphen instead of an underscore.
     */
    public enum AuthenticationMethod {
        NONE("NONE"),
        PLAIN("PLAIN"),
        LOGIN("LOGIN"),
        CRAM_MD5("CRAM-MD5");

        private final String label;

        AuthenticationMethod(String name) {
            this.label = name;
        }

        public String getLabel() {
            return label;
        }
    }

    @KeepNameAndProperties
    public static class Server {

        public final String          address;
        public final Optional<Integer> port;

        @JsonCreator
        public Server(String address) {
            // Splitting on every colon means "host:587" gives address "host" and port 587, "host"
            // gives no port, and input with two or more colons is rejected.
            List<String> addressParts = Splitter.on(":").splitToList(address);
            if (addressParts.size() > 2) {
                throw new IllegalArgumentException(String.format("Invalid format for the provided smtp address '%s'", address));
            } else if (addressParts.size() == 2) {
                String portString = addressParts.get(1);
                int    portNumber;
                try {
                    portNumber = Integer.parseInt(portString);
                } catch (NumberFormatException e) {
                    // Keeps the NumberFormatException as the cause, so the bad port text shows up
                    // in both the message and the stack trace.
                    throw new IllegalArgumentException(String.format("Port '%s' should be an integer for the provided smtp address '%s'", portString, address), e);
                }
                this.address = addressParts.getFirst();
                this.port = Optional.of(portNumber);
            } else {
                this.address = address;
                this.port = Optional.empty();
            }
        }

        @JsonIgnore
        public boolean isEmpty() {
            return Strings.isNullOrEmpty(address);
        }

    }

}
