/*
 * Presents a stored CacheKey through the CacheKeyDetails interface by reading the key's hash,
 * implementation fingerprint, input values, output names and input file fingerprints, and
 * converting hashes to raw byte arrays. Hashes of plain property values are computed on demand,
 * one new hasher per property. File inputs and the implementation classloader are not flattened;
 * their snapshots are walked and pushed into visitor callbacks. Each file input is bracketed by
 * startInput and endInput. A nested snapshot visitor reports roots, directories and fingerprinted
 * files in between, skipping any snapshot entry that has no fingerprint.
 */
package com.torronix.maven.cache.fingerprint;

import com.torronix.maven.cache.model.CacheKey;
import com.torronix.maven.cache.core.model.ImplementationFingerprint;
import com.torronix.maven.common.cache.scan.key.CacheKeyDetails;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Ordering;
import com.torronix.nullability.Nullable;

import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import org.shaded.core.file.FileType;
import org.shaded.core.fingerprint.FileCollectionFingerprint;
import org.shaded.core.fingerprint.FileSystemLocationFingerprint;
import org.shaded.core.hash.HashCode;
import org.shaded.core.hash.Hasher;
import org.shaded.core.hash.Hashes;
import org.shaded.core.hash.ValueSnapshot;
import org.shaded.core.snapshot.DirectorySnapshot;
import org.shaded.core.snapshot.FileSystemLocationSnapshot;
import org.shaded.core.snapshot.SnapshotHierarchyVisitor;
import org.shaded.core.snapshot.SnapshotVisitResult;

public class CacheKeyFingerprint implements CacheKeyDetails {
    private final CacheKey cacheKey;

    public CacheKeyFingerprint(CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public byte[] getKeyBytes() {
        return cacheKey.getHashBytes();
    }

    @Nullable
    @Override
    public byte[] getImplementationHash() {
        HashCode implementationHash = cacheKey.getImplementationFingerprint().getImplementationHash();
        // Callers get null, not an empty array, when the implementation fingerprint carries no
        // hash.
        return implementationHash!=null ? implementationHash.toByteArray() : null;
    }

    @Override
    public SortedMap<String, byte[]> getPropertyFingerprints() {
        // Sorting by natural String order fixes the iteration order of property names, whatever
        // order the key's input map uses.
        ImmutableSortedMap.Builder<String, byte[]> propertyHashes = ImmutableSortedMap.orderedBy(Ordering.natural());
        for (Map.Entry<String, ValueSnapshot> entry : cacheKey.getInputValues().entrySet()) {
            Hasher fingerprintFunnel = Hashes.newHasher();
            entry.getValue().appendToHasher(fingerprintFunnel);
            // A value whose hasher turns invalid while being appended is dropped, so that property
            // has no entry at all in the result.
            if (fingerprintFunnel.isValid()) {
                propertyHashes.put(entry.getKey(), fingerprintFunnel.hash().toByteArray());
            }
        }
        return propertyHashes.build();
    }

    @Override
    public SortedSet<String> getOutputNames() {
        return cacheKey.getOutputPropertyNames();
    }

    @Override
    public void visitInputs(CacheKeyDetails.InputVisitor visitor) {
        for (Map.Entry<String, FileCollectionFingerprint> entry : cacheKey.getInputFileFingerprints().entrySet()) {
            String propertyName = entry.getKey();
            FileCollectionFingerprint inputFingerprint = entry.getValue();
            byte[] rawFingerprint = inputFingerprint.getHash().toByteArray();
            String normalization = inputFingerprint.getStrategyIdentifier();
            visitor.startInput(propertyName, rawFingerprint, normalization);
            // The fingerprint map goes along with the snapshot so the tree visitor can report each
            // file's normalized path and hash, and skip files without one.
            inputFingerprint.getSnapshot().accept(new FingerprintTreeVisitor(visitor, inputFingerprint.getFingerprints()));
            visitor.endInput();
        }
    }

    @Override
    public void visitImplementation(CacheKeyDetails.ImplementationVisitor visitor) {
        ImplementationFingerprint implementationFingerprint = this.cacheKey.getImplementationFingerprint();
        // With no implementation hash, nothing is reported, not even visitImplementation.
        if (implementationFingerprint.getImplementationHash() != null) {
            FileCollectionFingerprint classloaderFingerprint = implementationFingerprint.getClassLoaderFingerprint();
            visitor.visitImplementation(implementationFingerprint.getClassHash().toByteArray(), implementationFingerprint.getClassName(), classloaderFingerprint.getHash().toByteArray());
            // The same tree visitor used for file inputs walks the classloader snapshot, so the
            // implementation visitor receives the same root, directory and file events.
            classloaderFingerprint.getSnapshot().accept(new FingerprintTreeVisitor(visitor, classloaderFingerprint.getFingerprints()));
        }
    }

    /**
     * {@link SnapshotHierarchyVisitor} that reports the fingerprinted entries of a snapshot to a file visitor.
     */
    private static class FingerprintTreeVisitor implements SnapshotHierarchyVisitor {

        private final CacheKeyDetails.FileVisitor visitor;
        private final Map<String, FileSystemLocationFingerprint> fingerprints;

        /**
         * Number of directories entered and not yet left; 0 means the walk is outside every
         * directory.
         */
        private int depth;


        private FingerprintTreeVisitor(CacheKeyDetails.FileVisitor visitor, Map<String, FileSystemLocationFingerprint> fingerprints) {
            this.visitor = visitor;
            this.fingerprints = fingerprints;
        }

        @Override
        public void enterDirectory(DirectorySnapshot directory) {
            // The check uses the value before the increment, so only the outermost directory opens
            // a root, and it does so before its own startDirectory.
            if (depth++ == 0) {
                visitor.startRoot(directory.getAbsolutePath(), directory.getName());
            }
            visitor.startDirectory(directory.getAbsolutePath(), directory.getName());
        }

        @Override
        public SnapshotVisitResult visitEntry(FileSystemLocationSnapshot fileSystemLocationSnapshot) {

            // Directories are reported through enterDirectory and leaveDirectory, so entries of
            // type Directory are ignored here.
            if (fileSystemLocationSnapshot.getType() != FileType.Directory) {
                String entryPath = fileSystemLocationSnapshot.getAbsolutePath();
                String entryName = fileSystemLocationSnapshot.getName();
                // The lookup key is the absolute path; an entry missing from the map is not
                // reported.
                FileSystemLocationFingerprint snapshotFingerprint = fingerprints.get(entryPath);
                if (snapshotFingerprint == null) {
                    return SnapshotVisitResult.CONTINUE;
                }

                String fingerprint = snapshotFingerprint.getNormalizedPath();
                HashCode hash = snapshotFingerprint.getHash();

                // A file seen at depth 0 sits in no directory, so it gets its own startRoot and
                // endRoot around visitFile. A file inside a directory relies on the root that the
                // outermost directory opened.
                boolean isFileOfRootDirectory = depth == 0;

                if (isFileOfRootDirectory) {
                    visitor.startRoot(entryPath, entryName);
                }

                visitor.visitFile(entryPath, fingerprint, entryName,  hash.toByteArray());

                if (isFileOfRootDirectory) {
                    visitor.endRoot();
                }
            }
            return SnapshotVisitResult.CONTINUE;
        }

        @Override
        public void leaveDirectory(DirectorySnapshot directory) {
            visitor.endDirectory();
            // For root A with subdirectory B, depth goes 1 then 2 on entry. Leaving B gives
            // endDirectory and depth 1. Leaving A gives endDirectory, depth 0, then endRoot.
            if (--depth == 0) {
                visitor.endRoot();
            }
        }
    }
}
