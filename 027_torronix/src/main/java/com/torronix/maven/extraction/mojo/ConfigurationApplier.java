/*
 * Applies the project's loaded configuration to the context of one mojo execution. The first
 * configured plugin whose group and artifact match the mojo is applied, then the first of that
 * plugin's executions with the same execution id. Each applied entry maps its inputs, outputs and
 * local state onto the context's three views. Its nested and iterated properties then recurse into
 * child contexts, one level per level of nesting in the configuration. The class keeps no state of
 * its own; everything comes from the context passed to apply.
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.caching.mojo.properties.ConfigMode;
import com.torronix.maven.common.configuration.ProjectConfigurationLoader;
import com.torronix.maven.common.configuration.model.Execution;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.common.configuration.model.Inputs;
import com.torronix.maven.common.configuration.model.LocalState;
import com.torronix.maven.common.configuration.model.NestedProperty;
import com.torronix.maven.common.configuration.model.Outputs;
import com.torronix.maven.common.configuration.model.Plugin;
import com.torronix.maven.common.configuration.model.WithProperties;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;

@Singleton
class ConfigurationApplier implements MojoConfigurer {
    @Override
    public void apply(ConfigContext<Mojo> ctx) {
        MavenSession session = ctx.getSession();
        GradleEnterpriseProjectConfiguration configuration = ProjectConfigurationLoader.load(ctx.getProject(), session);
        MojoExecution mojoExecution = ctx.getMojoExecution();
        Optional<Plugin> matchedPlugin = configuration.plugins.stream()
                .filter(plugin -> matchesPlugin(plugin, mojoExecution, session))
                .findFirst();
        // Plugin-level settings are applied before execution-level ones, so execution entries add
        // to or follow what the plugin entry set. Without a matched plugin, no execution is looked
        // up at all.
        matchedPlugin.ifPresent(plugin -> applyProperties(plugin, ctx));
        Optional<Execution> matchedExecution = matchedPlugin.flatMap(plugin -> plugin.executions.stream()
                .filter(execution -> matchesExecution(execution, mojoExecution))
                .findFirst());
        matchedExecution.ifPresent(execution -> applyProperties(execution, ctx));
    }

    private void applyProperties(WithProperties source, ConfigContext<?> ctx) {
        applyInputs(source.inputs, ctx.getInputs());
        applyOutputs(source.outputs, ctx.getDiagnostics());
        applyLocalState(source.localState, ctx.getAttributes());
        applyNestedProperties(source.nestedProperties, ctx);
        applyIteratedProperties(source.iteratedProperties, ctx);
    }

    private void applyInputs(Inputs inputs, ConfigContext.Inputs ctx) {
        inputs.fileSets.forEach(fileSet -> {
            // Normalization is derived from the file set's strategy and its empty-directory flag
            // before the input is registered, and is applied as the last step of the chain.
            ConfigMode normalization = ConfigMode.of(fileSet.normalization.strategy, fileSet.normalization.ignoreEmptyDirectories);
            ConfigContext.Labels fileProperty;
            // With no paths configured the input is registered by property name only. Otherwise
            // the configured paths are passed as the value under that name.
            if (fileSet.paths.isEmpty()) {
                fileProperty = ctx.optionalInput(fileSet.name);
            } else {
                fileProperty = ctx.optionalInputValue(fileSet.name, fileSet.paths);
            }
            if (fileSet.includesProperty != null) {
                fileProperty.addLabel(fileSet.includesProperty);
            }
            if (fileSet.excludesProperty != null) {
                fileProperty.removeLabel(fileSet.excludesProperty);
            }
            // withDisposition ends the chain because it returns the Inputs view rather than the
            // labels, so it must come after all label calls.
            fileProperty
                    .addLabels(fileSet.includes)
                    .removeLabels(fileSet.excludes)
                    .withDisposition(normalization);
        });
        inputs.properties.forEach(property -> {
            // A property without a configured value is registered by name. One with a value is
            // registered with that value.
            if (property.value == null) {
                ctx.input(property.name);
            } else {
                ctx.inputValue(property.name, property.value);
            }
        });
        inputs.ignoredProperties.forEach(ctx::ignoreInput);
    }

    private void applyOutputs(Outputs outputs, ConfigContext.Diagnostics ctx) {
        outputs.files.forEach(file -> {
            if (file.path == null) {
                ctx.warn(file.name);
            } else {
                ctx.warnWithValue(file.name, file.path);
            }
        });
        outputs.directories.forEach(directory -> {
            if (directory.path == null) {
                ctx.error(directory.name);
            } else {
                ctx.errorWithValue(directory.name, directory.path);
            }
        });
        // Only the presence of a cacheableBecause reason matters here; its text is not passed on.
        // If both reasons are set, ignore runs first and then the not-cacheable reason is noted.
        if (outputs.cacheableBecause != null) {
            ctx.ignore();
        }
        if (outputs.notCacheableBecause != null) {
            ctx.note(outputs.notCacheableBecause);
        }
    }

    private void applyLocalState(LocalState localState, ConfigContext.Attributes ctx) {
        localState.fileSets.forEach(fileSet -> {
            if (fileSet.paths.isEmpty()) {
                ctx.withAttribute(fileSet.name);
            } else {
                ctx.withAttributeValue(fileSet.name, fileSet.paths);
            }
        });
    }

    private void applyNestedProperties(List<NestedProperty> nestedProperties, ConfigContext<?> ctx) {
        // NestedProperty entries are themselves passed to applyProperties, so each can carry its
        // own inputs, outputs, local state and further nested properties, applied inside the child
        // context of the named property.
        nestedProperties.forEach(p ->
                ctx.configure(p.name, nested -> applyProperties(p, nested)));
    }

    private void applyIteratedProperties(List<NestedProperty> iteratedProperties, ConfigContext<?> ctx) {
        // Object.class makes the element type check accept every element. Each element of the
        // iterable or array property gets the same nested settings, in a child context named by
        // its index.
        iteratedProperties.forEach(p ->
                ctx.configureWithClass(p.name, Object.class, nested -> applyProperties(p, nested)));
    }

    private boolean matchesPlugin(Plugin plugin, MojoExecution mojoExecution, MavenSession session) {
        return matchesPluginGroup(plugin, mojoExecution, session)
                && matchesArtifact(plugin, mojoExecution);
    }

    // A plugin without a group id matches any of the session's plugin groups
    private boolean matchesPluginGroup(Plugin plugin, MojoExecution mojoExecution, MavenSession session) {
        // Because && binds tighter than ||, the second branch needs both a missing group id and a
        // mojo group listed in the session's plugin groups. Two null group ids also match through
        // Objects.equals.
        return Objects.equals(plugin.groupId, mojoExecution.getGroupId())
                || plugin.groupId == null && session.getPluginGroups().contains(mojoExecution.getGroupId());
    }

    private boolean matchesArtifact(Plugin plugin, MojoExecution mojoExecution) {
        return Objects.equals(plugin.artifactId, mojoExecution.getArtifactId());
    }

    private boolean matchesExecution(Execution execution, MojoExecution mojoExecution) {
        // Objects.equals lets an execution entry without an id match only a mojo execution whose
        // id is also null.
        return Objects.equals(execution.id, mojoExecution.getExecutionId());
    }
}
