package com.torronix.scan.eventmodel.maven.fileref;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

/**
 * Constants carry different since values (1.0, 1.1, 1.13, 1.15). WORKSPACE,
 * MAVEN_LOCAL_REPOSITORY, USER_HOME and MAVEN_HOME are relative to a root, while ABSOLUTE is not.
 */
@MavenExtensionVersion(since = "1.0")
public enum MvnFileRefRootType_1 {
    /**
     * A file path which is represented by a relative cache key, based on where the workspace roots are located.<br/>
     * A workspace can be either the {@code maven.multiModuleProjectDirectory} for multi-module builds, or {@code maven.projectBasedir} in case of single-module builds.<br/>
     */
    @MavenExtensionVersion(since = "1.0")
    WORKSPACE,

    /**
     * A file path which is represented by a relative cache key, based on where {@code localRepository.getBasedir()} is located.
     */
    @MavenExtensionVersion(since = "1.1")
    MAVEN_LOCAL_REPOSITORY,

    /**
     * The file path has an absolute cache key.
     */
    @MavenExtensionVersion(since = "1.0")
    ABSOLUTE,

    /**
     * A file path which is represented by a relative cache key, based on where {@code user.home} is located.
     */
    @MavenExtensionVersion(since = "1.13")
    USER_HOME,

    /**
     * A file path which is represented by a relative cache key, based on where {maven_home} is located.
     */
    @MavenExtensionVersion(since = "1.15")
    MAVEN_HOME
}
