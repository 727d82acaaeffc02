/*
 * Holds a node's cache target size, largest artifact size and two username and password pairs as
 * an immutable value, which Jackson builds through the annotated constructor. Each with method
 * copies the untouched fields into a new instance, so callers must keep the returned object.
 * Credentials are held as plain strings in the nested UsernameAndPassword, which is built from a
 * PasswordCredentials and can turn back into one on request.
 */
package com.torronix.buildcache.common.settings;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.annotations.VisibleForTesting;
import com.torronix.e.c;
import com.torronix.ratpack.auth.impl.PasswordCredentials;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@c
public final class LegacyNodeSettings {

    /**
     * Created once when the class loads, from PasswordCredentials.f(), and shared by defaults() as
     * both primary and alternate.
     */
    private final static UsernameAndPassword defaultCredentials = new UsernameAndPassword(PasswordCredentials.f());

    @NotNull
    @Min(1)
    public final long targetSize;

    @NotNull
    @Min(1)
    public final long maxArtifactSize;

    @NotNull
    public final UsernameAndPassword primary;

    @NotNull
    public final UsernameAndPassword alternate;

    @JsonCreator
    @VisibleForTesting
    public LegacyNodeSettings(long targetSize, long maxArtifactSize, UsernameAndPassword primary, UsernameAndPassword alternate) {
        this.targetSize = targetSize;
        this.maxArtifactSize = maxArtifactSize;
        this.primary = primary;
        this.alternate = alternate;
    }

    @VisibleForTesting
    public static LegacyNodeSettings defaults() {
        // Gives a target size of 1024 and a max artifact size of 100, both above the @Min(1)
        // floor, with the same credentials object in both slots.
        return new LegacyNodeSettings(1024, 100, defaultCredentials, defaultCredentials);
    }

    public LegacyNodeSettings withTargetSize(long targetSize) {
        return new LegacyNodeSettings(targetSize, maxArtifactSize, primary, alternate);
    }

    public LegacyNodeSettings withMaxArtifactSize(long maxArtifactSize) {
        return new LegacyNodeSettings(targetSize, maxArtifactSize, primary, alternate);
    }

    public LegacyNodeSettings withCredentials(PasswordCredentials primary, PasswordCredentials alternate) {
        // Reads the username and password out of each argument at this point, through the private
        // constructor.
        return new LegacyNodeSettings(targetSize, maxArtifactSize, new UsernameAndPassword(primary), new UsernameAndPassword(alternate));
    }

    @c
    public static class UsernameAndPassword {

        public final String username;
        public final String password;

        private UsernameAndPassword(PasswordCredentials passwordCredentials) {
            this.username = passwordCredentials.getUsername();
            this.password = passwordCredentials.getPassword();
        }

        @JsonCreator
        @VisibleForTesting
        public UsernameAndPassword(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /**
         * Builds a new PasswordCredentials from the stored strings on every call.
         */
        public PasswordCredentials toPasswordCredentials() {
            return new PasswordCredentials(username, password);
        }

    }

}
