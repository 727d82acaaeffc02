/*
 * Contract for the second publishing target's settings as lazy Gradle properties, plus a
 * conversion to ConnectionSettings. finalizeValues() locks the listed properties against later
 * changes and is invoked from BuildScanLazyConfiguration.finalizeValues() right after the capture
 * section.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

import org.gradle.api.provider.Property;

@Keep
public interface DualPublishLazyConfiguration {
    Property<String> getServer();

    Property<String> getProjectId();

    Property<String> getProjectIdFromSystemProperty();

    Property<Boolean> getAllowUntrustedServer();

    Property<String> getAccessKey();

    Property<Boolean> getEdgeDiscovery();

    Property<Boolean> getQuiet();

    Property<Boolean> getQuietOnError();

    Property<Boolean> getInheritPrimaryPublishingConditions();

    default void finalizeValues() {
        getServer().finalizeValue();
        getAllowUntrustedServer().finalizeValue();
        getAccessKey().finalizeValue();
        getEdgeDiscovery().finalizeValue();
        getQuiet().finalizeValue();
        getQuietOnError().finalizeValue();
        getInheritPrimaryPublishingConditions().finalizeValue();
    }

    ConnectionSettings asConnectionSettings();
}
