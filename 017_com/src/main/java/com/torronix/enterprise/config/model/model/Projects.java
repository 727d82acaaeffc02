/*
 * Declares the per-project access-control settings as an immutable value built through the
 * ImmutableProjects builder, with its defaults supplied by the interface's default methods.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableProjects;
import com.torronix.enterprise.edgenode.ImmutableProjects.ProjectsBuilder;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
@ValueStyle
public interface Projects extends BuildableValue<Projects, ImmutableProjects, ProjectsBuilder> {
    /**
     * Off by default, so per-project access control stays disabled unless this is set to true.
     */
    @Description("Enables per-project access control.")
    default boolean getEnabled() {
        return false;
    }

    /**
     * Defaults to true, so builds without a project are accepted unless this is turned off.
     */
    @Description("Accept data from builds not associated with a project. Also allows build acceleration features (build caching, test distribution, etc) to work with builds not associated with a project.")
    default boolean getAcceptAnonymousProjects() {
        return true;
    }

    interface Builder extends ValueBuilder<Projects, ProjectsBuilder> {}
}
