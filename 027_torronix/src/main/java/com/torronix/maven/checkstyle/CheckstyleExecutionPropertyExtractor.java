package com.torronix.maven.checkstyle;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.core.cache.fingerprint.ConfigMode;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.PlexusResource;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.ResourceManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.ResourceNotFoundException;
import com.torronix.nullability.Nullable;
import com.torronix.scan.common.util.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.model.Resource;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.StringUtils;

class CheckstyleExecutionPropertyExtractor {

    /**
     * Plugin versions below this use the single sourceDirectory property when it is set.
     */
    private static final Version checkstyleVersion = Version.parse("3.0.0");

    private static final TypeToken<List<String>> stringListType = new TypeToken<List<String>>() {
    };
    private static final TypeToken<List<Resource>> resourceListType = new TypeToken<List<Resource>>() {
    };

    private final Provider<ResourceManager> resourceManagerProvider;

    @Inject
    CheckstyleExecutionPropertyExtractor(Provider<ResourceManager> resourceManagerProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
    }

    /**
     * Order: output-file diagnostics, then cache-file attributes, then checker inputs.
     */
    void configure(ConfigContext<Mojo> ctx, MojoReflector reflector, InputFileStrategy inputFileStrategy) {
        configureOutputFile(ctx);
        configureCacheFiles(ctx);
        configureChecker(ctx, reflector, inputFileStrategy);
    }

    private void configureOutputFile(ConfigContext<Mojo> ctx) {
        ctx.getDiagnostics()
            .addLabel("outputFile")
            .addLabel("useFile")
            .markSupported();
    }

    /**
     * Copies of config, suppressions, header and properties files are written into the build
     * directory; they are recorded as cacheFile attributes.
     */
    private void configureCacheFiles(ConfigContext<Mojo> ctx) {
        File targetDir = new File(ctx.getProject().getBuild().getDirectory());
        ctx.getAttributes().addLabel("cacheFile")
            .withValue("configFileCopy", new File(targetDir, "checkstyle-checker.xml"))
            .withValue("suppressionsFileCopy", new File(targetDir, "checkstyle-suppressions.xml"))
            .withValue("headerFileCopy", new File(targetDir, "checkstyle-header.txt"))
            .withValue("propertiesFileCopy", new File(targetDir, "checkstyle-checker.properties"));
    }

    private void configureChecker(ConfigContext<Mojo> ctx, MojoReflector reflector, InputFileStrategy inputFileStrategy) {
        ctx.getInputs()
            .ignore("consoleOutput")
            .ignore("reactorProjects")
            .addLabel("encoding")
            .addLabel("suppressionsFileExpression")
            .addLabel("omitIgnoredModules")
            .addLabel("failsOnError")
            .addLabel("propertyExpansion")
            .addLabel("outputFileFormat");

        configureSourceDirectories(ctx, reflector, inputFileStrategy);
        configureResources(ctx, reflector, inputFileStrategy);
        configureLocations(ctx, reflector);
    }

    private void configureSourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector, InputFileStrategy inputFileStrategy) {
        ctx.getInputs()
            .ignore("sourceDirectory")
            .ignore("testSourceDirectory")
            .addFiles("sourceDirectories", inputFileStrategy.sourceDirectories(ctx, reflector))
            .addLabel("includes")
            .removeLabel("excludes")
            .withDisposition(ConfigMode.of(true));

        ReflectedValue<Object> includeTestSourceDirectoryProperty = reflector.property("includeTestSourceDirectory");
        includeTestSourceDirectoryProperty.declareIn(ctx.getInputs());
        // Test sources count as inputs only when includeTestSourceDirectory is exactly Boolean
        // true; any other value, including absent, ignores them.
        if (includeTestSourceDirectoryProperty.matches(Predicate.isEqual(true))) {
            ctx.getInputs()
                .addFiles("testSourceDirectories", inputFileStrategy.testSourceDirectories(ctx, reflector))
                .addLabel("includes")
                .removeLabel("excludes")
                .withDisposition(ConfigMode.of(true));
        } else {
            ctx.getInputs().ignore("testSourceDirectories");
        }
    }

    private void configureResources(ConfigContext<Mojo> ctx, MojoReflector reflector, InputFileStrategy inputFileStrategy) {
        configureResourceSet(ctx, reflector, "includeResources", "resources", inputFileStrategy::resources);
        configureResourceSet(ctx, reflector, "includeTestResources", "testResources", inputFileStrategy::testResources);
    }

    private void configureResourceSet(
        ConfigContext<Mojo> ctx,
        MojoReflector reflector,
        String includePropertyName,
        String resourcesPropertyName,
        Function<MojoReflector, List<Resource>> resourceProvider
    ) {
        // The flag and raw resource list are ignored here; when included, resources are instead
        // tracked per entry as file sets below.
        ctx.getInputs()
            .ignore(includePropertyName)
            .ignore(resourcesPropertyName);

        ReflectedValue<List<String>> resourceIncludes = reflector.property("resourceIncludes", stringListType);
        resourceIncludes.declareIn(ctx.getInputs());
        ReflectedValue<List<String>> resourceExcludes = reflector.property("resourceExcludes", stringListType);
        resourceExcludes.declareIn(ctx.getInputs());

        // Only a value equal to true includes the resource set; nothing is added otherwise.
        if (reflector.property(includePropertyName).matches(Predicate.isEqual(true))) {
            ctx.configureIterable(
                resourcesPropertyName,
                resourceProvider.apply(reflector),
                nested -> this.configureResourceEntry(nested, resourceIncludes, resourceExcludes)
            );
        }
    }

    private void configureResourceEntry(ConfigContext<Resource> ctx, ReflectedValue<List<String>> resourceIncludes, ReflectedValue<List<String>> resourceExcludes) {
        Resource resource = ctx.getValue();
        ConfigContext.Labels resourceDirectory = ctx.getInputs()
            .addFiles("directory", resource.getDirectory());
        // Each directory is filtered by the mojo-wide resourceIncludes and resourceExcludes,
        // shared by all entries.
        resourceIncludes.applyTo(resourceDirectory);
        resourceExcludes.applyAsExcludesTo(resourceDirectory);
        resourceDirectory.addLabel("includes")
            .addLabel("excludes")
            .withDisposition(ConfigMode.of(true));
    }

    private void configureLocations(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        ReflectedValue<String> configLocationProperty = reflector.property("configLocation", String.class);
        ReflectedValue<String> suppressionsLocationProperty = reflector.property("suppressionsLocation", String.class);
        ReflectedValue<String> propertiesLocationProperty = reflector.property("propertiesLocation", String.class);
        ReflectedValue<String> headerLocationProperty = reflector.property("headerLocation", String.class);
        // the maven_checks.xml configuration is paired with maven-header.txt instead of the default LICENSE.txt
        if (headerLocationProperty.isAvailable() && configLocationProperty.isAvailable() && "config/maven_checks.xml".equals(configLocationProperty.orNull()) && "LICENSE.txt".equals(headerLocationProperty.orNull())) {
            headerLocationProperty = ReflectedValue.of(headerLocationProperty.name(), "config/maven-header.txt");
        }
        this.applyLocations(ctx, Arrays.asList(configLocationProperty, headerLocationProperty, suppressionsLocationProperty, propertiesLocationProperty));
    }

    private void applyLocations(ConfigContext<Mojo> ctx, List<ReflectedValue<String>> properties) {
        // The resource manager is only created if at least one location property is available.
        if (properties.stream().anyMatch(ReflectedValue::isAvailable)) {
            ResourceManager resourceManager = createResourceManager(ctx);
            properties.stream()
                .filter(ReflectedValue::isAvailable)
                .forEach(property -> resolveLocation(ctx, resourceManager, property));
        }
    }

    private void resolveLocation(ConfigContext<Mojo> ctx, ResourceManager resourceManager, ReflectedValue<String> property) {
        // An empty or null location contributes nothing, so the property is ignored.
        if (StringUtils.isEmpty(property.orNull())) {
            ctx.getInputs().ignore(property.name());
            return;
        }

        try {
            PlexusResource resource = resourceManager.getResource(property.orNull());
            // Local files are fingerprinted by content; jar URLs by the location string; other
            // URLs by the bytes read from the stream.
            if (resource.getFile() != null) {
                ctx.getInputs()
                    .addFiles(property.name(), resource.getFile())
                    .withDisposition(ConfigMode.DEFAULT);
            } else if (resource.getURL() != null && "jar".equalsIgnoreCase(resource.getURL().getProtocol())) {
                ctx.getInputs().withValue(property.name(), property.orNull());
            } else {
                try (InputStream in = resource.getInputStream()) {
                    ctx.getInputs().withValue(property.name(), IOUtils.toByteArray(in));
                }
            }
        } catch (ResourceNotFoundException ignore) {
            // An unresolvable location is still tracked by its string so changes to it alter the
            // inputs.
            ctx.getInputs().withValue(property.name(), property.orNull());
        } catch (IOException e) {
            // Read failures abort configuration instead of producing an incomplete fingerprint.
            throw new UncheckedIOException(String.format("Failed to resolve resource for property '%s'.", property.name()), e);
        }
    }

    private ResourceManager createResourceManager(ConfigContext<Mojo> ctx) {
        ResourceManager resourceManager = this.resourceManagerProvider.get();
        MavenProject project = ctx.getProject();
        resourceManager.setOutputDirectory(new File(project.getBuild().getDirectory()));
        MavenProject parent = project;
        // Adds the directory of each POM from this project up through its parents as a file search
        // path; stops at the first project without a POM file.
        while (parent != null && parent.getFile() != null) {
            File dir = parent.getFile().getParentFile();
            resourceManager.addSearchPath("file", dir.getAbsolutePath());
            parent = parent.getParent();
        }
        // Registered last, after the file search paths.
        resourceManager.addSearchPath("url", "");
        return resourceManager;
    }

    enum InputFileStrategy {
        PROJECT {
            @Override
            List<String> sourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector) {
                return resolveDirectories(ctx, reflector, "sourceDirectory", "sourceDirectories");
            }

            @Override
            List<String> testSourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector) {
                return resolveDirectories(ctx, reflector, "testSourceDirectory", "testSourceDirectories");
            }

            @Override
            List<Resource> resources(MojoReflector reflector) {
                return reflector.property("resources", resourceListType).orNull();
            }

            @Override
            List<Resource> testResources(MojoReflector reflector) {
                ReflectedValue<List<Resource>> testResources = reflector.property("testResources", resourceListType);
                // Returns null when the property is not available on this mojo version.
                return testResources.isAvailable() ? testResources.orNull() : null;
            }

            @Nullable
            private List<String> resolveDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector, String singleDirPropertyName, String dirListPropertyName) {
                ReflectedValue<File> sourceDirectoryProperty = reflector.property(singleDirPropertyName, File.class);
                // plugin versions before 3.0.0 use the single directory property when it is set
                if (Version.parse(ctx.getMojoExecution().getVersion()).compare(checkstyleVersion) < 0) {
                    // A null single directory falls through to the directory list.
                    if (sourceDirectoryProperty.isAvailable() && sourceDirectoryProperty.orNull() != null) {
                        return Collections.singletonList(sourceDirectoryProperty.get().getAbsolutePath());
                    }
                }
                return reflector.property(dirListPropertyName, stringListType).orNull();
            }
        },
        AGGREGATOR {
            @Override
            List<String> sourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector) {
                return collectFromReactor(reflector, MavenProject::getCompileSourceRoots);
            }

            @Override
            List<String> testSourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector) {
                return collectFromReactor(reflector, MavenProject::getTestCompileSourceRoots);
            }

            @Nullable
            @Override
            List<Resource> resources(MojoReflector reflector) {
                return collectFromReactor(reflector, MavenProject::getResources);
            }

            @Nullable
            @Override
            List<Resource> testResources(MojoReflector reflector) {
                return collectFromReactor(reflector, MavenProject::getTestResources);
            }

            @Nullable
            private <T> List<T> collectFromReactor(MojoReflector reflector, Function<MavenProject, List<T>> mapper) {
                // Returns null when reactorProjects is unavailable; otherwise an immutable
                // flattened list over all reactor projects.
                return reflector.property("reactorProjects", new TypeToken<List<MavenProject>>() {
                    })
                    .map(reactorProjects -> reactorProjects.stream()
                        .map(mapper)
                        .flatMap(Collection::stream)
                        .collect(ImmutableList.toImmutableList()))
                    .orNull();
            }
        };

        @Nullable
        abstract List<String> sourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector);

        @Nullable
        abstract List<String> testSourceDirectories(ConfigContext<Mojo> ctx, MojoReflector reflector);

        @Nullable
        abstract List<Resource> resources(MojoReflector reflector);

        @Nullable
        abstract List<Resource> testResources(MojoReflector reflector);
    }
}
