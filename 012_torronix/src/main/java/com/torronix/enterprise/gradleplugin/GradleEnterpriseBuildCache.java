/*
 * Holds the settings for a remote build cache that Gradle's build cache configuration carries:
 * server, path, trust and protocol flags, and an optional username and password. The server string
 * is parsed into a ServerAddress when set and rendered back as that address's ASCII URL when read.
 * Nullable fields left unset mean "use the default" to the factory that reads them: a null server
 * falls back to the Gradle Enterprise server, a null path to "cache", and a null untrusted flag to
 * the connection's trust setting.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.server.ServerAddress;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import org.gradle.caching.configuration.AbstractBuildCache;

@Keep
public class GradleEnterpriseBuildCache extends AbstractBuildCache {

    @Nullable
    private ServerAddress server;
    @Nullable
    private String path;
    /**
     * Stays null until the setter is called, which lets the factory tell "not configured" apart
     * from false; the setter's primitive parameter means it cannot be put back to null.
     */
    @Nullable
    private Boolean allowUntrustedServer;
    private boolean allowInsecureProtocol;
    private boolean useExpectContinue;
    @Nullable
    private Credentials usernameAndPassword;

    @Nullable
    public String getServer() {
        // Returns the parsed address's ASCII URL, which may differ in form from the string passed
        // to setServer.
        return server == null ? null : server.getAsciiUrl();
    }

    public void setServer(@Nullable String server) {
        // A null argument clears the server, so the factory falls back to the Gradle Enterprise
        // server address.
        this.server = server == null ? null : ServerAddress.parse(server);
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
     * Build-script shorthand; the Credentials constructor rejects a null username or password,
     * while setUsernameAndPassword(null) clears credentials entirely.
     */
    public void usernameAndPassword(String username, String password) {
        setUsernameAndPassword(new Credentials(username, password));
    }

    public void setUsernameAndPassword(@Nullable Credentials usernameAndPassword) {
        this.usernameAndPassword = usernameAndPassword;
    }

    @Nullable
    public Credentials getUsernameAndPassword() {
        return usernameAndPassword;
    }

    public boolean getUseExpectContinue() {
        return useExpectContinue;
    }

    public void setUseExpectContinue(boolean useExpectContinue) {
        this.useExpectContinue = useExpectContinue;
    }

    /**
     * Immutable pair compared by value, so two instances with the same username and password are
     * equal and hash alike.
     */
    public static final class Credentials {

        private final String username;
        private final String password;

        public Credentials(String username, String password) {
            this.username = Preconditions.checkNotNull(username, (Callable<Object> & Serializable) () -> "username cannot be null");
            this.password = Preconditions.checkNotNull(password, (Callable<Object> & Serializable) () -> "password cannot be null");
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Credentials other = (Credentials) o;
            return username.equals(other.username)
                && password.equals(other.password);
        }

        @Override
        public int hashCode() {
            return Objects.hash(username, password);
        }
    }
}
