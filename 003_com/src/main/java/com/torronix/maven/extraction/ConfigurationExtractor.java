/*
 * Applies the per-plugin and per-execution settings from the project configuration to the running
 * mojo. It resolves the configuration for the project and session, takes the first plugin entry
 * whose group and artifact match the mojo execution, and applies it. It then applies the first
 * execution entry inside that plugin whose id matches. Both are applied through checked()
 * contexts, so every property named without an explicit value must exist on the mojo.
 * applyProperties visits inputs, outputs, local state, and then nested and iterated properties,
 * recursing into each nested entry with the same method.
 */
package com.torronix.maven.extraction;

import com.torronix.maven.cache.internal.extraction.api.ExtractorContext;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.FilePropertyBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.InputBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.LocalStateBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.OutputBuilder;
import com.torronix.maven.cache.internal.extraction.api.PropertyExtractor;
import com.torronix.maven.cache.internal.model.FileNormalization;
import com.torronix.maven.common.configuration.ProjectConfigurationResolver;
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
class ConfigurationExtractor implements PropertyExtractor {

    @Override
    public void extract(ExtractorContext<Mojo> ctx) {
        MavenSession session = ctx.getSession();
        GradleEnterpriseProjectConfiguration configuration = ProjectConfigurationResolver.resolve(ctx.getProject(), session);
        MojoExecution mojoExecution = ctx.getMojoExecution();
        // findFirst means that when several plugin entries match, only the first in configuration
        // order is applied.
        Optional<Plugin> matchedPlugin = configuration.plugins.stream()
            .filter(plugin -> matchesPlugin(plugin, mojoExecution, session))
            .findFirst();
        // Plugin-level settings are applied before execution-level ones, each through its own new
        // checked context over the same mojo.
        matchedPlugin.ifPresent(plugin -> applyProperties(plugin, ctx.checked()));

        // Execution entries are searched only inside the matched plugin, so there is no execution
        // match without a plugin match.
        Optional<Execution> matchedExecution = matchedPlugin.flatMap(plugin -> plugin.executions.stream()
            .filter(execution -> matchesExecution(execution, mojoExecution))
            .findFirst());
        matchedExecution.ifPresent(execution -> applyProperties(execution, ctx.checked()));
    }

    /**
     * Nested and iterated properties come last, and each recurses into this method with a context
     * for the named mojo property.
     */
    private void applyProperties(WithProperties source, ExtractorContext<?> ctx) {
        applyInputs(source.inputs, ctx.inputs());
        applyOutputs(source.outputs, ctx.outputs());
        applyLocalState(source.localState, ctx.localState());
        applyNestedProperties(source.nestedProperties, ctx);
        applyIteratedProperties(source.iteratedProperties, ctx);
    }

    private void applyInputs(Inputs inputs, InputBuilder ctx) {
        inputs.fileSets.forEach(fileSet -> {
            FileNormalization normalization = FileNormalization.of(fileSet.normalization.strategy, fileSet.normalization.ignoreEmptyDirectories);
            FilePropertyBuilder fileProperty;
            // With no paths configured, the files are read from the mojo property of that name,
            // which the checked context requires to exist; otherwise the configured paths are
            // passed explicitly and no check is done.
            if (fileSet.paths.isEmpty()) {
                fileProperty = ctx.fileProperty(fileSet.name);
            } else {
                fileProperty = ctx.fileProperty(fileSet.name, fileSet.paths);
            }
            // The includes and excludes property names are set only when configured, while the
            // literal include and exclude lists and the normalization are always applied.
            if (fileSet.includesProperty != null) {
                fileProperty.includesProperty(fileSet.includesProperty);
            }
            if (fileSet.excludesProperty != null) {
                fileProperty.excludesProperty(fileSet.excludesProperty);
            }
            fileProperty.includes(fileSet.includes)
                .excludes(fileSet.excludes)
                .normalization(normalization);
        });

        inputs.properties.forEach(property -> {
            // A null value means the input is read from the mojo property of that name; otherwise
            // the configured value is recorded under that name.
            if (property.value == null) {
                ctx.property(property.name);
            } else {
                ctx.property(property.name, property.value);
            }
        });

        // Each ignored name must exist on the mojo, because ctx comes from a checked context.
        inputs.ignoredProperties.forEach(ctx::ignore);
    }

    private void applyOutputs(Outputs outputs, OutputBuilder ctx) {
        outputs.files.forEach(file -> {
            if (file.path == null) {
                ctx.file(file.name);
            } else {
                ctx.file(file.name, file.path);
            }
        });
        outputs.directories.forEach(directory -> {
            if (directory.path == null) {
                ctx.directory(directory.name);
            } else {
                ctx.directory(directory.name, directory.path);
            }
        });

        // Only the presence of cacheableBecause matters; its text is not passed on. When both
        // reasons are set, cacheable() is called before notCacheableBecause.
        if (outputs.cacheableBecause != null) {
            ctx.cacheable();
        }
        if (outputs.notCacheableBecause != null) {
            ctx.notCacheableBecause(outputs.notCacheableBecause);
        }
    }

    private void applyLocalState(LocalState localState, LocalStateBuilder ctx) {
        localState.fileSets.forEach(fileSet -> {
            // Empty paths read the files from the mojo property; otherwise the configured paths
            // are used, just as for input file sets.
            if (fileSet.paths.isEmpty()) {
                ctx.files(fileSet.name);
            }
            else {
                ctx.files(fileSet.name, fileSet.paths);
            }
        });
    }
    private void applyNestedProperties(List<NestedProperty> nestedProperties, ExtractorContext<?> ctx) {
        // Each entry opens a nested context on the mojo property of its name and applies its own
        // inputs, outputs and nested entries there.
        nestedProperties.forEach(p -> ctx.nested(p.name, nested -> applyProperties(p, nested)));
    }

    private void applyIteratedProperties(List<NestedProperty> iteratedProperties, ExtractorContext<?> ctx) {
        // Object.class lets any element type through the cast, and every element of the iterable
        // or array receives the same settings from p.
        iteratedProperties.forEach(p -> ctx.iterated(
            p.name,
            Object.class,
            nested -> applyProperties(p, nested)));
    }

    private boolean matchesPlugin(Plugin plugin, MojoExecution mojoExecution, MavenSession session) {
        return matchesPluginGroup(plugin, mojoExecution, session) && matchesArtifact(plugin, mojoExecution);
    }

    private boolean matchesPluginGroup(Plugin plugin, MojoExecution mojoExecution, MavenSession session) {
        // && binds tighter than ||, so a plugin matches either on an equal groupId or, when no
        // groupId is configured, on the mojo's group being listed in the session's plugin groups.
        // With no groupId, a mojo group missing from that list does not match unless the mojo's
        // own groupId is also null.
        return Objects.equals(plugin.groupId, mojoExecution.getGroupId())
            || plugin.groupId == null && session.getPluginGroups().contains(mojoExecution.getGroupId());
    }

    private boolean matchesArtifact(Plugin plugin, MojoExecution mojoExecution) {
        return Objects.equals(plugin.artifactId, mojoExecution.getArtifactId());
    }

    private boolean matchesExecution(Execution execution, MojoExecution mojoExecution) {
        // Objects.equals makes a null execution id match only a mojo execution whose id is also
        // null.
        return Objects.equals(execution.id, mojoExecution.getExecutionId());
    }

}
