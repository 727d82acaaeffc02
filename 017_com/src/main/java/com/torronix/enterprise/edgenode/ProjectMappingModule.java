/*
 * Wires project mapping: it installs the edge node bindings and makes
 * BuildCacheNodeProjectMappingService both the ProjectIdResolver and a maintenance hook.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.edge.node.project.BuildCacheNodeProjectMappingService;

public class ProjectMappingModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new EdgeNodeBindingModule());
        bind(BuildCacheNodeProjectMappingService.class);
        bind(ProjectIdResolver.class).to(BuildCacheNodeProjectMappingService.class);
        MaintenanceHook.bind(binder()).to(BuildCacheNodeProjectMappingService.class);
    }

}
