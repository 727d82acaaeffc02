/*
 * Hides how a StateAccess is found for a build. StateAccessResolver is used when BuildFeatures2
 * says the resolver applies; otherwise ExtensionStateAccess does the service-locator lookup.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;

import org.gradle.api.invocation.Gradle;

public interface StateAccessProvider {
    StateAccess getStateAccess();

    static StateAccessProvider create(Gradle gradle, PluginBootstrap.InitType initType) {
        if(BuildFeatures2.usesStateAccessResolver()) {
            return new StateAccessResolver(gradle);
        } else {
            return new ExtensionStateAccess(gradle, initType);
        }
    }
}
