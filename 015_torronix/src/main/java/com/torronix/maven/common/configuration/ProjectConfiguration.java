/*
 * Reads a project's normalization settings from its XML model into typed properties created from
 * one registry, grouped in the same shape as the NormalizationConfiguration getters. The
 * constructor loads each property on registry.all() with the given model; field initializers,
 * including the nested settings objects, run before that body, so the properties already exist
 * when it runs. Unlike DevelocityConfiguration.initialize there is no second pass with a property
 * evaluator, so values come only from the model or the defaults.
 */
package com.torronix.maven.common.configuration;

import com.torronix.maven.common.configuration.model.DevelocityProjectXmlConfiguration;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@MavenExtensionComponent
@KeepNonTransientFieldNames
public class ProjectConfiguration {

    /**
     * One shared static token for the List<String> properties; being static, it is ready before
     * any instance field uses it.
     */
    private static final TypeToken<List<String>> stringListType = new TypeToken<List<String>>() {};

    /**
     * Declared before normalization, whose nested classes call registry.ofType while being built.
     */
    private final ConfigurationProperty.ConfigurationRegistry<DevelocityProjectXmlConfiguration> registry = ConfigurationProperty.createRegistry();

    final ProjectNormalization normalization = new ProjectNormalization();

    public ProjectConfiguration(DevelocityProjectXmlConfiguration xmlConfiguration) {
        // An exception from any load propagates straight out of the constructor; nothing gathers
        // exceptions here.
        registry.all().forEach(property -> property.load(xmlConfiguration));
    }

    @KeepNonTransientFieldNames
    class ProjectNormalization {
        final ProjectRuntimeClassPath runtimeClassPath = new ProjectRuntimeClassPath();
        final ProjectSystemProperties systemProperties = new ProjectSystemProperties();

        @KeepNonTransientFieldNames
        class ProjectSystemProperties {
            final ConfigurationProperty<DevelocityProjectXmlConfiguration, List<String>> ignoredKeys = registry.ofType(ProjectConfiguration.stringListType)
                .map(c -> c.normalization.systemProperties.ignoredKeys)
                .withDefault(ArrayList::new);
        }

        @KeepNonTransientFieldNames
        class ProjectRuntimeClassPath {
            final ConfigurationProperty<DevelocityProjectXmlConfiguration, List<String>> ignoredFiles = registry.ofType(ProjectConfiguration.stringListType)
                .map(c -> c.normalization.runtimeClassPath.ignoredFiles)
                .withDefault(ArrayList::new);
            final ProjectMetaInf metaInf = new ProjectMetaInf();
            /**
             * Each model entry becomes a ProjectPropertiesNormalization with the same path and the
             * same ignoredProperties list object, kept in model order; an empty model list gives
             * an empty result.
             */
            final ConfigurationProperty<DevelocityProjectXmlConfiguration, List<ProjectPropertiesNormalization>> propertiesNormalizations = registry.ofType(new TypeToken<List<ProjectPropertiesNormalization>>() {})
                .map(c -> c.normalization.runtimeClassPath.propertiesNormalizations.stream().map(normalization -> new ProjectPropertiesNormalization(normalization.path, normalization.ignoredProperties)).collect(Collectors.toList()))
                .withDefault(ArrayList::new);

            @KeepNonTransientFieldNames
            class ProjectMetaInf {
                final ConfigurationProperty<DevelocityProjectXmlConfiguration, List<String>> ignoredAttributes = registry.ofType(ProjectConfiguration.stringListType)
                    .map(c -> c.normalization.runtimeClassPath.metaInf.ignoredAttributes)
                    .withDefault(ArrayList::new);
                final ConfigurationProperty<DevelocityProjectXmlConfiguration, List<String>> ignoredProperties = registry.ofType(ProjectConfiguration.stringListType)
                    .map(c -> c.normalization.runtimeClassPath.metaInf.ignoredProperties)
                    .withDefault(ArrayList::new);
                /**
                 * Both META-INF flags default to false.
                 */
                final ConfigurationProperty<DevelocityProjectXmlConfiguration, Boolean> ignoreManifest = registry.ofType(Boolean.class)
                    .map(c -> c.normalization.runtimeClassPath.metaInf.ignoreManifest)
                    .withDefault(false);
                final ConfigurationProperty<DevelocityProjectXmlConfiguration, Boolean> ignoreCompletely = registry.ofType(Boolean.class)
                    .map(c -> c.normalization.runtimeClassPath.metaInf.ignoreCompletely)
                    .withDefault(false);
            }

            @KeepNonTransientFieldNames
            class ProjectPropertiesNormalization implements NormalizationConfiguration.NormalizationSettings.RuntimeClassPathSettings.PropertiesNormalizationSettings {

                final String path;
                final List<String> ignoredProperties;

                ProjectPropertiesNormalization(String path, List<String> ignoredProperties) {
                    this.path = path;
                    this.ignoredProperties = ignoredProperties;
                }

                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public List<String> getIgnoredProperties() {
                    return ignoredProperties;
                }
            }
        }
    }
}
