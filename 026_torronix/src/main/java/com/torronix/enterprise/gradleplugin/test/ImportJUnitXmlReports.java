/*
 * Turns JUnit XML report files into build-operation progress events, so that the test results of
 * another task reach the build scan. The static register method adds an instance named after a
 * test task. It sets that task as the reference, takes the task's output file tree as reports and
 * makes the test task finalized by the import task. At execution, importReports resolves the
 * reference task. It reads it either directly from the transient property or, when that property
 * is null, looks it up from the stored build path and task path. Each existing .xml report then
 * becomes an XmlReportEvent, sent through the listener broadcaster under the current build
 * operation.
 */
package com.torronix.enterprise.gradleplugin.test;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.version.gradle.KnownGradleVersions;
import com.torronix.junit.xml.streaming.parser.Dialect;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.plugin.internal.BuildScanBootstrap;
import com.torronix.scan.plugin.internal.publishing.junitxml.ImportedJUnitXmlReport;

import java.io.File;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import org.gradle.api.DefaultTask;
import org.gradle.api.InvalidUserDataException;
import org.gradle.api.Task;
import org.gradle.api.file.ConfigurableFileCollection;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.project.DefaultProjectRegistry;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.project.ProjectRegistry;
import org.gradle.api.internal.project.taskfactory.TaskIdentity;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.TaskAction;
import org.gradle.api.tasks.TaskContainer;
import org.gradle.api.tasks.TaskProvider;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.scan.time.BuildScanClock;
import org.gradle.util.Path;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A task capable of importing JUnit XML reports so they would turn into test information data for the build scan.
 */
@Keep
@KeepName
@KeepMethods
public abstract class ImportJUnitXmlReports extends DefaultTask {

    protected static final Logger LOGGER = LoggerFactory.getLogger(ImportJUnitXmlReports.class);

    /**
     * Appended to the test task's name to form the import task's name, so a task named "test" gets
     * "testImportJUnitXmlReports".
     */
    private static final String TASK_NAME_SUFFIX = "ImportJUnitXmlReports";

    /**
     * Broadcaster taken from the listener manager; emitEvent sends every report event through it
     * as progress of the current operation.
     */
    private final BuildOperationListener eventEmitter;
    private final BuildScanClock clock;

    /**
     * Transient, so the configuration cache does not keep it and it is null after a load;
     * findReferenceTask then falls back to the two path properties.
     */
    @Nullable("when loaded from configuration cache")
    private final transient Property<Task> referenceTask;

    /**
     * The two path properties get conventions mapped from referenceTask, so they follow whatever
     * task is set later and are computed only when queried; these plain strings are what remains
     * after a configuration-cache load.
     */
    @Inject
    public ImportJUnitXmlReports(BuildOperationListenerManager listenerManager, BuildScanClock clock, ObjectFactory objects, Gradle gradle) {
        this.eventEmitter = listenerManager.getBroadcaster();
        this.clock = clock;
        this.referenceTask = objects.property(Task.class);
        getReferenceTaskBuildPath().convention(referenceTask.map(rt -> getBuildPath((TaskInternal) rt)));
        getReferenceTaskTaskPath().convention(referenceTask.map(rt -> getTaskPath((TaskInternal) rt)));

        // Cross-build task references cannot be restored from the configuration cache
        if (BuildScanBootstrap.gradleVersion(gradle).isAtLeast(KnownGradleVersions.NOT_COMPATIBLE_WITH_CONFIGURATION_CACHE)) {
            // Checked once the task graph is ready, when the reference task is settled; a
            // reference into another build marks this task as incompatible with the configuration
            // cache rather than failing the build.
            gradle.getTaskGraph().whenReady(graph -> {
                if (!isPartOfSameBuildAsReferenceTask()) {
                    notCompatibleWithConfigurationCache(
                        "Referencing tasks across included builds is not supported"
                    );
                }
            });
        }
    }

    @Input
    public abstract Property<JUnitXmlDialect> getDialect();

    @Internal
    public abstract ConfigurableFileCollection getReports();

    @Internal
    @Nullable
    public Property<Task> getReferenceTask() {
        return referenceTask;
    }

    /**
     * Build path from the reference task's identity; it is null when no reference task is set,
     * which isPartOfSameBuildAsReferenceTask treats as the same build.
     */
    @Internal
    public abstract Property<String> getReferenceTaskBuildPath();

    /**
     * Read back by findReferenceTask, which splits it into a parent path naming the project and a
     * last segment naming the task.
     */
    @Internal
    public abstract Property<String> getReferenceTaskTaskPath();

    /**
     * When the reference task ran but did no work, the import reports that it did no work either
     * and emits nothing; otherwise one event goes out per report found.
     */
    @TaskAction
    void importReports() {
        Task referenceTask = findReferenceTask();
        if (referenceTask != null && !referenceTask.getDidWork()) {
            // Nothing to import when the reference task did no work
            setDidWork(false);
            return;
        }
        // The identity attached to every event; without a reference task it falls back to this
        // task's own identity.
        TaskIdentity referenceTaskIdentity = referenceTask == null ? ((TaskInternal) this).getTaskIdentity() : ((TaskInternal) referenceTask).getTaskIdentity();
        Set<File> reportFiles = getReports()
            .filter(File::exists)
            .filter(f -> f.getName().endsWith(".xml"))
            .getFiles();
        // An empty set only logs a warning, and the task still counts as having done work.
        if (reportFiles.isEmpty()) {
            LOGGER.warn("No JUnit XML reports found in any of the declared inputs!");
        } else {
            // get() throws if no dialect is set; tasks created through register always have one.
            Dialect dialect = getDialect().get().toParserDialect();
            // Each file is made absolute, so the path in the event does not depend on the current
            // directory.
            reportFiles.stream()
                .map(file -> new XmlReportEvent(file.getAbsoluteFile(), referenceTaskIdentity, dialect))
                .forEach(this::emitEvent);
        }
    }

    @Nullable
    private Task findReferenceTask() {
        // A null property means the reference has to be rebuilt from the two stored strings; if
        // either string is missing, no reference was configured and null is returned.
        if (referenceTask == null) {
            String referenceTaskBuildPath = getReferenceTaskBuildPath().getOrNull();
            String referenceTaskTaskPath = getReferenceTaskTaskPath().getOrNull();
            if (referenceTaskBuildPath == null || referenceTaskTaskPath == null) {
                return null;
            }

            // The lookup below only searches this build's project registry, so a different build
            // path fails with an explicit message instead.
            if (!isPartOfSameBuildAsReferenceTask()) {
                throw new InvalidUserDataException("Referencing tasks across included builds is not supported when using the configuration cache: " + referenceTaskTaskPath + " in " + referenceTaskBuildPath);
            }

            // Example: task path ":app:test" gives the parent ":app", which is looked up in the
            // project registry, and the name "test", fetched from that project's task container; a
            // missing parent or an unknown project fails with a NullPointerException.
            Path referenceTaskPath = Path.path(referenceTaskTaskPath);
            String parentPath = Objects.requireNonNull(referenceTaskPath.getParent()).getPath();
            ProjectInternal project = Objects.requireNonNull(getProjectRegistry().getProject(parentPath));
            String referenceTaskName = Objects.requireNonNull(referenceTaskPath.getName());
            return project.getServices().get(TaskContainer.class).getByName(referenceTaskName);
        }
        // Returns the live task set during configuration, or null if none was set.
        return referenceTask.getOrNull();
    }

    /**
     * True when no reference build path is known, so a task without a reference counts as being in
     * the same build.
     */
    private boolean isPartOfSameBuildAsReferenceTask() {
        String referenceTaskBuildPath = getReferenceTaskBuildPath().getOrNull();
        return referenceTaskBuildPath == null || getBuildPath(this).equals(referenceTaskBuildPath);
    }

    private ProjectRegistry<ProjectInternal> getProjectRegistry() {
        return getServices().get(DefaultProjectRegistry.class);
    }

    /**
     * Needs a current build operation and fails with "operationIdentifier is null" outside one;
     * the event is stamped with the build scan clock's current time.
     */
    private void emitEvent(ImportedJUnitXmlReport event) {
        OperationIdentifier operationIdentifier = Preconditions.requireNonNullMsg(CurrentBuildOperationRef.instance().getId(), () -> "operationIdentifier is null");
        eventEmitter.progress(operationIdentifier, new OperationProgressEvent(clock.getCurrentTime(), event));
    }

    /**
     * The finalizedBy link makes the import run after the test task, including when the test task
     * fails; configure takes effect lazily, when the test task is realized.
     */
    public static TaskProvider<ImportJUnitXmlReports> register(TaskContainer taskContainer,
                                                               TaskProvider<?> testTask,
                                                               JUnitXmlDialect dialect) {
        TaskProvider<ImportJUnitXmlReports> importTask = registerFinalizerTask(taskContainer, testTask, dialect);
        testTask.configure(task -> task.finalizedBy(importTask));
        return importTask;
    }

    private static TaskProvider<ImportJUnitXmlReports> registerFinalizerTask(TaskContainer taskContainer,
                                                                             TaskProvider<?> testTask,
                                                                             JUnitXmlDialect dialect) {
        // Reports are mapped lazily from the test task provider to its whole output file tree;
        // importReports later keeps only existing .xml files.
        return taskContainer.register(
            testTask.getName() + TASK_NAME_SUFFIX,
            ImportJUnitXmlReports.class,
            importTask -> {
                importTask.getDialect().set(dialect);
                // The property is non-null on a freshly registered task; only an instance restored
                // from the configuration cache has it null.
                Objects.requireNonNull(importTask.getReferenceTask()).set(testTask);
                importTask.getReports().from(testTask.map(task -> task.getOutputs().getFiles().getAsFileTree()));
            });
    }

    private static String getTaskPath(TaskInternal task) {
        return task.getTaskIdentity().projectPath.getPath();
    }

    /**
     * Compared against the stored reference build path in isPartOfSameBuildAsReferenceTask.
     */
    private static String getBuildPath(TaskInternal task) {
        return task.getTaskIdentity().buildPath.getPath();
    }

    /**
     * Value holder for one report, with the absolute file, the identity of the task the results
     * belong to and the parser dialect; all fields are final and are set once in the constructor.
     */
    private static class XmlReportEvent implements ImportedJUnitXmlReport {
        private final File reportFile;
        private final TaskIdentity<?> referenceTask;
        private final Dialect dialect;

        private XmlReportEvent(File xmlFile, TaskIdentity<?> referenceTask, Dialect dialect) {
            this.reportFile = xmlFile;
            this.referenceTask = referenceTask;
            this.dialect = dialect;
        }

        @Override
        public File reportFile() {
            return reportFile;
        }

        @Override
        public TaskIdentity<?> referenceTask() {
            return referenceTask;
        }

        @Override
        public Dialect dialect() {
            return dialect;
        }
    }

}
