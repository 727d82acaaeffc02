/*
 * Receives the callbacks of a goal's input fingerprinting result and turns its file properties
 * into deduplicated build scan events. For each property the state handling expects beginProperty,
 * then for every root enterFileRoot, nested enterChild, visitFile and exitChild calls, and
 * finishRoot, and finally finishProperty. All callbacks share one mutable FileVisitorState, so a
 * visitor serves one walk at a time. Roots and properties get ids from the two IdStores, an event
 * is appended only for a new id, and the resulting name-to-id map is left in inputFileProperties
 * for the caller.
 */
package com.torronix.maven.scan.extension.internal.capture.mojo.goal;

import com.torronix.maven.common.cache.inputs.GoalInputsFingerprinting;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.base.value.ValueHolder;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.ids.IdStore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class FileFingerprintVisitor implements GoalInputsFingerprinting.Result.Visitor {

    /**
     * A TreeMap iterates by property name, so the names and ids later taken from this map come in
     * name order and line up position by position.
     */
    final Map<String, Long> inputFileProperties = new TreeMap<>();
    private final EventTime timestamp;
    private final EventSink eventSink;
    private final FileRefFactory fileRefFactory;
    private final boolean captureFileHashes;
    private final IdStore<FilePropertyRoot> rootIdStore;
    private final IdStore<FileProperty> propertyIdStore;

    /**
     * children is a flat list in which each entry holds the index of its parent entry, with null
     * meaning directly under the root. children being null means no directory has been entered for
     * the current root yet.
     */
    private static final class FileVisitorState {
        private String name;
        private byte[] fingerprint;
        private String strategyIdentifier;
        private ValueHolder<MvnFileRef_1_0> rootFileRef;
        private List<Long> rootIdList;
        private byte[] rootHash;
        private List<MvnGoalInputsFilePropertyRootChild_1_0> children;
        /**
         * Holds the ancestors of parentIndex. A null parentIndex (root level) is never pushed.
         */
        private final Deque<Integer> indexStack = new ArrayDeque<>();
        private Integer parentIndex;
    }

    private final FileVisitorState state = new FileVisitorState();

    FileFingerprintVisitor(EventTime timestamp, EventSink eventSink, FileRefFactory fileRefFactory,
                           IdStore<FilePropertyRoot> rootIdStore, IdStore<FileProperty> propertyIdStore,
                           boolean captureFileHashes) {
        this.timestamp = timestamp;
        this.eventSink = eventSink;
        this.fileRefFactory = fileRefFactory;
        this.rootIdStore = rootIdStore;
        this.propertyIdStore = propertyIdStore;
        this.captureFileHashes = captureFileHashes;
    }

    @Override
    public void beginProperty(String name, byte[] fingerprint, String strategyIdentifier) {
        state.name = name;
        state.fingerprint = fingerprint;
        state.strategyIdentifier = strategyIdentifier;
        // When hashes are not captured, the list stays empty because finishRoot adds nothing, and
        // the property carries no root ids.
        state.rootIdList = captureFileHashes ? new ArrayList<>() : Collections.emptyList();
    }

    @Override
    @SuppressFBWarnings
    public void enterFileRoot(String absolutePath, String name) {
        if (captureFileHashes) {
            // Set only when capturing; finishRoot requires it to be non-null.
            state.rootFileRef = fileRefFactory.fileRef(new File(absolutePath));
        }
    }

    @Override
    public void enterChild(String absolutePath, String name) {
        if (captureFileHashes) {
            // The first directory entered is the root itself and is not recorded as a child
            if (state.children == null) {
                state.children = new ArrayList<>();
            } else {
                int index = addChild(name, null);
                // ArrayDeque rejects null elements, so the root level is not pushed, and pollLast
                // on an empty deque returns null, which restores it. Trace for directory A holding
                // file f: A gets index 0 with parent null and parentIndex becomes 0, then f gets
                // index 1 with parent 0.
                if (state.parentIndex != null) {
                    state.indexStack.add(state.parentIndex);
                }
                state.parentIndex = index;
            }
        }
    }

    @Override
    public void visitFile(String absolutePath, String normalizedPath, String name, byte[] fingerprint) {
        if (captureFileHashes) {
            // With no children list the root is a single file, so its fingerprint becomes the root
            // hash instead of a child.
            if (state.children == null) {
                state.rootHash = fingerprint;
            } else {
                addChild(name, fingerprint);
            }
        }
    }

    @Override
    public void exitChild() {
        if (captureFileHashes && state.children != null) {
            // Restores the enclosing directory's index. The exit of the root itself polls an empty
            // deque and leaves null.
            state.parentIndex = state.indexStack.pollLast();
        }
    }

    @Override
    public void finishRoot() {
        if (captureFileHashes) {
            FilePropertyRoot root = new FilePropertyRoot(
                    Objects.requireNonNull(state.rootFileRef),
                    state.rootHash,
                    state.children);
            // Resetting lets the next root of the same property treat its first enterChild as its
            // own root again.
            state.children = null;
            state.rootHash = null;
            IdStore.StoreResult storeResult = rootIdStore.assign(root);
            long rootId = storeResult.id;
            if (storeResult.isNew) {
                eventSink.append(timestamp, new MvnGoalInputsFilePropertyRoot_1_0(
                        rootId,
                        root.root.value(),
                        root.rootHash,
                        root.children));
            }
            // The id is added even when the root was seen before, so each property lists all its
            // roots, and identical roots share one id.
            Objects.requireNonNull(state.rootIdList).add(rootId);
        }
    }

    @Override
    public void finishProperty() {
        // Runs whether or not hashes are captured and requires a preceding beginProperty.
        FileProperty property = new FileProperty(Objects.requireNonNull(state.fingerprint), Objects.requireNonNull(state.strategyIdentifier), Objects.requireNonNull(state.rootIdList));
        state.fingerprint = null;
        state.strategyIdentifier = null;
        state.rootIdList = null;
        IdStore.StoreResult storeResult = propertyIdStore.assign(property);
        long propertyId = storeResult.id;
        if (storeResult.isNew) {
            eventSink.append(timestamp, new MvnGoalInputsFileProperty_1_0(propertyId, property.strategyIdentifier, property.fingerprint, property.rootIds));
        }
        // A repeated property name replaces the earlier id in the map.
        inputFileProperties.put(state.name, propertyId);
    }

    /**
     * The index is the list size before the add, which is the new child's position. enterChild
     * stores it as parentIndex for the entries beneath it.
     */
    private int addChild(String name, byte[] hash) {
        int index = state.children.size();
        state.children.add(new MvnGoalInputsFilePropertyRootChild_1_0(
                fileRefFactory.childName(name),
                hash,
                state.parentIndex));
        return index;
    }
}
