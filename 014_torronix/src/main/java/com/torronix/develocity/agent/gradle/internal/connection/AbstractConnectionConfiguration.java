/*
 * Base for the lazy connection configurations: it wires the Gradle properties supplied by a
 * subclass into one ConnectionSettingsResolver, then hands that resolver out as the settings view.
 * A subclass constructor must call initialize after its properties exist. Both
 * asConnectionSettings and setGradleProvidedServerUrl read the resolver that initialize stores, so
 * they depend on it having run.
 */
package com.torronix.develocity.agent.gradle.internal.connection;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

@SuppressWarnings("UnstableApiUsage")
abstract class AbstractConnectionConfiguration implements ConnectionLazyConfiguration {

    private final Holder<ConnectionSettingsResolver> settingsHolder = ObjectHolderFactory.create();

    protected void initialize(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        // The project id property is sourced from the DEVELOCITY_PROJECT_ID_SYS_PROP_KEY system
        // property through providerApi, not set directly.
        providerApi.bind(
            getProjectIdFromSystemProperty(),
            providerApi.wrap(providerApi.systemProperty(DEVELOCITY_PROJECT_ID_SYS_PROP_KEY)));
        // Untrusted servers start out disallowed until a build sets otherwise.
        providerApi.set(getAllowUntrustedServer(), false);
        // The resolver keeps these same property objects, so later changes to them show up in the
        // settings it returns.
        settingsHolder.set(new ConnectionSettingsResolver(
            providerApi,
            getServer(),
            getAllowUntrustedServer(),
            getAccessKey(),
            getEdgeDiscovery(),
            getProjectId(),
            getProjectIdFromSystemProperty(),
            userSpecifiedHeaders));
    }

    @Override
    public final ConnectionSettings asConnectionSettings() {
        return settingsHolder.get();
    }

    @Override
    public void setGradleProvidedServerUrl(String url) {
        // The Gradle-supplied URL is stored only as a fallback, and a parsable server property
        // still wins in getServer.
        settingsHolder.get().applyServerUrl(url);
    }

}
