/*
 * Holds the per-project access settings. Access control starts off, and data from builds with no
 * project is accepted by default. The default method bodies supply these values whenever an
 * implementation does not override them.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
@ConfigMarker
public interface Projects extends Buildable<Projects, ImmutableProjects, ImmutableProjects.ProjectsBuilder> {
    @Description("Enables per-project access control.")
    default boolean getEnabled() {
        return false;
    }

    @Description("Accept data from builds not associated with a project. Also allows build acceleration features (build caching, test distribution, etc) to work with builds not associated with a project.")
    default boolean getAcceptAnonymousProjects() {
        return true;
    }

    interface ProjectsBuilder extends ConfigBuilder<Projects, ImmutableProjects.ProjectsBuilder> {}
}
