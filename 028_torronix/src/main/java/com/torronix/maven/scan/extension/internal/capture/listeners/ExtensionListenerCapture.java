/*
 * Finds the Maven extension listener classes present in a build and reports them grouped by the
 * jar and class loader that supplied them. register adds three handlers to the capture registry.
 * The execution request seeds a shared ListenerRegistry and stores the maven.ext.class.path value.
 * A SessionStarted execution event rescans inside each project class realm and adds the request's
 * installed execution listener. The execution result groups every collected class by code source
 * and emits one MvnExtension_1_0 per group. The result handler reads the registry and class-path
 * holder from the handler context, so the request handler has to run first.
 */
package com.torronix.maven.scan.extension.internal.capture.listeners;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ArrayListMultimap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ListMultimap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Multimap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.MultimapBuilder;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.SetMultimap;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.registry.CaptureRegistry;
import com.torronix.scan.eventmodel.maven.extensions.MvnExtensionListenerType_1;
import com.torronix.scan.eventmodel.maven.extensions.MvnExtensionListener_1_0;
import com.torronix.scan.eventmodel.maven.extensions.MvnExtension_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.identity.ExtensionIdResolver;
import com.torronix.scan.plugin.internal.identity.ExtensionIdSpec;
import com.torronix.scan.plugin.internal.identity.ExtensionIdentifiable;
import com.torronix.scan.plugin.internal.identity.ExtensionServices;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;

import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.ExecutionListener;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.ProjectExecutionListener;
import org.apache.maven.execution.scope.WeakMojoExecutionListener;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.repository.ComponentDescriptor;

public final class ExtensionListenerCapture {
    /**
     * Read from the execution request's system properties and later passed to ExtensionMetadata to
     * place classes loaded through the maven.ext realm.
     */
    private static final String MAVEN_EXT_CLASS_PATH_PROPERTY = "maven.ext.class.path";
    /**
     * Gives the emitted listener list a fixed order, independent of the hash-based grouping that
     * produced it.
     */
    private static final Comparator<MvnExtensionListener_1_0> BY_CLASS_NAME = Comparator.comparing(listener -> listener.className);

    public static void register(EventSink eventSink, CaptureRegistry registry, PlexusContainer container,
                                BuildScanLogger logger) {
        // One resolver serves every MvnExtension_1_0 emitted by this registration.
        ExtensionIdResolver idResolver = ExtensionServices.idResolver();
        registry
            .register(
                MavenExecutionRequest.class,
                event -> ListenerDiscovery.fromRequest(event, container, logger),
                (discovery, event, ctx) -> {
                    // Stored here because the result handler reads it back with ctx.get; the held
                    // value is null when the property is unset.
                    ctx.put(MavenExtClassPathHolder.class, MavenExtClassPathHolder.fromEvent(discovery));
                    // The request handler is the only place a ListenerRegistry is created; the
                    // SessionStarted handler merges its second scan into this same instance.
                    ctx.add(new ListenerRegistry()).listenersByType.putAll(discovery.listenersByType);
                })
            .register(
                ExecutionEvent.class,
                event -> ListenerDiscovery.fromEvent(event, container, logger),
                (discovery, event, ctx) -> ctx.get(ListenerRegistry.class).listenersByType.putAll(discovery.listenersByType)
            )
            .register(
                MavenExecutionResult.class,
                (result, event, ctx) -> {
                    // Built once per result and reused for every code-source group below.
                    ExtensionMetadata metadata = ExtensionMetadata.create(ctx.get(FileRefFactory.class), logger, ctx.get(MavenExtClassPathHolder.class).mavenExtClassPath);
                    Multimap<MvnExtensionListenerType_1, Class<?>> listenersByType = ctx.get(ListenerRegistry.class).listenersByType;
                    // Each group becomes one event, so two listener classes from the same jar and
                    // realm produce a single MvnExtension_1_0 that lists both.
                    groupByCodeSource(listenersByType).forEach((codeSourceKey, ls) -> {
                        ExtensionMetadata.ExtensionMetadataEntry metadataEntry = metadata.resolve(codeSourceKey);
                        // These five metadata values are what describe() hands to the id resolver.
                        ExtensionIdentity identity = new ExtensionIdentity(metadataEntry.groupId, metadataEntry.artifactId, metadataEntry.version, metadataEntry.realmName, metadataEntry.extensionFileName);
                        eventSink.emit(event, new MvnExtension_1_0(
                            idResolver.resolve(identity),
                            metadataEntry.groupId,
                            metadataEntry.artifactId,
                            metadataEntry.version,
                            metadataEntry.applicationType,
                            metadataEntry.realmName,
                            metadataEntry.fileRef,
                            toListenerDescriptors(ls)
                        ));
                    });
                });
    }

    /**
     * Entries whose class has no code source are filtered out and never reported. The key pairs
     * code source with class loader, so one jar loaded into two realms yields two groups. Each
     * group keeps one entry per (type, class) pair, so a class registered under three types
     * appears three times until toListenerDescriptors merges it.
     */
    private static Map<CodeSourceKey, List<Map.Entry<MvnExtensionListenerType_1, Class<?>>>> groupByCodeSource(Multimap<MvnExtensionListenerType_1, Class<?>> listenersByType) {
        return listenersByType.entries()
            .stream()
            .filter(entry ->
                entry.getValue()
                    .getProtectionDomain()
                    .getCodeSource() != null)
            .collect(
                Collectors.groupingBy(entry ->
                    new CodeSourceKey(entry.getValue().getProtectionDomain().getCodeSource(), entry.getValue().getClassLoader()))
            );
    }

    /**
     * Merges entries by class name. Example: Foo as EVENT_SPY plus Foo as MOJO_EXECUTION_LISTENER
     * becomes one descriptor Foo with both types. Types are sorted by enum declaration order, and
     * descriptors are sorted by class name.
     */
    private static List<MvnExtensionListener_1_0> toListenerDescriptors(List<Map.Entry<MvnExtensionListenerType_1, Class<?>>> listeners) {
        List<ListenerGroup> groups = new ArrayList<>();
        listeners
            .forEach(entry -> {
                // Linear search over the groups built so far; matching is by class name, not by
                // Class identity.
                Optional<ListenerGroup> existing = groups.stream().filter(candidate -> Objects.equals(candidate.className, entry.getValue().getName())).findFirst();
                if (existing.isPresent()) {
                    existing.get().listenerTypes.add(entry.getKey());
                } else {
                    ListenerGroup group = new ListenerGroup(entry.getValue().getName());
                    group.listenerTypes.add(entry.getKey());
                    groups.add(group);
                }
            });
        return groups.stream()
            .map(group -> new MvnExtensionListener_1_0(
                group.className,
                group.listenerTypes.stream().sorted().collect(Collectors.toList())
            ))
            .sorted(BY_CLASS_NAME)
            .collect(Collectors.toList());
    }

    /**
     * Wraps the nullable class-path string so it can be stored in the handler context under its
     * own class key.
     */
    static final class MavenExtClassPathHolder {
        @Nullable private final String mavenExtClassPath;

        MavenExtClassPathHolder(@Nullable String mavenExtClassPath) {
            this.mavenExtClassPath = mavenExtClassPath;
        }

        private static MavenExtClassPathHolder fromEvent(ListenerDiscovery event) {
            return new MavenExtClassPathHolder(event.mavenExtClassPath);
        }
    }

    /**
     * Fields may be null when metadata could not be resolved; they are passed on unchanged.
     */
    static final class ExtensionIdentity implements ExtensionIdentifiable {
        @Nullable
        final String groupId;
        @Nullable
        final String artifactId;
        @Nullable
        final String version;
        @Nullable
        final String realmName;
        @Nullable
        final String extensionFileName;

        private ExtensionIdentity(@Nullable String groupId, @Nullable String artifactId, @Nullable String version, @Nullable String realmName, @Nullable String extensionFileName) {
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.version = version;
            this.realmName = realmName;
            this.extensionFileName = extensionFileName;
        }

        @Override
        public void describe(ExtensionIdSpec spec) {
            // The order of these five additions is fixed, so reordering or adding fields changes
            // what the id resolver receives for the same extension.
            spec.add(groupId);
            spec.add(artifactId);
            spec.add(version);
            spec.add(realmName);
            spec.add(extensionFileName);
        }
    }

    private static final class ListenerRegistry {
        /**
         * Enum keys with hash-set values mean a class found by both the request-time and the
         * session-time scan is kept once per type.
         */
        private final Multimap<MvnExtensionListenerType_1, Class<?>> listenersByType = MultimapBuilder.enumKeys(MvnExtensionListenerType_1.class).hashSetValues().build();
    }

    /**
     * Mutable accumulator used only inside toListenerDescriptors to collect every type seen for
     * one class name.
     */
    private static final class ListenerGroup {
        final String className;
        final List<MvnExtensionListenerType_1> listenerTypes = new ArrayList<>();

        ListenerGroup(String className) {
            this.className = className;
        }
    }

    /**
     * Grouping key for groupByCodeSource; two entries land in the same group only when both the
     * code source and the class loader are equal.
     */
    static final class CodeSourceKey {
        final CodeSource codeSource;
        final ClassLoader classLoader;

        CodeSourceKey(CodeSource codeSource, ClassLoader classLoader) {
            this.codeSource = codeSource;
            this.classLoader = classLoader;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CodeSourceKey other = (CodeSourceKey) o;

            // Both fields are dereferenced without null checks, so a key only works with non-null
            // values.
            if (!codeSource.equals(other.codeSource)) {
                return false;
            }
            return classLoader.equals(other.classLoader);
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, which stays consistent with equals because it
            // uses the same two fields.
            return 31 * codeSource.hashCode() + classLoader.hashCode();
        }
    }

    /**
     * Result of one scan: the listener classes found, plus the maven.ext.class.path value taken
     * from the request.
     */
    private static final class ListenerDiscovery {
        @Nullable private final String mavenExtClassPath;
        private final Multimap<MvnExtensionListenerType_1, Class<?>> listenersByType;

        private ListenerDiscovery(MavenExecutionRequest request, Multimap<MvnExtensionListenerType_1, Class<?>> listenersByType) {
            // Taken from the request's system properties rather than from the JVM's own System
            // properties.
            mavenExtClassPath = request.getSystemProperties().getProperty(MAVEN_EXT_CLASS_PATH_PROPERTY);
            this.listenersByType = listenersByType;
        }

        private static Optional<ListenerDiscovery> fromRequest(MavenExecutionRequest request, PlexusContainer container,
                                                               BuildScanLogger logger) {
            return Optional.of(new ListenerDiscovery(request, scanListenerTypes(container, logger)));
        }

        private static Optional<ListenerDiscovery> fromEvent(ExecutionEvent event, PlexusContainer container,
                                                             BuildScanLogger logger) {
            // Only SessionStarted triggers a rescan, because project realms exist by then; every
            // other execution event returns empty.
            if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                MavenExecutionRequest request = event.getSession().getRequest();
                ListMultimap<MvnExtensionListenerType_1, Class<?>> multimap = scanProjects(container, logger, event.getSession().getAllProjects());
                // Adds the request's installed listener to the same multimap after the realm
                // scans.
                registerExecutionListener(request, multimap);
                return Optional.of(new ListenerDiscovery(request, multimap));
            }
            return Optional.empty();
        }

        // Looks up components with each distinct project realm as context class loader, then restores the original one.
        private static ListMultimap<MvnExtensionListenerType_1, Class<?>> scanProjects(PlexusContainer container, BuildScanLogger logger,
                                                                                       List<MavenProject> projects) {
            ListMultimap<MvnExtensionListenerType_1, Class<?>> multimap = ArrayListMultimap.create();
            Set<ClassRealm> uniqueRealms = new HashSet<>();
            Thread thread = Thread.currentThread();
            ClassLoader contextClassLoader = thread.getContextClassLoader();
            for (MavenProject project : projects) {
                ClassRealm classRealm = project.getClassRealm();
                // HashSet.add returns false for a realm already seen, so projects sharing a realm
                // are scanned once, and projects without a realm are skipped.
                if (classRealm != null && uniqueRealms.add(classRealm)) {
                    thread.setContextClassLoader(classRealm);
                    multimap.putAll(scanListenerTypes(container, logger));
                }
            }
            // Restores the caller's loader so later code on this thread is not left running under
            // the last project realm; collectComponents catches every Throwable, which keeps the
            // scan itself from skipping this line.
            thread.setContextClassLoader(contextClassLoader);
            return multimap;
        }

        private static void registerExecutionListener(MavenExecutionRequest mavenExecutionRequest, ListMultimap<MvnExtensionListenerType_1, Class<?>> listeners) {
            // This is the listener actually installed on the request, reported as
            // EXECUTION_LISTENER. AVAILABLE_EXECUTION_LISTENER instead covers every registered
            // ExecutionListener component.
            ExecutionListener executionListener = mavenExecutionRequest.getExecutionListener();
            if (executionListener != null) {
                //noinspection rawtypes
                Class executionListenerClass = executionListener.getClass();
                //noinspection unchecked
                listeners.put(MvnExtensionListenerType_1.EXECUTION_LISTENER, executionListenerClass);
            }
        }

        private static Multimap<MvnExtensionListenerType_1, Class<?>> scanListenerTypes(PlexusContainer container, BuildScanLogger logger) {
            // A class implementing several of these interfaces is recorded under each matching
            // type, and repeated descriptors for one type collapse in the set.
            SetMultimap<MvnExtensionListenerType_1, Class<?>> multimap = MultimapBuilder.enumKeys(MvnExtensionListenerType_1.class).hashSetValues().build();
            collectComponents(GradleEnterpriseListener.class, MvnExtensionListenerType_1.GRADLE_ENTERPRISE_LISTENER, container, multimap, logger);
            collectComponents(EventSpy.class, MvnExtensionListenerType_1.EVENT_SPY, container, multimap, logger);
            collectComponents(AbstractMavenLifecycleParticipant.class, MvnExtensionListenerType_1.ABSTRACT_MAVEN_LIFECYCLE_PARTICIPANT, container, multimap, logger);
            collectComponents(ExecutionListener.class, MvnExtensionListenerType_1.AVAILABLE_EXECUTION_LISTENER, container, multimap, logger);
            collectComponents(ProjectExecutionListener.class, MvnExtensionListenerType_1.PROJECT_EXECUTION_LISTENER, container, multimap, logger);
            collectComponents(MojoExecutionListener.class, MvnExtensionListenerType_1.MOJO_EXECUTION_LISTENER, container, multimap, logger);
            collectComponents(WeakMojoExecutionListener.class, MvnExtensionListenerType_1.WEAK_MOJO_EXECUTION_LISTENER, container, multimap, logger);
            return multimap;
        }

        private static void collectComponents(Class<?> clazz, MvnExtensionListenerType_1 type, PlexusContainer container,
                                              Multimap<MvnExtensionListenerType_1, Class<?>> listeners,
                                              BuildScanLogger logger) {
            try {
                // Uses the interface name as the component role and runs under whatever context
                // class loader the caller has set.
                List<ComponentDescriptor<?>> components = container.getComponentDescriptorList(clazz.getName());
                components.forEach(descriptor -> listeners.put(type, descriptor.getImplementationClass()));

            } catch (Throwable t) {
                // Any failure is logged at debug and only loses this one type; the caller goes on
                // to the remaining types.
                logger.debug("Error capturing extension listeners for type '" + type + "'", t);
            }
        }
    }
}
