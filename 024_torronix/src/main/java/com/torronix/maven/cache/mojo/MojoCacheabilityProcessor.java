/*
 * Looks up the project's cache configuration for the Mojo being run and records its declared
 * inputs, outputs and local state on the Mojo's context. A plugin entry is chosen by group and
 * artifact id, then an execution entry inside it by execution id. Both levels go through the same
 * recursive processConfiguration, which also descends into nested and iterated properties through
 * their own child contexts. The class keeps no state of its own: everything is read from and
 * written to the context passed in.
 */
package com.torronix.maven.cache.mojo;

import com.torronix.maven.common.configuration.ConfigurationReader;
import com.torronix.maven.common.configuration.model.Execution;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.common.configuration.model.Inputs;
import com.torronix.maven.common.configuration.model.LocalState;
import com.torronix.maven.common.configuration.model.NestedProperty;
import com.torronix.maven.common.configuration.model.Outputs;
import com.torronix.maven.common.configuration.model.Plugin;
import com.torronix.maven.common.configuration.model.WithProperties;
import com.torronix.maven.core.cache.model.FingerprinterId;
import com.torronix.maven.core.cache.model.PathNormalizationType;
import com.torronix.maven.core.cache.mojo.context.MojoContext;
import com.torronix.maven.core.cache.mojo.context.MojoContextConfigurer;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;

/**
 * Applies the user input given for a Mojo to its context.<br>
 * <br>
 * The user input is classified as inputs (see: {@link Inputs}), outputs (see: {@link Outputs}) and local state (see: {@link LocalState}). <br>
 * <br>
 * We make a distinction between two levels of user input: (1) Maven plugin and (2) Maven plugin execution.<br>
 * The plugin-wide configuration is applied first, followed by the configuration of the matching execution.
 */
@Singleton
class MojoCacheabilityProcessor implements MojoContextConfigurer {

    @Override
    public void process(MojoContext<Mojo> ctx) {
        MavenSession session = ctx.getSession();
        GradleEnterpriseProjectConfiguration conf = ConfigurationReader.read(ctx.getProject(), session);
        MojoExecution me = ctx.getMojoExecution();

        // Only the first matching plugin entry counts, and a later entry for the same plugin is
        // ignored. With no match, nothing below is applied and the context keeps what it already
        // had.
        Optional<Plugin> p = conf.plugins.stream()
            .filter(plugin -> matchesPluginGroup(plugin, me, session))
            .findFirst();

        // Plugin-wide settings are applied before the execution's, so the execution's calls reach
        // the context last and act on top of them.
        p.ifPresent(plugin -> processConfiguration(plugin, ctx));

        // Executions are searched only within the chosen plugin entry. e stays empty when no
        // plugin matched or when none of its executions has this execution id.
        Optional<Execution> e = p.flatMap(plugin -> plugin.executions.stream()
            .filter(execution -> matchesExecution(execution, me))
            .findFirst()
        );

        e.ifPresent(execution -> processConfiguration(execution, ctx));
    }

    /**
     * Takes any WithProperties, so the same steps run for a plugin, an execution or a nested
     * property, in this order: inputs, outputs, local state, then nested and iterated properties.
     */
    private void processConfiguration(WithProperties wp, MojoContext<?> ctx) {
        processInputs(wp.inputs, ctx.getInputs());
        processOutputs(wp.outputs, ctx.getOutputs());
        processLocalState(wp.localState, ctx.getLocalState());
        processNestedProperties(wp.nestedProperties, ctx);
        processIteratedProperties(wp.iteratedProperties, ctx);
    }

    private void processInputs(Inputs inputs, MojoContext.InputsContext inputsContext) {
        inputs.fileSets.forEach(fs -> {
            // A missing normalization falls back to relative paths; otherwise the configured text
            // is turned into an id. For example, a file set with no normalization is fingerprinted
            // as RELATIVE_PATH.
            FingerprinterId normalization = (fs.normalization == null) ? PathNormalizationType.RELATIVE_PATH : FingerprinterId.of(fs.normalization);
            MojoContext.ConfigNode inputPropertyName;
            // An empty path list registers the file set by name alone; otherwise the listed paths
            // are passed with it.
            if (fs.paths.isEmpty()) {
                inputPropertyName = inputsContext.fileSet(fs.name);
            } else {
                inputPropertyName = inputsContext.fileSet(fs.name, fs.paths);
            }

            // Property-based include and exclude patterns are set only when configured, while the
            // literal includes and excludes lists are always passed.
            if (fs.includesProperty != null) inputPropertyName.includesProperty(fs.includesProperty);
            if (fs.excludesProperty != null) inputPropertyName.excludesProperty(fs.excludesProperty);
            inputPropertyName.includes(fs.includes);
            inputPropertyName.excludes(fs.excludes);

            inputPropertyName.normalization(normalization);
        });

        inputs.properties.forEach(prop -> {
            // A property without a value is registered by name only, while one with a value has
            // that value passed along.
            if (prop.value == null) {
                inputsContext.property(prop.name);
            } else {
                inputsContext.property(prop.name, prop.value);
            }
        });

        inputs.ignoredProperties.forEach(inputsContext::ignoreProperty);
    }

    private void processOutputs(Outputs outputs, MojoContext.OutputsContext outputsContext) {
        outputs.files.forEach(f -> {
            if (f.path == null) {
                outputsContext.file(f.name);
            } else {
                // The cast makes the compiler choose the overload whose second parameter is
                // declared as Object.
                outputsContext.file(f.name, (Object) f.path);
            }
        });

        outputs.directories.forEach(dir -> {
            if (dir.path == null) {
                outputsContext.directory(dir.name);
            } else {
                outputsContext.directory(dir.name, dir.path);
            }
        });

        // Only the presence of a cacheable reason matters here, and its text is not passed on,
        // unlike the not-cacheable reason below. If both are set, both calls are made, cacheable
        // first.
        if (outputs.cacheableBecause != null) {
            outputsContext.cacheable();
        }

        if (outputs.notCacheableBecause != null) {
            outputsContext.notCacheable(outputs.notCacheableBecause);
        }
    }

    private void processLocalState(LocalState localState, MojoContext.LocalStateContext localStateContext) {
        localState.fileSets.forEach(fs -> {
            if (fs.paths.isEmpty()) {
                localStateContext.fileSet(fs.name);
            } else {
                localStateContext.fileSet(fs.name, fs.paths);
            }
        });
    }

    private void processNestedProperties(List<NestedProperty> props, MojoContext<?> ctx) {
        // Each nested property gets a child context from ctx, and processConfiguration recurses
        // into it, so nesting goes as deep as the configuration does.
        props.forEach(p -> ctx.nestedProperty(p.name, nested -> processConfiguration(p, nested)));
    }

    private void processIteratedProperties(List<NestedProperty> props, MojoContext<?> ctx) {
        // Works like nested properties but registers each one as iterated with Object as the
        // element type, handing the same recursive processing to the context as the callback.
        props.forEach(p -> ctx.iteratedProperty(p.name, Object.class, nested -> processConfiguration(p, nested)));
    }

    private boolean matchesPluginGroup(Plugin plugin, MojoExecution me, MavenSession session) {
        return matchesGroupId(plugin, me, session) && matchesPlugin(plugin, me);
    }

    private boolean matchesGroupId(Plugin plugin, MojoExecution me, MavenSession session) {
        // Matches when the group ids are equal, or when the entry leaves groupId unset and the
        // Mojo's group is one of the session's plugin groups. For example, groupId null matches a
        // Mojo whose group is listed in the session's plugin groups, but not one whose group is
        // not listed.
        return Objects.equals(plugin.groupId, me.getGroupId()) ||
            (plugin.groupId == null && session.getPluginGroups().contains(me.getGroupId()));
    }

    private boolean matchesPlugin(Plugin plugin, MojoExecution me) {
        return Objects.equals(plugin.artifactId, me.getArtifactId());
    }

    private boolean matchesExecution(Execution plugin, MojoExecution me) {
        return Objects.equals(plugin.id, me.getExecutionId());
    }

}
