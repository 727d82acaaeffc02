/*
 * Holds the options a build script sets for the remote build cache: server address, path, trust
 * and protocol flags, expect-continue and optional credentials. The server string is parsed into a
 * ServerAddress when set and rendered back with asString when read. Everything else is stored
 * exactly as given. The cache service factory later reads these values through the getters and
 * fills any unset server, path or trust flag from the shared connection settings.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.config.connection.ServerAddress;

import java.util.Objects;

import javax.annotation.Nullable;

import org.gradle.caching.configuration.AbstractBuildCache;

@Keep
public class GradleEnterpriseBuildCache extends AbstractBuildCache {

    @Nullable
    private ServerAddress server;
    @Nullable
    private String path;
    /**
     * Boxed so that null means the user never chose. The factory then takes trust from the
     * connection's certificate verification, while an explicit true or false always wins.
     */
    @Nullable
    private Boolean allowUntrustedServer;
    private boolean allowInsecureProtocol;
    private boolean useExpectContinue;

    @Nullable
    private UsernameAndPassword usernameAndPassword;

    @Nullable
    public String getServer() {
        return server == null ? null : server.asString();
    }

    public void setServer(@Nullable String server) {
        this.server = server == null ? null : ServerAddress.of(server);
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public void setPath(@Nullable String path) {
        this.path = path;
    }

    @Nullable
    public Boolean getAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        this.allowUntrustedServer = allowUntrustedServer;
    }

    public boolean getAllowInsecureProtocol() {
        return allowInsecureProtocol;
    }

    public void setAllowInsecureProtocol(boolean allowInsecureProtocol) {
        this.allowInsecureProtocol = allowInsecureProtocol;
    }

    /**
     * Shorthand that wraps both strings in a UsernameAndPassword, so a null username or password
     * fails here with an exception instead of being stored.
     */
    public void usernameAndPassword(String username, String password) {
        setUsernameAndPassword(new UsernameAndPassword(username, password));
    }

    public void setUsernameAndPassword(@Nullable UsernameAndPassword usernameAndPassword) {
        this.usernameAndPassword = usernameAndPassword;
    }

    @Nullable
    public UsernameAndPassword getUsernameAndPassword() {
        return usernameAndPassword;
    }

    public boolean getUseExpectContinue() {
        return useExpectContinue;
    }

    public void setUseExpectContinue(boolean useExpectContinue) {
        this.useExpectContinue = useExpectContinue;
    }

    /**
     * Value pair of credentials, with both parts checked non-null on construction. Equality and
     * hashing use both fields, so two pairs with the same username but different passwords are not
     * equal.
     */
    public static final class UsernameAndPassword {

        private final String username;
        private final String password;

        public UsernameAndPassword(String username, String password) {
            this.username = Preconditions.requireNonNullMsg(username, () -> "username cannot be null");
            this.password = Preconditions.requireNonNullMsg(password, () -> "password cannot be null");
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing exact classes rather than using instanceof keeps equals symmetric, because
            // the class is final and no subclass can break it.
            if (o == null || getClass() != o.getClass()) return false;

            UsernameAndPassword that = (UsernameAndPassword) o;

            return username.equals(that.username) &&
                    password.equals(that.password);
        }

        @Override
        public int hashCode() {
            return Objects.hash(username, password);
        }

    }

}
