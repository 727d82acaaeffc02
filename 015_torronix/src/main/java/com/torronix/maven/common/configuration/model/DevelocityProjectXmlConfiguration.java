/*
 * Models the project configuration as plain mutable objects for a reader to fill. Lists and nested
 * sections are final and created with their owner, so code can add to them without null checks,
 * while single values are nullable and stay null until the configuration sets them.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration a project gives in the extension's entry of its pluginManagement block; every
 * section exists and every list starts empty.
 */
public class DevelocityProjectXmlConfiguration {
    /**
     * Starts empty; entries are added in the order they are read.
     */
    public final List<Plugin> plugins = new ArrayList<>();
    public final Normalization normalization = new Normalization();
    public final BuildScanUserData buildScan = new BuildScanUserData();

    /**
     * Groups the system property and runtime class path settings, both created with it.
     */
    public static class Normalization {
        public final SystemProperties systemProperties = new SystemProperties();
        public final RuntimeClassPath runtimeClassPath = new RuntimeClassPath();
    }

    public static class SystemProperties {
        public final List<String> ignoredKeys = new ArrayList<>();
    }

    public static class RuntimeClassPath {
        public final List<String> ignoredFiles = new ArrayList<>();
        public final MetaInf metaInf = new MetaInf();
        /**
         * Each entry names a properties file by path and the properties to ignore in it.
         */
        public final List<PropertiesNormalization> propertiesNormalizations = new ArrayList<>();
    }

    /**
     * The two flags are null unless set.
     */
    public static class MetaInf {
        /**
         * Both lists start empty, unlike the two flags below, which start null.
         */
        public final List<String> ignoredAttributes = new ArrayList<>();
        public final List<String> ignoredProperties = new ArrayList<>();
        public @Nullable Boolean ignoreManifest;
        public @Nullable Boolean ignoreCompletely;
    }

    public static class PropertiesNormalization {
        /**
         * Null until set, even though ignoredProperties always exists.
         */
        public @Nullable String path;
        public final List<String> ignoredProperties = new ArrayList<>();
    }
}
