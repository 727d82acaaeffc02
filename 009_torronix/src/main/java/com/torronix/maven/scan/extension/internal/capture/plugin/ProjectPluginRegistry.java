/*
 * Keeps a list of plugin ids for each project key within one Attachments context. of obtains the
 * instance through the context's getOrAttach, with the private constructor as factory. Callers of
 * addPlugin and PluginCapture's getPlugins use the map of the instance they obtain this way.
 */
package com.torronix.maven.scan.extension.internal.capture.plugin;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProjectPluginRegistry {

    /**
     * Lists keep insertion order and duplicates; PluginCapture skips repeats through its set of
     * plugin-project pairs.
     */
    private final Map<ProjectKey, List<PluginId>> projectPlugins = new HashMap<>();

    public static ProjectPluginRegistry of(Attachments context) {
        return context.getOrAttach(ProjectPluginRegistry.class, ProjectPluginRegistry::new);
    }

    public void addPlugin(ProjectKey projectKey, PluginId pluginId) {
        projectPlugins.computeIfAbsent(projectKey, k -> new ArrayList<>())
                .add(pluginId);
    }

    /**
     * Package-private, so only code in this package reads the lists, while addPlugin is public.
     */
    List<PluginId> getPlugins(ProjectKey projectKey) {
        List<PluginId> pluginIds = projectPlugins.get(projectKey);
        // Return defensive copy of pluginIds - pluginIds may be added after they are read
        return pluginIds == null ? Collections.emptyList() : ImmutableList.copyOf(pluginIds);
    }

    private ProjectPluginRegistry() {
    }

}
