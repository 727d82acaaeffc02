package com.torronix.maven.cache.extension.buildcache;

import java.util.function.Supplier;

import org.gradle.cache.internal.ProcessMetaDataProvider;

/**
 * Works as Gradle's process identifier provider. It is used to identify locks used by the active build process.
 */
public final class ProcessIdentifierProvider implements ProcessMetaDataProvider {

    /**
     * Asked on every call, so the supplier decides whether the value stays the same.
     */
    private final Supplier<String> processIdentifier;

    public ProcessIdentifierProvider(Supplier<String> processIdentifier) {
        this.processIdentifier = processIdentifier;
    }

    @Override
    public String getProcessIdentifier() {
        return processIdentifier.get();
    }

    @Override
    public String getProcessDisplayName() {
        return displayName();
    }

    public String displayName() {
        return "develocity-maven-extension";
    }
}
