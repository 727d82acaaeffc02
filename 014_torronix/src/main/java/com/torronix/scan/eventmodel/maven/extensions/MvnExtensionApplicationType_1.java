package com.torronix.scan.eventmodel.maven.extensions;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

/**
 * Each constant is annotated with the extension version that introduced it. New constants should
 * be appended with their own since value, so existing names keep their meaning.
 */
@MavenExtensionVersion(since = "1.15")
public enum MvnExtensionApplicationType_1 {
    /**
     * Used for Maven extensions provided by default with Maven.
     */
    @MavenExtensionVersion(since = "1.15")
    CORE,

    /**
     * Used for Maven extensions loaded with the {@code maven.ext.class.path} JVM property.
     */
    @MavenExtensionVersion(since = "1.15")
    MAVEN_EXT_CLASSPATH,

    /**
     * Used for Maven extensions loaded from the {maven_home}/lib/ext directory.
     */
    @MavenExtensionVersion(since = "1.15")
    LIB_EXT,

    /**
     * Used for Maven extensions added to the project pom.xml <extensions> section.
     */
    @MavenExtensionVersion(since = "1.15")
    PROJECT,

    /**
     * Used for Maven extensions used by Maven plugins referenced not in the project pom.xml <plugins> section. The extension
     * would be implicitly used as the plugin is used.
     */
    @MavenExtensionVersion(since = "1.15")
    POM,

    /**
     * Used for all Maven extensions that do not fall into the previous categories. These may be extensions
     * that exist on the classpath, to the Maven JUnit 4 plugin for example.
     */
    @MavenExtensionVersion(since = "1.15")
    UNKNOWN
}
