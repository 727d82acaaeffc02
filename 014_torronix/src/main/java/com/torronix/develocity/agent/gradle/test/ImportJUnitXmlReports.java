/*
 * Gradle task that runs as a finalizer of a test task and, when that task did work, emits one
 * build-operation progress event per existing .xml file among the test task's outputs. Each event
 * carries the file, the identity of the owning task and the parser dialect. register wires
 * everything up: it creates the task named after the test task, sets the dialect, reference task
 * and reports, and makes the test task finalizedBy it. The reference task sits in a transient
 * property, and its build path and task path are derived from it as conventions. When the task
 * object is unavailable, findReferenceTask resolves the task by name within the current build from
 * those paths and rejects references into another included build.
 */
package com.torronix.develocity.agent.gradle.test;

import com.torronix.develocity.agent.gradle.internal.test.TestResultEvent;
import com.torronix.develocity.agent.gradle.internal.util.BuildAgentToolVersions;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.junit.xml.streaming.parser.Dialect;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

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

@Keep
@KeepName
@KeepMethodNames
public abstract class ImportJUnitXmlReports extends DefaultTask {

    protected static final Logger LOGGER = LoggerFactory.getLogger(ImportJUnitXmlReports.class);

    /**
     * Appended to the test task's name, so a task named "test" gets a finalizer named
     * "testImportJUnitXmlReports".
     */
    private static final String TASK_NAME_SUFFIX = "ImportJUnitXmlReports";

    /**
     * Broadcaster from the listener manager; each report is sent through it as a progress event of
     * the current build operation.
     */
    private final BuildOperationListener eventEmitter;
    private final BuildScanClock clock;

    /**
     * Transient, so the Task object itself is not kept with the task's state; findReferenceTask
     * falls back to the two path properties when this field is null.
     */
    private final transient Property<Task> referenceTask;

    @Inject
    public ImportJUnitXmlReports(BuildOperationListenerManager listenerManager, BuildScanClock clock, ObjectFactory objectFactory, Gradle gradle) {
        this.eventEmitter = listenerManager.getBroadcaster();
        this.clock = clock;
        this.referenceTask = objectFactory.property(Task.class);

        // These conventions are evaluated lazily, so the reference task set later by register
        // still feeds both paths.
        getReferenceTaskBuildPath().convention(referenceTask.map(task -> getBuildPath((TaskInternal) task)));
        getReferenceTaskTaskPath().convention(referenceTask.map(task -> getTaskPath((TaskInternal) task)));

        // The check waits until the task graph is ready, by which time register's configure action
        // has set the reference task and its build path can be compared.
        if (BuildAgentToolVersions.of(gradle).supports(BuildFeature.TASK_NOT_COMPATIBLE_WITH_CONFIGURATION_CACHE)) {
            gradle.getTaskGraph().whenReady(graph -> {
                if (!isPartOfSameBuildAsReferenceTask()) {
                    notCompatibleWithConfigurationCache("Referencing tasks across included builds is not supported");
                }
            });
        }
    }

    @Input
    public abstract Property<JUnitXmlDialect> getDialect();

    @Internal
    public abstract ConfigurableFileCollection getReports();

    @Internal
    public Property<Task> getReferenceTask() {
        return referenceTask;
    }

    // build path and task path of the reference task, usable when the task reference itself is not available
    @Internal
    public abstract Property<String> getReferenceTaskBuildPath();

    @Internal
    public abstract Property<String> getReferenceTaskTaskPath();

    @TaskAction
    void importReports() {
        Task referenceTask = findReferenceTask();
        // A reference task that did no work, for example one that was up to date, produced no
        // fresh reports, so this task reports no work either and emits nothing.
        if (referenceTask != null && !referenceTask.getDidWork()) {
            // if we have no result to write, then also don't publish output
            setDidWork(false);
            return;
        }

        // otherwise, emit an event for each XML report
        TaskIdentity identity = (referenceTask == null ? this : (TaskInternal) referenceTask).getTaskIdentity();

        // Keeps only files that exist and whose names end in ".xml"; output directories contribute
        // their XML files through the file tree built in registerFinalizerTask. Events use the
        // reference task's identity, or this task's own identity when no reference task is found.
        Set<File> files = getReports().filter(File::exists).filter(it -> it.getName().endsWith(".xml"))
                                      .getFiles();

        if (files.isEmpty()) {
            // An empty result is only logged; the task still completes normally.
            LOGGER.warn("No JUnit XML reports found in any of the declared inputs!");
        } else {
            // The dialect is converted once and shared by every event from this run.
            Dialect dialect = getDialect().get().toParserDialect();
            files.stream()
                    .map(it -> new XmlReportEvent(it.getAbsoluteFile(), identity, dialect))
                    .forEach(this::emitEvent);
        }
    }

    /**
     * Returns null when no reference was configured or either path is missing; that null makes
     * importReports skip the did-work check.
     */
    private Task findReferenceTask() {
        if (referenceTask == null) {
            // the task reference is unavailable, so resolve the task from the captured paths
            String referenceTaskBuildPath = getReferenceTaskBuildPath().getOrNull();
            String referenceTaskTaskPath = getReferenceTaskTaskPath().getOrNull();
            if (referenceTaskBuildPath == null || referenceTaskTaskPath == null) {
                return null;
            }
            if (isPartOfSameBuildAsReferenceTask()) {
                // Only the last path segment is used, and the lookup runs in this task's own
                // project by name, so ":app:test" becomes "test". A matching task in another
                // project is not found, and requireNonNull throws with the message below.
                String taskName = Objects.requireNonNull(Path.path(referenceTaskTaskPath).getName());
                Task task = getServices().get(TaskContainer.class).findByName(taskName);
                return Objects.requireNonNull(task, () -> String.format(
                        "Could not locate the referenced test task '%s' in '%s'. Referencing tasks across projects is not supported when using the configuration cache",
                        referenceTaskTaskPath, referenceTaskBuildPath));
            } else {
                throw new InvalidUserDataException("Referencing tasks across included builds is not supported when using the configuration cache: " + referenceTaskTaskPath + " in " + referenceTaskBuildPath);
            }
        } else {
            // Normal case: the Task object is still held, so no path lookup is needed.
            return referenceTask.getOrNull();
        }
    }

    private boolean isPartOfSameBuildAsReferenceTask() {
        String referenceTaskBuildPath = getReferenceTaskBuildPath().getOrNull();
        // An unknown build path counts as the same build, so this returns false only when a path
        // was recorded and differs from this task's build.
        return referenceTaskBuildPath == null || getBuildPath(this).equals(referenceTaskBuildPath);
    }

    @SuppressWarnings("UnusedMethod")
    private ProjectRegistry<ProjectInternal> getProjectRegistry() {
        return getServices().get(DefaultProjectRegistry.class);
    }

    private void emitEvent(TestResultEvent xmlReportEvent) {
        // Events attach to the build operation that is running now; emitting with no current
        // operation fails this null check.
        OperationIdentifier operationId = Preconditions.checkNotNull(CurrentBuildOperationRef.instance().getId(), () -> "operationIdentifier is null");
        this.eventEmitter.progress(operationId, new OperationProgressEvent(clock.getCurrentTime(), xmlReportEvent));
    }

    public static TaskProvider<ImportJUnitXmlReports> register(final TaskContainer tasks, final TaskProvider<?> testTask, final JUnitXmlDialect dialect) {
        TaskProvider<ImportJUnitXmlReports> importJUnitXmlReportsTask = registerFinalizerTask(tasks, testTask, dialect);
        // As a finalizer, the import runs after the test task even when tests fail, so reports are
        // still imported on failure.
        testTask.configure(task -> task.finalizedBy(importJUnitXmlReportsTask));
        return importJUnitXmlReportsTask;
    }

    private static TaskProvider<ImportJUnitXmlReports> registerFinalizerTask(final TaskContainer tasks, final TaskProvider<?> testTask, final JUnitXmlDialect dialect) {
        return tasks.register(testTask.getName() + TASK_NAME_SUFFIX, ImportJUnitXmlReports.class, task -> {
            task.getDialect().set(dialect);
            Objects.requireNonNull(task.getReferenceTask()).set(testTask);
            // Takes the test task's entire output as a file tree; narrowing it to XML files
            // happens at execution time in importReports.
            task.getReports().from(testTask.map(it -> {
                // the test task's outputs are resolved lazily through the task provider
                return it.getOutputs().getFiles().getAsFileTree();
            }));
        });
    }

    private static String getTaskPath(TaskInternal task) {
        // This returns the full path of the task within its build. The resolution above relies
        // only on the name of that path.
        return task.getTaskIdentity().projectPath.getPath();
    }

    private static String getBuildPath(TaskInternal task) {
        return task.getTaskIdentity().buildPath.getPath();
    }

    /**
     * Immutable details object handed to listeners through the progress event; it holds only what
     * importReports supplied.
     */
    private static class XmlReportEvent implements TestResultEvent {

        private final File file;
        private final TaskIdentity<?> taskIdentity;
        private final Dialect dialect;

        private XmlReportEvent(File xmlFile, TaskIdentity<?> referenceTask, Dialect dialect) {
            this.file = xmlFile;
            this.taskIdentity = referenceTask;
            this.dialect = dialect;
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public TaskIdentity<?> getTaskIdentity() {
            return taskIdentity;
        }

        @Override
        public Dialect getDialect() {
            return dialect;
        }

    }

}
