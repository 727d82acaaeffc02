/*
 * Finds the StateAccess that the root build registered in its service locator under
 * develocityStateAccess plus the init type's suffix. It returns null when there is no entry.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.ServiceLocator;
import com.torronix.proxy.ProxyFactory;

import org.gradle.api.invocation.Gradle;

class ExtensionStateAccess implements StateAccessProvider {
    private final Gradle gradle;
    private final PluginBootstrap.InitType initType;

    ExtensionStateAccess(Gradle gradle, PluginBootstrap.InitType initType) {
        this.gradle = gradle;
        this.initType = initType;
    }

    @Override
    public StateAccess getStateAccess() {
        Object stateAccessObject = ServiceLocator.of(rootGradle()).findByName(initType.withSuffix("develocityStateAccess"));
        if(stateAccessObject == null) {
            return null;
        }
        // An object from another class loader may implement a different StateAccess class, so a
        // direct cast could throw ClassCastException; ProxyFactory adapts such objects instead.
        if(PluginBootstrap.class.getClassLoader().equals(stateAccessObject.getClass().getClassLoader())) {
            return (StateAccess) stateAccessObject;
        } else {
            return ProxyFactory.wrap(stateAccessObject, StateAccess.class);
        }
    }

    /**
     * Follows parent links to the outermost build, where the entry is registered.
     */
    private Gradle rootGradle() {
        Gradle result = gradle;
        while (result.getParent() != null) {
            result = result.getParent();
        }
        return result;
    }
}
