package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Build loading is about to be started for a given build.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "1.16")
public class LoadBuildStarted_1_1 extends LoadBuildStarted_1_0 {

    /**
     * The build this build is included by.
     * Only the root build has a <code>null</code> value.
     */
    @Nullable(a = "when the build is the root build")
    @GradleVersion(version = "4.10")
    public final String includedBy;

    /**
     * Creates new instance.
     *
     * @param id ID
     * @param buildPath build path (@see {@link #buildPath})
     * @param includedBy this build is included by (@see {@link #includedBy})
     */
    @JsonCreator
    public LoadBuildStarted_1_1(@HashId long id,
                            String buildPath,
                            @Nullable String includedBy
    ) {
        // The base constructor enforces the non-null buildPath.
        super(id, buildPath);
        // Null only for the root build; no check is made, so any caller may pass null.
        this.includedBy = includedBy;
    }

    @Override
    public String toString() {
        // A null includedBy prints as 'null' inside quotes.
        return "LoadBuildStarted_1_1{" +
            "includedBy='" + includedBy + '\'' +
            ", id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
