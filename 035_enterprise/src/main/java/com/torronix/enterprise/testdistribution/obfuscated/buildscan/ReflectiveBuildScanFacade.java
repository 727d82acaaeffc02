/*
 * Drives the build scan extension through reflection, looking up its tag, value, server and
 * untrusted-server methods by name on each call.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.testdistribution.obfuscated.reflection.ReflectionHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.function.Predicate;

import org.gradle.api.GradleException;

class ReflectiveBuildScanFacade implements BuildScanFacade {

    private final Object buildScanExtension;
    /**
     * Decides per tag whether it is forwarded; BuildScanFacades passes a set's add method, so it
     * passes only the first time a tag is seen.
     */
    private final java.util.function.Predicate<String> tagFilter;

    ReflectiveBuildScanFacade(Object buildScanExtension, Predicate<String> tagFilter) {
        this.buildScanExtension = buildScanExtension;
        this.tagFilter = tagFilter;
    }

    @Override
    public void addTag(String tag) {
        // Testing the filter also records the tag, so a tag that is filtered out now still counts
        // as seen later.
        if (tagFilter.test(tag)) {
            ReflectionHelper.invoke(buildScanExtension, ReflectionHelper.findMethod(buildScanExtension.getClass(), "tag", String.class), tag);
        }
    }

    @Override
    public void putString(String key, String value) {
        // Resolves the two-String "value" method on the extension's runtime class.
        ReflectionHelper.invoke(buildScanExtension, ReflectionHelper.findMethod(buildScanExtension.getClass(), "value", String.class, String.class), key, value);
    }

    @Override
    public URI getServer() {
        try {
            // A null server setting yields a null URI; a malformed string becomes a
            // GradleException naming buildScan.server.
            String server = (String) ReflectionHelper.invoke(buildScanExtension, ReflectionHelper.findMethod(buildScanExtension.getClass(), "getServer"));
            return server != null ? new URI(server) : null;
        } catch (URISyntaxException e) {
            throw new GradleException("Unable to convert buildScan.server to URI", e);
        }
    }

    @Override
    public boolean allowsUntrustedServer() {
        // The result is cast and unboxed, so the extension's getter must return a non-null
        // Boolean.
        return (Boolean) ReflectionHelper.invoke(buildScanExtension, ReflectionHelper.findMethod(buildScanExtension.getClass(), "getAllowUntrustedServer"));
    }
}
