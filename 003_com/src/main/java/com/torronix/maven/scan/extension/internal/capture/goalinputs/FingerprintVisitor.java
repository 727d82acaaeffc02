/*
 * Turns a fingerprinting result into FileProperty values keyed by property name. The result drives
 * it with nested calls: startProperty, then for each root a startRoot, directory enters and exits
 * and file visits, and an endRoot, and finally endProperty, which stores the property. When file
 * hashes are captured, each root's tree is flattened into a list of children that refer to their
 * parent by list index. Otherwise only the fingerprint and strategy are kept, with no roots.
 */
package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.maven.common.operations.fingerprint.GoalInputsFingerprinting;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import com.torronix.scan.plugin.internal.model.fileref.FileRef;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class FingerprintVisitor implements GoalInputsFingerprinting.Result.Visitor {

    /**
     * TreeMap keeps the properties sorted by name, so lists taken from it later follow name order,
     * whatever the visit order.
     */
    final Map<String, FileProperty> propertiesByName = new TreeMap<>();

    private final FileRefFactory fileRefFactory;
    /**
     * When false, every root callback is ignored and each property ends up with an empty root
     * list.
     */
    private final boolean captureFileHashes;

    // these three are used to capture inputs to the property
    private String currentName;
    private byte[] currentFingerprint;
    private String currentStrategy;
    // used to track all the trees of file nodes that make for this property
    private List<FilePropertyRootKey> currentRoots;
    // these 3 are used to capture a tree rooted at 1 specific file node
    private FileRef<MvnFileRef_1_0> currentRootRef;
    // tree nodes are flattened to a list (depth-first)
    private List<MvnGoalInputsFilePropertyRootChild_1_0> currentChildren;
    private byte[] currentHash;
    // stack of the indices of the enclosing directories
    private final Deque<Integer> parentStack = new ArrayDeque<>();
    /**
     * Index of the directory currently being filled; null for entries directly under the root.
     */
    private Integer currentParent;

    FingerprintVisitor(FileRefFactory fileRefFactory, boolean captureFileHashes) {
        this.fileRefFactory = fileRefFactory;
        this.captureFileHashes = captureFileHashes;
    }

    @Override
    public void startProperty(String name, byte[] fingerprint, String fingerprintingStrategyIdentifier) {
        this.currentName = name;
        this.currentFingerprint = fingerprint;
        this.currentStrategy = fingerprintingStrategyIdentifier;
        this.currentRoots = new ArrayList<>();
    }

    @SuppressFBWarnings
    @Override
    public void startRoot(String absolutePath, String name) {
        if (this.captureFileHashes) {
            this.currentRootRef = fileRefFactory.toFileRef(new File(absolutePath));
        }
    }

    @Override
    public void enterDirectory(String absolutePath, String name) {
        if (this.captureFileHashes) {
            // The first directory entered is the root itself, so it only starts the list and gets
            // no child entry.
            if (this.currentChildren == null) {
                this.currentChildren = new ArrayList<>();
            } else {
                int index = addChild(name, null);
                if (this.currentParent != null) {
                    // A null parent is not pushed; popping the empty stack later yields null,
                    // which returns to the root level.
                    this.parentStack.add(currentParent);
                }
                this.currentParent = index;
            }
        }
    }

    @Override
    public void visitFile(String absolutePath, String normalizedPath, String name, byte[] fingerprint) {
        if (this.captureFileHashes) {
            if (this.currentChildren == null) {
                // root is a file
                this.currentHash = fingerprint;
            } else {
                addChild(name, fingerprint);
            }
        }
    }

    @Override
    public void exitDirectory() {
        if (this.captureFileHashes && this.currentChildren != null) {
            this.currentParent = this.parentStack.pollLast();
        }
    }

    @Override
    public void endRoot() {
        if (this.captureFileHashes) {
            this.currentRoots.add(new FilePropertyRootKey(
                this.currentRootRef,
                this.currentHash,
                this.currentChildren
            ));
            // Resetting these makes the next root start fresh, so its first directory or file is
            // again treated as the root.
            this.currentChildren = null;
            this.currentHash = null;
        }
    }

    @Override
    public void endProperty() {
        this.propertiesByName.put(
            this.currentName,
            new FileProperty(this.currentFingerprint, this.currentStrategy, this.currentRoots)
        );
    }

    private int addChild(String name, byte[] hash) {
        // The new child's index is the list size before adding. For a root holding file a and
        // directory b containing c, the entries are a and b with parent null, then c with parent
        // 1.
        int index = this.currentChildren.size();
        this.currentChildren.add(new MvnGoalInputsFilePropertyRootChild_1_0(
           this.fileRefFactory.toChildName(name), hash, this.currentParent
        ));
        return index;
    }

}
