package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanExtension;

import org.gradle.api.Action;

/**
 * Extends the public build scan extension with methods reached only through this type; both the
 * session-backed and the local implementation provide them.
 */
@Keep
public interface BuildScanExtensionWithHiddenFeatures extends BuildScanExtension {

    /**
     * Add an Action which will be called if an error occurred while building a build scan.
     *
     * @param action the action to be called with the error message
     */
    void onError(Action<String> action);

    /**
     * Automatically publish, but only if the user is authenticated.
     *
     * @see BuildScanExtension#publishAlways
     * @see BuildScanExtension#publishOnFailure
     */
    void publishIfAuthenticated();

    /**
     * Data model configuring optional dual publishing.
     *
     * @see #dualPublish(Action)
     */
    DualPublish getDualPublish();

    /**
     * Configures dual publishing.
     *
     * @param action action to configure the dual publishing model, e.g {@link DualPublish#setServer(String)}
     */
    void dualPublish(Action<? super DualPublish> action);

    /**
     * Settings for a second publish target; each accessor reads or writes configuration separate
     * from the primary server connection.
     */
    @Keep
    interface DualPublish {

        /**
         * Returns the server URL
         *
         * @return the server URL, or {@code null} if not set
         */
        @Nullable
        String getServer();

        /**
         * Set the server URL to which build scans will be published.
         *
         * @param server the server URL
         */
        void setServer(String server);

        /**
         * Obtains the value of the allow untrusted server setting.
         *
         * @return {@code true} if untrusted servers should be allowed, {@code false} otherwise
         */
        boolean getAllowUntrustedServer();

        /**
         * Set whether or not to allow untrusted servers.
         *
         * @param allow {@code true} if untrusted servers should be allowed, {@code false} otherwise
         */
        void setAllowUntrustedServer(boolean allow);

        /**
         * Set the access key.
         *
         * @param accessKey The access key.
         */
        void setAccessKey(String accessKey);

        /**
         * Returns the access key.
         *
         * @return the access key, or {@code null} if not set
         */
        @Nullable
        String getAccessKey();

        /**
         * Returns the quiet setting for the dual publish process.
         *
         * @return whether to be quiet when building a build scan
         */
        boolean getQuiet();

        /**
         * Sets the quiet on error setting for the dual publish process.
         *
         * @param quiet whether to be quiet on error
         */
        void setQuietOnError(boolean quiet);

        /**
         * Returns the quiet on error setting for the dual publish process.
         *
         * @return whether to be quiet on error
         */
        boolean getQuietOnError();

        /**
         * Sets the quiet setting for the dual publish process.
         *
         * @param quiet whether to be quiet when building a build scan
         */
        void setQuiet(boolean quiet);

        /**
         * Sets whether the dual publish process should inherit the conditions under which a build scan is
         * published or whether it should set those conditions itself.
         *
         * @param inheritPublishConditions whether to inherit the conditions under which a build scan is published
         */
        void setInheritPublishConditions(boolean inheritPublishConditions);

        /**
         * Returns the inherit publish condition setting for the dual publish process.
         *
         * @return whether to inherit publish conditions
         */
        boolean getInheritPublishConditions();

        /**
         * Set the dual publish process to always publish.
         */
        void publishAlways();

        /**
         * Set the dual publish process to publish on failure.
         */
        void publishOnFailure();

        /**
         * Set the dual publish process to publish only if the user is authenticated.
         */
        void publishIfAuthenticated();
    }

}
