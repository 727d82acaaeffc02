/*
 * Feeds the project-structure capture a scripted load-projects build operation and checks the
 * single event it sends. The same started, progress and finished notifications are used for two
 * Gradle versions. The event's timestamp shows which notification produced it: 150 for the
 * progress, 250 for the result. The sink keeps every sent event with its timestamp, and its
 * deferred methods throw, so only direct sends pass. Projects are given out of name order to check
 * sorting and child indexes.
 */
package com.torronix.scan.plugin.internal.structure;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.initialization.ProjectsIdentifiedProgressDetails;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProjectStructureEventsTest {

    @TempDir
    File dir;

    /**
     * Shared by both calls of loadProjects and cleared at the start of each, so each version is
     * checked on its own.
     */
    private final List<Timestamp> times = new ArrayList<>();
    private final List<EventData> events = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        @Override
        public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
            // A deferred event would fail the test here.
            throw new UnsupportedOperationException();
        }

        @Override
        public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void send(Timestamp timestamp, EventData event) {
            times.add(timestamp);
            events.add(event);
        }
    };

    /**
     * From Gradle 8.0 the structure comes from the projects-identified progress, before that from the
     * load-projects result: one event either way, children sorted by name after their parent.
     */
    @Test
    void projectStructureComesFromProjectsIdentifiedOrElseFromTheLoadedProjects() {
        // 150 is the progress timestamp and 250 the finished one. loadProjects returns the
        // normalized timestamp of the event.
        assertEquals(150L, loadProjects("8.10.2"));
        assertEquals(250L, loadProjects("7.6"));
    }

    private long loadProjects(String gradleVersion) {
        times.clear();
        events.clear();
        // Children are listed b before a, and b has child c. Sorting by name after the parent
        // gives the order :, :a, :b, :b:c.
        Object root = project("root", ":", project("b", ":b", project("c", ":b:c")), project("a", ":a"));
        // The listener is created with this worker, which is closed below before the assertions
        // read the sink.
        AsyncWorker worker = new AsyncWorker();
        // register receives the operations of this handle, so the capture sees whatever is fed
        // through handle.listener().
        ListenerHandle handle = OperationListeners.create(worker, new TimestampGenerator(), BuildToolVersion.parse(gradleVersion),
            operations -> ProjectStructureEvents.register(sink, operations, FileRefCache.builder().addWorkspace(dir).build(), BuildToolVersion.parse(gradleVersion)));
        // The details give the build path ":".
        LoadProjectsBuildOperationType.Details details = () -> ":";
        // This is operation 7 with no parent. The same id ties the progress and the finish to this
        // start.
        handle.listener().started(new BuildOperationStartedNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationStartedTimestamp() { return 100L; }
            public Object getNotificationOperationDetails() { return details; }
        });
        handle.listener().progress(new BuildOperationProgressNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public long getNotificationOperationProgressTimestamp() { return 150L; }
            public Object getNotificationOperationProgressDetails() {
                // The progress carries the same root as the result, so both versions should yield
                // the same structure.
                return new ProjectsIdentifiedProgressDetails() {
                    public String getBuildPath() { return ":"; }
                    public Project getRootProject() { return (Project) root; }
                };
            }
        });
        handle.listener().finished(new BuildOperationFinishedNotification() {
            public Object getNotificationOperationId() { return 7L; }
            public Object getNotificationOperationParentId() { return null; }
            public long getNotificationOperationFinishedTimestamp() { return 250L; }
            public Object getNotificationOperationDetails() { return details; }
            public Object getNotificationOperationResult() {
                return new LoadProjectsBuildOperationType.Result() {
                    public String getBuildPath() { return ":"; }
                    public Project getRootProject() { return (Project) root; }
                };
            }
            public Throwable getNotificationOperationFailure() { return null; }
        });
        worker.close();

        // There is one event for either version, so the notification not used for that version
        // sends nothing.
        assertEquals(1, events.size());
        ProjectStructure_1_2 structure = (ProjectStructure_1_2) events.get(0);
        assertEquals("root", structure.rootProjectName);
        List<String> paths = new ArrayList<>();
        structure.projects.forEach(p -> paths.add(p.projectPath));
        assertEquals(List.of(":", ":a", ":b", ":b:c"), paths);
        Project_2_2 rootProject = (Project_2_2) structure.projects.get(0);
        // Children are indexes into the projects list: :a at 1 and :b at 2 under the root, and
        // :b:c at 3 under :b.
        assertEquals(List.of(1, 2), rootProject.children);
        assertEquals(List.of(3), structure.projects.get(2).children);
        // The build file is relative to the workspace dir, so only its name, root.gradle, is left.
        assertEquals("root.gradle", rootProject.buildFile.path);
        assertEquals(":", rootProject.buildPath);
        // Tells the caller which notification the event came from.
        return times.get(0).normalized;
    }

    /** A project as both notifications carry it. */
    private Object project(String name, String path, Object... children) {
        // LinkedHashSet keeps the given order, so the name order checked above comes from the
        // capture.
        Set<Object> childSet = new LinkedHashSet<>(List.of(children));
        // The proxy implements both project interfaces, so one tree serves the progress details
        // and the load result.
        return Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ProjectsIdentifiedProgressDetails.Project.class, LoadProjectsBuildOperationType.Result.Project.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "getName": return name;
                    // The path and the identity path are the same in a single build.
                    case "getPath":
                    case "getIdentityPath": return path;
                    case "getProjectDir": return dir.getPath();
                    // Each build file is named after its project and lies in the workspace dir.
                    case "getBuildFile": return new File(dir, name + ".gradle").getPath();
                    case "getChildren": return childSet;
                    // hashCode and equals go by identity so the projects can sit in the child
                    // sets. Without these cases they would return the name and fail with
                    // ClassCastException.
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == a[0];
                    // Any other method returns the name.
                    default: return name;
                }
            });
    }
}
