/*
 * Adapts an extension object of unknown type to BuildScanSettings by finding each getter by name
 * and invoking it by reflection on every call, with nothing cached.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import java.net.URI;
import java.net.URISyntaxException;

import org.gradle.api.GradleException;

import com.torronix.enterprise.testdistribution.obfuscated.reflect.Reflection;

class ReflectiveBuildScanSettings implements BuildScanSettings {

    private final Object buildScanExtension;

    ReflectiveBuildScanSettings(Object buildScan) {
        this.buildScanExtension = buildScan;
    }

    /**
     * A null server string yields a null URI; a string that does not parse as a URI is rethrown as
     * a GradleException.
     */
    @Override
    public URI getServer() {
        try {
            String serverUrlString = (String) Reflection.invoke(buildScanExtension, Reflection.findMethod(buildScanExtension.getClass(), "getServer"));
            return serverUrlString != null ? new URI(serverUrlString) : null;
        } catch (URISyntaxException e) {
            throw new GradleException("Unable to convert buildScan.server to URI", e);
        }
    }

    @Override
    public boolean isAllowUntrustedServer() {
        // The getter's result is cast and unboxed, so it must be a non-null Boolean.
        return (Boolean) Reflection.invoke(buildScanExtension, Reflection.findMethod(buildScanExtension.getClass(), "getAllowUntrustedServer"));
    }

}
