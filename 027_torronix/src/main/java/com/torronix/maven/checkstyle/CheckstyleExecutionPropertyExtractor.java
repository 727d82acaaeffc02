package com.torronix.maven.checkstyle;

import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.PlexusResource;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.ResourceManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.ResourceNotFoundException;
import com.torronix.nullability.Nullable;
import com.torronix.enterprise.version.VersionNumber;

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
     * Threshold compared against the execution's plugin version in resolveDirectories; below it, a
     * set single-directory property is used instead of the list property.
     */
    private static final VersionNumber checkstyleVersion = VersionNumber.parse("3.0.0");

    /**
     * Type tokens keep the generic element type for reflector lookups, which a plain Class cannot
     * express.
     */
    private static final TypeToken<List<String>> stringListType = new TypeToken<List<String>>() {
    };
    private static final TypeToken<List<Resource>> resourceListType = new TypeToken<List<Resource>>() {
    };

    /**
     * A ResourceManager is taken from this provider inside createResourceManager, which runs only
     * when at least one location property is present.
     */
    private final Provider<ResourceManager> resourceManagerProvider;

    @Inject
    CheckstyleExecutionPropertyExtractor(Provider<ResourceManager> resourceManagerProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
    }

    /**
     * Steps run in this order, and configureChecker goes on to directories, resources and
     * locations.
     */
    void configure(MojoContext<Mojo> ctx, Reflector reflector, InputFileStrategy inputFileStrategy) {
        configureOutputFile(ctx);
        configureCacheFiles(ctx);
        configureChecker(ctx, reflector, inputFileStrategy);
    }

    private void configureOutputFile(MojoContext<Mojo> ctx) {
        ctx.propertyBuilder()
            .require("outputFile")
            .require("useFile")
            .validate();
    }

    private void configureCacheFiles(MojoContext<Mojo> ctx) {
        File targetDir = new File(ctx.getProject().getBuild().getDirectory());
        ctx.valueBuilder().named("cacheFile")
            .withValue("configFileCopy", new File(targetDir, "checkstyle-checker.xml"))
            .withValue("suppressionsFileCopy", new File(targetDir, "checkstyle-suppressions.xml"))
            .withValue("headerFileCopy", new File(targetDir, "checkstyle-header.txt"))
            .withValue("propertiesFileCopy", new File(targetDir, "checkstyle-checker.properties"));
    }

    private void configureChecker(MojoContext<Mojo> ctx, Reflector reflector, InputFileStrategy inputFileStrategy) {
        // consoleOutput and reactorProjects are declared excluded, while these checker flags are
        // recorded as plain properties. The AGGREGATOR strategy still reads reactorProjects
        // through the reflector.
        ctx.builder()
            .excludes("consoleOutput")
            .excludes("reactorProjects")
            .property("encoding")
            .property("suppressionsFileExpression")
            .property("omitIgnoredModules")
            .property("failsOnError")
            .property("propertyExpansion")
            .property("outputFileFormat");

        configureSourceDirectories(ctx, reflector, inputFileStrategy);
        configureResources(ctx, reflector, inputFileStrategy);
        configureLocations(ctx, reflector);
    }

    private void configureSourceDirectories(MojoContext<Mojo> ctx, Reflector reflector, InputFileStrategy inputFileStrategy) {
        // The raw sourceDirectory and testSourceDirectory settings are excluded because the
        // strategy supplies the resolved list under sourceDirectories. That list is filtered by
        // the includes and excludes patterns and normalized by relative path.
        ctx.builder()
            .excludes("sourceDirectory")
            .excludes("testSourceDirectory")
            .includesValue("sourceDirectories", inputFileStrategy.sourceDirectories(ctx, reflector))
            .include("includes")
            .exclude("excludes")
            .normalizeWith(PredefinedNormalization.RELATIVE_PATH);

        PropertyValue<Object> includeTestSourceDirectoryProperty = reflector.getProperty("includeTestSourceDirectory");
        // The flag itself is recorded whatever its value.
        includeTestSourceDirectoryProperty.applyTo(ctx.builder());
        // Test directories are added only when matches reports a value equal to Boolean true;
        // otherwise testSourceDirectories is declared excluded.
        if (includeTestSourceDirectoryProperty.matches(Predicate.isEqual(true))) {
            ctx.builder()
                .includesValue("testSourceDirectories", inputFileStrategy.testSourceDirectories(ctx, reflector))
                .include("includes")
                .exclude("excludes")
                .normalizeWith(PredefinedNormalization.RELATIVE_PATH);
        } else {
            ctx.builder().excludes("testSourceDirectories");
        }
    }

    private void configureResources(MojoContext<Mojo> ctx, Reflector reflector, InputFileStrategy inputFileStrategy) {
        // Called once for main and once for test resources, each with its own flag, property name
        // and strategy method.
        configureResourceSet(ctx, reflector, "includeResources", "resources", inputFileStrategy::resources);
        configureResourceSet(ctx, reflector, "includeTestResources", "testResources", inputFileStrategy::testResources);
    }

    private void configureResourceSet(
        MojoContext<Mojo> ctx,
        Reflector reflector,
        String includePropertyName,
        String resourcesPropertyName,
        Function<Reflector, List<Resource>> resourceProvider
    ) {
        // The flag and the raw resource list are excluded in either case; any resources that count
        // are added below as nested entries.
        ctx.builder()
            .excludes(includePropertyName)
            .excludes(resourcesPropertyName);

        // resourceIncludes and resourceExcludes are recorded here and also handed to each nested
        // entry, where they shape that resource directory's file selection.
        PropertyValue<List<String>> resourceIncludes = reflector.getProperty("resourceIncludes", stringListType);
        resourceIncludes.applyTo(ctx.builder());
        PropertyValue<List<String>> resourceExcludes = reflector.getProperty("resourceExcludes", stringListType);
        resourceExcludes.applyTo(ctx.builder());

        // For example, includeTestResources true with two test Resource entries gives two nested
        // contexts under testResources, each set up by configureResourceEntry.
        if (reflector.getProperty(includePropertyName).matches(Predicate.isEqual(true))) {
            ctx.<Resource>withProperty(
                resourcesPropertyName,
                resourceProvider.apply(reflector),
                nested -> this.configureResourceEntry(nested, resourceIncludes, resourceExcludes)
            );
        }
    }

    private void configureResourceEntry(MojoContext<Resource> ctx, PropertyValue<List<String>> resourceIncludes, PropertyValue<List<String>> resourceExcludes) {
        // In this nested context the value returned by getMojo is a single Resource.
        Resource resource = ctx.getMojo();
        MojoContext.SelectionBuilder resourceDirectory = ctx.builder()
            .includesValue("directory", resource.getDirectory());
        // The plugin-level patterns are added to the directory selection before the nested
        // context's own includes and excludes.
        resourceIncludes.includeListFrom(resourceDirectory);
        resourceExcludes.excludeListFrom(resourceDirectory);
        resourceDirectory.include("includes")
            .exclude("excludes")
            .normalizeWith(PredefinedNormalization.RELATIVE_PATH);
    }

    private void configureLocations(MojoContext<Mojo> ctx, Reflector reflector) {
        // All four locations are read as strings; a property that is not present is skipped by
        // applyLocations.
        PropertyValue<String> configLocationProperty = reflector.getProperty("configLocation", String.class);
        PropertyValue<String> suppressionsLocationProperty = reflector.getProperty("suppressionsLocation", String.class);
        PropertyValue<String> propertiesLocationProperty = reflector.getProperty("propertiesLocation", String.class);
        PropertyValue<String> headerLocationProperty = reflector.getProperty("headerLocation", String.class);
        // the maven_checks.xml configuration is paired with maven-header.txt instead of the default LICENSE.txt
        if (headerLocationProperty.isPresent() && configLocationProperty.isPresent() && "config/maven_checks.xml".equals(configLocationProperty.getValue()) && "LICENSE.txt".equals(headerLocationProperty.getValue())) {
            headerLocationProperty = PropertyValue.of(headerLocationProperty.getName(), "config/maven-header.txt");
        }
        // The list order is config, header, suppressions, properties, and resolveLocation handles
        // them in that order.
        this.applyLocations(ctx, Arrays.asList(configLocationProperty, headerLocationProperty, suppressionsLocationProperty, propertiesLocationProperty));
    }

    private void applyLocations(MojoContext<Mojo> ctx, List<PropertyValue<String>> properties) {
        // No ResourceManager is built when no location property is present.
        if (properties.stream().anyMatch(PropertyValue::isPresent)) {
            ResourceManager resourceManager = createResourceManager(ctx);
            properties.stream()
                .filter(PropertyValue::isPresent)
                .forEach(property -> resolveLocation(ctx, resourceManager, property));
        }
    }

    private void resolveLocation(MojoContext<Mojo> ctx, ResourceManager resourceManager, PropertyValue<String> property) {
        // An empty or null location string is declared excluded rather than looked up.
        if (StringUtils.isEmpty(property.getValue())) {
            ctx.builder().excludes(property.getName());
            return;
        }

        try {
            PlexusResource resource = resourceManager.getResource(property.getValue());
            // A resource backed by a local file becomes a file input with classpath normalization.
            if (resource.getFile() != null) {
                ctx.builder()
                    .includesValue(property.getName(), resource.getFile())
                    .normalizeWith(PredefinedNormalization.CLASSPATH);
            } else if (resource.getURL() != null && "jar".equalsIgnoreCase(resource.getURL().getProtocol())) {
                // A resource inside a jar is recorded only by its location string, not by its
                // content.
                ctx.builder().propertyValue(property.getName(), property.getValue());
            } else {
                // Any other resource, such as a non-jar URL, is read in full and recorded as
                // bytes; try-with-resources closes the stream.
                try (InputStream in = resource.getInputStream()) {
                    ctx.builder().propertyValue(property.getName(), IOUtils.toByteArray(in));
                }
            }
        } catch (ResourceNotFoundException ignore) {
            // A location the manager cannot find is kept as the raw string, so it still counts and
            // the build does not fail.
            ctx.builder().propertyValue(property.getName(), property.getValue());
        } catch (IOException e) {
            // A read failure surfaces as an UncheckedIOException that names the property.
            throw new UncheckedIOException(String.format("Failed to resolve resource for property '%s'.", property.getName()), e);
        }
    }

    private ResourceManager createResourceManager(MojoContext<Mojo> ctx) {
        ResourceManager resourceManager = this.resourceManagerProvider.get();
        MavenProject project = ctx.getProject();
        // The build directory becomes the manager's output directory.
        resourceManager.setOutputDirectory(new File(project.getBuild().getDirectory()));
        MavenProject parent = project;
        // Walks from this project up through getParent, adding each POM's directory as a file
        // search path. For example, module/pom.xml with parent pom.xml adds the module directory,
        // then the root. The walk stops at the first project with no POM file, or when no parent
        // is left.
        while (parent != null && parent.getFile() != null) {
            File dir = parent.getFile().getParentFile();
            resourceManager.addSearchPath("file", dir.getAbsolutePath());
            parent = parent.getParent();
        }
        // A url search path is added after all file paths.
        resourceManager.addSearchPath("url", "");
        return resourceManager;
    }

    /**
     * Each constant supplies source directories, test source directories, resources and test
     * resources to the extractor; any of these may be null.
     */
    enum InputFileStrategy {
        PROJECT {
            @Override
            List<String> sourceDirectories(MojoContext<Mojo> ctx, Reflector reflector) {
                // Reads the mojo's own properties, applying the pre-3.0.0 single-directory rule in
                // resolveDirectories.
                return resolveDirectories(ctx, reflector, "sourceDirectory", "sourceDirectories");
            }

            @Override
            List<String> testSourceDirectories(MojoContext<Mojo> ctx, Reflector reflector) {
                return resolveDirectories(ctx, reflector, "testSourceDirectory", "testSourceDirectories");
            }

            @Override
            List<Resource> resources(Reflector reflector) {
                // Returns the resources property value as read.
                return reflector.getProperty("resources", resourceListType).getValue();
            }

            @Override
            List<Resource> testResources(Reflector reflector) {
                PropertyValue<List<Resource>> testResources = reflector.getProperty("testResources", resourceListType);
                // Returns null when the testResources property is not present.
                return testResources.isPresent() ? testResources.getValue() : null;
            }

            @Nullable
            private List<String> resolveDirectories(MojoContext<Mojo> ctx, Reflector reflector, String singleDirPropertyName, String dirListPropertyName) {
                PropertyValue<File> sourceDirectoryProperty = reflector.getProperty(singleDirPropertyName, File.class);
                // plugin versions before 3.0.0 use the single directory property when it is set
                if (VersionNumber.parse(ctx.getExecution().getVersion()).compareTo(checkstyleVersion) < 0) {
                    // A present but null single directory falls through to the list property.
                    if (sourceDirectoryProperty.isPresent() && sourceDirectoryProperty.getValue() != null) {
                        return Collections.singletonList(sourceDirectoryProperty.getRequired().getAbsolutePath());
                    }
                }
                return reflector.getProperty(dirListPropertyName, stringListType).getValue();
            }
        },
        AGGREGATOR {
            @Override
            List<String> sourceDirectories(MojoContext<Mojo> ctx, Reflector reflector) {
                // Uses each reactor project's compile source roots instead of the mojo's directory
                // settings.
                return collectFromReactor(reflector, MavenProject::getCompileSourceRoots);
            }

            @Override
            List<String> testSourceDirectories(MojoContext<Mojo> ctx, Reflector reflector) {
                return collectFromReactor(reflector, MavenProject::getTestCompileSourceRoots);
            }

            @Nullable
            @Override
            List<Resource> resources(Reflector reflector) {
                return collectFromReactor(reflector, MavenProject::getResources);
            }

            @Nullable
            @Override
            List<Resource> testResources(Reflector reflector) {
                return collectFromReactor(reflector, MavenProject::getTestResources);
            }

            @Nullable
            private <T> List<T> collectFromReactor(Reflector reflector, Function<MavenProject, List<T>> mapper) {
                // Each reactor project's list is mapped and flattened, in reactor order, into one
                // immutable list. For example, two modules with one source root each give two
                // entries, first module first.
                return reflector.getProperty("reactorProjects", new TypeToken<List<MavenProject>>() {
                    })
                    .map(reactorProjects -> reactorProjects.stream()
                        .map(mapper)
                        .flatMap(Collection::stream)
                        .collect(ImmutableList.toImmutableList()))
                    .getValue();
            }
        };

        @Nullable
        abstract List<String> sourceDirectories(MojoContext<Mojo> ctx, Reflector reflector);

        @Nullable
        abstract List<String> testSourceDirectories(MojoContext<Mojo> ctx, Reflector reflector);

        @Nullable
        abstract List<Resource> resources(Reflector reflector);

        @Nullable
        abstract List<Resource> testResources(Reflector reflector);
    }
}
