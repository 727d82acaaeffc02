/*
 * Records the input snapshot of every executed task as scan events. A listener on the snapshot
 * operation sends the snapshotting-started event at once and passes each finished result to
 * Snapshots, which queues results until the capture settings are finalized, because the
 * file-capture setting decides whether roots are sent. Each part of a snapshot, meaning
 * implementation, value hashes, property names, file properties and roots, is deduplicated through
 * its own id store keyed by Content, so a part's event goes out once and later snapshots refer to
 * its id. FileInputs walks each file property to build roots and their child trees.
 */
package com.torronix.scan.plugin.internal.capture.task.execution;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.TaskInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileSnapshotSetting_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsImplementation_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsValueProperties_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.service.publishing.FinalizedSettings;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.LongFunction;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;

/**
 * The inputs of each executed task (written from the call in BuildBootstrap and the task input
 * events; 012's TaskInputsListener is the same step on a collector no part holds): the snapshot's
 * start at once, the snapshot itself once the capture settings are final, because the task input
 * files setting decides whether the files under each root are captured. Implementations, property
 * names, value hashes, file properties and roots are each sent once and referred to by id.
 */
public final class TaskExecutionEvents {

    /**
     * No gate on {@code toolVersion}: the events say Gradle 4.0 and 5.0 (@GradleVersion), below the
     * plugin's floor.
     */
    public static void register(EventSink eventSink, ListenerFactory listeners, FileRefCache fileRefFactory,
                                BuildToolVersion toolVersion, SettingsFinalizationNotifier scanConfig) {
        // One Snapshots instance serves the whole build, so its id stores deduplicate across all
        // tasks.
        Snapshots snapshots = new Snapshots(eventSink, fileRefFactory);
        // The notifier later calls onFinalizedSettings, which sets captureFiles and replays
        // results queued until then.
        scanConfig.addListener(snapshots);
        // Start events need no settings and go out immediately; finish results go to
        // Snapshots.add, which may defer them.
        listeners.createListenerFor(SnapshotTaskInputsBuildOperationType.class)
            .onStart((context, details) -> eventSink.send(context.getDetails(),
                new TaskInputsSnapshottingStarted_1_0(context.getService(TaskIdEntry.class).getId())))
            .onFinish((context, details, result) ->
                snapshots.add(context.getServices(), context.getService(TaskIdEntry.class).getId(), result));
    }

    private static final class Snapshots implements SettingsFinalizationNotifier.FinalizedSettingsListener {

        private final EventSink eventSink;
        private final FileRefCache fileRefFactory;
        /**
         * One store per event kind; each assigns an id to distinct Content and reports whether the
         * id is new.
         */
        private final IdStore<Content> implementations = HashBasedIdStore.createDefault();
        private final IdStore<Content> propertyNames = HashBasedIdStore.createDefault();
        private final IdStore<Content> valueInputs = HashBasedIdStore.createDefault();
        private final IdStore<Content> fileProperties = HashBasedIdStore.createDefault();
        private final IdStore<Content> roots = HashBasedIdStore.createDefault();
        /** Snapshots finished before the settings were final, sent in order once they are. */
        private final List<Runnable> pending = new ArrayList<>();
        /**
         * Null until settings are final, and that null is what makes add queue instead of send;
         * postRoot unboxes it, which is reached only from send after it is set.
         */
        private Boolean captureFiles;

        Snapshots(EventSink eventSink, FileRefCache fileRefFactory) {
            this.eventSink = eventSink;
            this.fileRefFactory = fileRefFactory;
        }

        @Override
        public void onFinalizedSettings(Timestamp timestamp, FinalizedSettings settings) {
            // The setting event goes out before any queued snapshot, so it precedes the root
            // events it governs; queued snapshots replay in arrival order with their own
            // timestamps.
            captureFiles = settings.captureFileFingerprints();
            eventSink.send(timestamp, new TaskInputsFileSnapshotSetting_1_0(captureFiles));
            pending.forEach(Runnable::run);
            // Cleared after replay so no queued snapshot is sent twice.
            pending.clear();
        }

        void add(Timestamp timestamp, long task, SnapshotTaskInputsBuildOperationType.Result result) {
            if (captureFiles == null) {
                // The closure keeps this result's timestamp and task id for the later replay.
                pending.add(() -> send(timestamp, task, result));
            } else {
                send(timestamp, task, result);
            }
        }

        /**
         * Sends the events for one snapshot in dependency order: each part's event via id before
         * the finished event that refers to those ids.
         */
        private void send(Timestamp timestamp, long task, SnapshotTaskInputsBuildOperationType.Result result) {
            // No hash: the inputs could not be snapshotted, nothing else is known of them
            if (result.getHashBytes() == null) {
                // Sends 0 for the implementation, names and value-inputs ids and null for the file
                // property ids.
                eventSink.send(timestamp, new TaskInputsSnapshottingFinished_1_0(task, null, 0, 0, 0, null));
                return;
            }
            List<byte[]> actionHashes = result.getActionClassLoaderHashesBytes();
            // Implementation identity is the class loader hash plus action loader hashes and
            // action class names, passed as arrays so Content compares them element by element.
            long implementation = id(implementations, timestamp, id -> new TaskInputsImplementation_1_0(id,
                    result.getClassLoaderHashBytes(), actionHashes, result.getActionClassNames()),
                result.getClassLoaderHashBytes(), actionHashes.toArray(new byte[0][]), result.getActionClassNames().toArray(new String[0]));

            // TreeMap sorts value properties by name, so the hash list and the name list line up
            // index for index and equal inputs give equal Content whatever the source map's order:
            // {b=h2, a=h1} gives names [a, b] and hashes [h1, h2].
            Map<String, byte[]> values = new TreeMap<>(result.getInputValueHashesBytes());
            List<byte[]> valueHashes = new ArrayList<>(values.values());
            // The cast makes the byte[][] one varargs element rather than the varargs array
            // itself.
            long valueInputsId = id(valueInputs, timestamp, id -> new TaskInputsValueProperties_1_0(id, valueHashes),
                (Object) valueHashes.toArray(new byte[0][]));

            FileInputs files = new FileInputs(timestamp);
            // Visiting has to finish before the names event below, since the visitor fills
            // files.names and files.ids.
            result.visitInputFileProperties(files);

            List<String> valueNames = new ArrayList<>(values.keySet());
            List<String> outputs = result.getOutputPropertyNames();
            // The event gets null for an empty list while Content is built from the arrays, empty
            // ones included; the three arrays stay separate elements, so value names [a] with no
            // file names differ from file names [a] with no value names.
            long names = id(propertyNames, timestamp, id -> new TaskInputsPropertyNames_1_0(id,
                    valueNames.isEmpty() ? null : valueNames, files.names.isEmpty() ? null : files.names, outputs),
                valueNames.toArray(new String[0]), files.names.toArray(new String[0]), outputs.toArray(new String[0]));

            // files.ids holds one file-property id per visited property, in visit order.
            eventSink.send(timestamp, new TaskInputsSnapshottingFinished_1_0(task, result.getHashBytes(),
                implementation, names, valueInputsId, files.ids));
        }

        /** The id of the content, its event sent when the id is new. */
        private long id(IdStore<Content> ids, Timestamp timestamp, LongFunction<EventData> event, Object... content) {
            // The event is built and sent only when the id is new, so each distinct content's
            // event goes out once and later uses just return the id.
            IdStore.IdAssignment assignment = ids.assignIdWithStatus(new Content(content));
            if (assignment.assigned) {
                eventSink.send(timestamp, event.apply(assignment.id));
            }
            return assignment.id;
        }

        /**
         * The file properties as Gradle visits them: each root, and below a directory root its
         * files and directories, each child naming the index of its directory (none below the root).
         */
        private final class FileInputs implements SnapshotTaskInputsBuildOperationType.Result.InputFilePropertyVisitor {
            private final Timestamp timestamp;
            final List<String> names = new ArrayList<>();
            final List<Long> ids = new ArrayList<>();
            private String normalization;
            private byte[] propertyHash;
            private List<Long> rootIds;
            private String rootPath;
            private byte[] rootHash;
            private List<TaskInputsFilePropertyRootChild_1_0> children;
            /**
             * Child indices of the open nested directories; peek gives the parent of the next
             * child and returns null when empty, which marks children directly under the root.
             */
            private final Deque<Integer> directories = new ArrayDeque<>();
            /**
             * Directory nesting within the current root: 0 before entering it, 1 inside the root
             * directory itself.
             */
            private int depth;

            FileInputs(Timestamp timestamp) {
                this.timestamp = timestamp;
            }

            @Override
            public void preProperty(SnapshotTaskInputsBuildOperationType.Result.VisitState state) {
                names.add(state.getPropertyName());
                normalization = state.getPropertyNormalizationStrategyName();
                propertyHash = state.getPropertyHashBytes();
                // A fresh list per property, so each file property event lists only its own roots.
                rootIds = new ArrayList<>();
            }

            @Override
            public void preRoot(SnapshotTaskInputsBuildOperationType.Result.VisitState state) {
                rootPath = state.getPath();
                rootHash = state.getHashBytes();
                children = new ArrayList<>();
                // Per-root reset; the root keeps its hash unless preDirectory finds it is a
                // directory.
                depth = 0;
            }

            /**
             * Example for root directory R holding directory d with file f: preDirectory(R) takes
             * depth 0 to 1 and clears the root hash; preDirectory(d) takes 1 to 2, adds d at index
             * 0 with parent null and pushes 0; file(f) adds f with parent 0; postDirectory(d)
             * takes 2 to 1 and pops; postDirectory(R) takes 1 to 0 without popping.
             */
            @Override
            public void preDirectory(SnapshotTaskInputsBuildOperationType.Result.VisitState state) {
                // The root directory itself is not one of its children
                if (depth++ > 0) {
                    children.add(new TaskInputsFilePropertyRootChild_1_0(state.getName(), null, directories.peek()));
                    directories.push(children.size() - 1);
                } else {
                    // A directory root is sent without a hash; its content is carried by the
                    // children.
                    rootHash = null;
                }
            }

            @Override
            public void file(SnapshotTaskInputsBuildOperationType.Result.VisitState state) {
                // At depth 0 no directory is open, so the visited file is the root itself and is
                // not added as a child.
                if (depth > 0) {
                    children.add(new TaskInputsFilePropertyRootChild_1_0(state.getName(), state.getHashBytes(), directories.peek()));
                }
            }

            @Override
            public void postDirectory() {
                // Only nested directories were pushed, so leaving the root directory, back at
                // depth 0, must not pop.
                if (--depth > 0) {
                    directories.pop();
                }
            }

            @Override
            public void postRoot() {
                // With file capture off no root is sent, so the file property event carries an
                // empty root list.
                if (captureFiles) {
                    List<TaskInputsFilePropertyRootChild_1_0> rootChildren = children.isEmpty() ? null : children;
                    byte[] hash = rootHash;
                    // Root identity is its path, hash and flattened children, so the same tree at
                    // the same path reuses one id across tasks.
                    rootIds.add(id(roots, timestamp, id -> new TaskInputsFilePropertyRoot_1_0(id,
                            fileRefFactory.getNode(new File(rootPath)).resolve(), hash, rootChildren),
                        rootPath, hash, childContent(rootChildren)));
                }
            }

            @Override
            public void postProperty() {
                List<Long> propertyRoots = rootIds;
                String propertyNormalization = normalization;
                byte[] hash = propertyHash;
                // Root ids go in as Long[] so Content compares them element by element.
                ids.add(id(fileProperties, timestamp, id -> new TaskInputsFileProperty_1_0(id, propertyNormalization, hash, propertyRoots),
                    propertyNormalization, hash, propertyRoots.toArray(new Long[0])));
            }
        }

        /**
         * Flattens each child into name, hash and parent triples: two children give six slots [n0,
         * h0, p0, n1, h1, p1]; a null list gives an empty array.
         */
        private static Object[] childContent(List<TaskInputsFilePropertyRootChild_1_0> children) {
            if (children == null) {
                return new Object[0];
            }
            Object[] content = new Object[children.size() * 3];
            for (int i = 0; i < children.size(); i++) {
                content[3 * i] = children.get(i).name;
                content[3 * i + 1] = children.get(i).hash;
                content[3 * i + 2] = children.get(i).parent;
            }
            return content;
        }
    }

    /** Content compared and hashed by value, arrays included. */
    private static final class Content implements Hashable {
        private final Object[] parts;

        Content(Object[] parts) {
            this.parts = parts;
        }

        @Override
        public void hashInto(HashSink sink) {
            // Hashes the deep string form, in which byte arrays print as their element values, so
            // equal contents hash equally.
            sink.hashString(Arrays.deepToString(parts));
        }

        @Override
        public boolean equals(Object o) {
            // Deep equality and deep hash code keep equals consistent with hashInto for nested
            // arrays.
            return o instanceof Content && Arrays.deepEquals(parts, ((Content) o).parts);
        }

        @Override
        public int hashCode() {
            return Arrays.deepHashCode(parts);
        }
    }

    private TaskExecutionEvents() {
    }
}
