/*
 * Walks a resolved Maven dependency graph and turns it into numeric ids held by a
 * DependencyResolutionRecorder. Each artifact version becomes an identity, each entered node a
 * component listing its dependency edges, and each edge a dependency record. capture builds a
 * fresh GraphVisitor for every result. The visitor keeps a stack of the nodes it has entered so
 * that paths reported by unsolvable version conflicts can be matched to edges. Nodes that lost a
 * conflict or failed to resolve are not descended into. Failures are grouped by dependency and
 * then by the parent identity that declared it, and everything collected comes back as a
 * GraphSnapshot.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableListMultimap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Multimaps;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.enterprise.java.util.Strings2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

import org.apache.maven.project.DependencyResolutionResult;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.collection.UnsolvableVersionConflictException;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.graph.DependencyVisitor;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.util.artifact.ArtifactIdUtils;
import org.eclipse.aether.version.Version;
import org.eclipse.aether.version.VersionConstraint;
import org.eclipse.aether.version.VersionRange;

final class DependencyGraphCapture {

    /**
     * Hands out the ids for identities, components, dependencies and failures, and is passed to
     * every visitor this instance creates.
     */
    private final DependencyResolutionRecorder store;
    /**
     * Maps a repository to its id; within one walk it is called at most once per repository
     * instance.
     */
    private final Function<RemoteRepository, Long> repositoryToId;

    /**
     * Result of one capture; the maps come from the visitor and are TreeMaps ordered by id.
     * Repository ids arrive as a sorted set and are copied into a list, so they stay ascending and
     * hold no duplicates.
     */
    static final class GraphSnapshot {

        /**
         * True when Maven reported any unresolved dependency, even if the walk itself filed no
         * failures.
         */
        final boolean failed;
        /**
         * Identity id of the graph's root node, the one that carries no dependency.
         */
        final Long root;
        final SortedMap<Long, Long> identityToComponent;
        /**
         * Dependency id, then the id of the parent identity that declared it, then the failure ids
         * recorded for that edge.
         */
        final SortedMap<Long, SortedMap<Long, List<Long>>> dependencyToIdentityToFailure;
        final List<Long> repositoryIds;

        private GraphSnapshot(
            boolean failed,
            Long root,
            SortedMap<Long, Long> identityToComponent,
            SortedMap<Long, SortedMap<Long, List<Long>>> dependencyToIdentityToFailure,
            Set<Long> repositoryIds
        ) {
            this.failed = failed;
            this.root = root;
            this.identityToComponent = identityToComponent;
            this.dependencyToIdentityToFailure = dependencyToIdentityToFailure;
            this.repositoryIds = new ArrayList<>(repositoryIds);
        }
    }

    DependencyGraphCapture(DependencyResolutionRecorder store, Function<RemoteRepository, Long> repositoryToIdFunction) {
        this.store = store;
        this.repositoryToId = repositoryToIdFunction;
    }

    /**
     * Each call walks with a new visitor, so identity keys and repository lookups are not carried
     * over between results.
     */
    GraphSnapshot capture(DependencyResolutionResult result, VerboseDependencyTree verboseDependencyGraphNodes) {
        GraphVisitor visitor = new GraphVisitor(store, repositoryToId, result, verboseDependencyGraphNodes);
        visitor.walk();
        return new GraphSnapshot(
            !result.getUnresolvedDependencies().isEmpty(),
            visitor.rootIdentity,
            visitor.identityToComponent,
            visitor.dependencyToIdentityToFailure,
            new TreeSet<>(visitor.repositoryIds.values())
        );
    }

    /**
     * Identity ids of one edge. requested is what the declaration asked for, when that is not
     * simply the selection. selected is the version in use, and attempted takes its place when
     * resolution failed, so exactly one of selected and attempted is set.
     */
    private static final class ComponentIdentities {
        private final Long requestedIdentity;
        private final Long selectedIdentity;
        private final Long attemptedIdentity;

        private ComponentIdentities(Long requested, Long selected, Long attempted) {
            this.requestedIdentity = requested;
            this.selectedIdentity = selected;
            this.attemptedIdentity = attempted;
        }
    }

    private static final class GraphVisitor implements DependencyVisitor {
        private final DependencyResolutionRecorder store;
        private final Function<RemoteRepository, Long> repositoryToId;
        private final DependencyResolutionResult result;
        private final VerboseDependencyTree verboseNodes;

        private final SortedMap<Long, Long> identityToComponent = new TreeMap<>();
        private final SortedMap<Long, SortedMap<Long, List<Long>>> dependencyToIdentityToFailure = new TreeMap<>();
        /**
         * Keyed by instance identity, so equal repositories that are separate objects each trigger
         * a lookup; capture removes duplicate values with a TreeSet.
         */
        private final Map<RemoteRepository, Long> repositoryIds = new IdentityHashMap<>();
        /**
         * Caches identity ids per artifact instance and version string, so repeated artifacts and
         * constraints reach the store once per walk.
         */
        private final Map<ArtifactVersionKey, Long> keyToIdentity = new HashMap<>();
        /**
         * Nodes from the root down to the node being entered.
         */
        private final List<DependencyNode> nodeStack = new ArrayList<>();
        /**
         * Conflict paths mapped to the failure ids of every unsolvable-conflict exception that
         * reports that path.
         */
        private final Map<ConflictPath, List<Long>> conflictExceptionIds;
        /**
         * Stays 0 unless a node without a dependency is entered.
         */
        private long rootIdentity;

        private GraphVisitor(
            DependencyResolutionRecorder store,
            Function<RemoteRepository, Long> repositoryToId,
            DependencyResolutionResult result,
            VerboseDependencyTree verboseDependencyGraphNodes
        ) {
            this.store = store;
            this.repositoryToId = repositoryToId;
            this.result = Preconditions.checkNotNull(result);
            this.verboseNodes = verboseDependencyGraphNodes;
            this.conflictExceptionIds = collectConflictExceptions(store, result);
        }

        /**
         * Records each UnsolvableVersionConflictException once and maps every path it reports to
         * that single failure id, so edges on several paths share one record. Other kinds of
         * collection error are not mapped. A path named by two exceptions maps to both ids, in the
         * order the errors are listed.
         */
        private static Map<ConflictPath, List<Long>> collectConflictExceptions(
            DependencyResolutionRecorder store,
            DependencyResolutionResult result
        ) {
            // The empty map lets childIds skip building a ConflictPath for every child.
            if (result.getCollectionErrors().isEmpty()) {
                return Collections.emptyMap();
            }
            ImmutableListMultimap.Builder<ConflictPath, Long> map = ImmutableListMultimap.builder();
            for (Exception collectionError : result.getCollectionErrors()) {
                if (collectionError instanceof UnsolvableVersionConflictException) {
                    UnsolvableVersionConflictException unsolvableVersionConflictException = (UnsolvableVersionConflictException) collectionError;
                    Long exceptionId = store.recordFailure(unsolvableVersionConflictException);
                    unsolvableVersionConflictException.getPaths().forEach(
                        path -> map.put(new ConflictPath(path), exceptionId)
                    );
                }
            }
            return Multimaps.asMap(map.build());
        }

        private void walk() {
            // The root accepts the visitor and drives visitEnter and visitLeave depth-first.
            result.getDependencyGraph().accept(this);
        }

        @Override
        public boolean visitEnter(DependencyNode node) {
            // The push comes before the early return because Aether calls visitLeave even when
            // visitEnter returns false, and visitLeave always pops.
            nodeStack.add(node);
            // A conflict loser or a node with resolution errors gets no component and its children
            // are skipped. Its parent still records the edge in childIds.
            if (conflictWinner(node) != null || !result.getResolutionErrors(node.getDependency()).isEmpty()) {
                return false;
            }

            node.getRepositories().forEach(r -> repositoryIds.computeIfAbsent(r, repositoryToId));

            long identityId = identityOf(node.getArtifact());
            if (node.getDependency() == null) {
                rootIdentity = identityId;
            }
            // Child edges are computed first because the component is built from the list of
            // dependency ids.
            List<Long> dependencyIds = childIds(node, identityId);
            identityToComponent.put(identityId, store.componentId(new MvnComponentData(
                identityId,
                dependencyIds
            )));
            return true;
        }

        @Override
        public boolean visitLeave(DependencyNode node) {
            nodeStack.remove(nodeStack.size() - 1);
            return true;
        }

        /**
         * Builds one dependency record per child of the verbose tree, conflict losers included,
         * and returns their ids in child order. nodeStack still ends with the parent here. So
         * ConflictPath(nodeStack, child) equals a reported path such as [root, A, B] when A is the
         * parent and B the child.
         */
        private List<Long> childIds(DependencyNode node, long nodeIdentityId) {
            Iterator<DependencyNode> children = verboseNodes.getAllChildren(node).iterator();
            if (!children.hasNext()) {
                return Collections.emptyList();
            }
            List<Long> dependencyIds = new ArrayList<>();
            children.forEachRemaining(child -> {
                DependencyNode conflictWinner = conflictWinner(child);
                DependencyNode selected = conflictWinner != null ? conflictWinner : child;
                // Errors are read from the winning node's dependency, so a loser carries the
                // failures of whichever node replaced it.
                List<Exception> resolutionErrors = result.getResolutionErrors(selected.getDependency());
                List<Long> unsolvableConflictExceptionIds = conflictExceptionIds.isEmpty()
                    ? Collections.emptyList()
                    : conflictExceptionIds.getOrDefault(new ConflictPath(nodeStack, child), Collections.emptyList());
                boolean isError = !resolutionErrors.isEmpty() || !unsolvableConflictExceptionIds.isEmpty();
                // A winner with the same full coordinates, version included, does not count as a
                // conflict. Child 1.0 against winner 2.0 is a conflict; child 1.0 against winner
                // 1.0 is not, and the child keeps its own artifact as the selection.
                boolean conflict = conflictWinner != null && !ArtifactIdUtils.equalsId(child.getArtifact(), conflictWinner.getArtifact());
                ComponentIdentities dependencyIdentities = identitiesOf(child, conflict ? conflictWinner : null, isError);
                ComponentDependency dependencyData = new ComponentDependency(
                    dependencyIdentities.requestedIdentity,
                    dependencyIdentities.selectedIdentity,
                    dependencyIdentities.attemptedIdentity,
                    isOriginallyOptional(child),
                    child.getDependency().getScope(),
                    child.getArtifact().getProperty("type", null)
                );
                // The same id goes into dependencyIds and into the failure map, which is what ties
                // an edge to its failures.
                long dependencyId = store.dependencyId(dependencyData);
                dependencyIds.add(dependencyId);

                if (isError) {
                    // Keyed by dependency id and then by the parent identity, so the same
                    // dependency id reached from different parents keeps separate failure lists.
                    Map<Long, List<Long>> identityToFailure = dependencyToIdentityToFailure.computeIfAbsent(dependencyId, k -> new TreeMap<>());
                    List<Long> failures = identityToFailure.computeIfAbsent(nodeIdentityId, k -> new ArrayList<>());
                    if (!resolutionErrors.isEmpty()) {
                        // Resolution errors are recorded here, once per edge that hits them.
                        // Conflict failures were recorded in collectConflictExceptions, so only
                        // their ids are added.
                        resolutionErrors.stream().map(store::recordFailure).forEach(failures::add);
                    }
                    if (!unsolvableConflictExceptionIds.isEmpty()) {
                        failures.addAll(unsolvableConflictExceptionIds);
                    }
                }
            });
            return dependencyIds;
        }

        /**
         * The selected identity comes from the substitute when there is one, else from the node.
         * When the edge is unresolved, that id goes into attempted and selected stays null. With a
         * substitute, requested falls back to the node's own version, so a child at 1.0 replaced
         * by 2.0 gives requested 1.0 and selected 2.0. Without a substitute, requested is null
         * unless the declaration used a range or a different version.
         */
        private ComponentIdentities identitiesOf(DependencyNode node, @Nullable DependencyNode substitute, boolean unresolved) {
            if (substitute == null) {
                long selectedIdentity = identityOf(node.getArtifact());
                Long requestedIdentity = requestedIdentity(node, false);
                if (unresolved) {
                    return new ComponentIdentities(requestedIdentity, null, selectedIdentity);
                }
                //node is the selected identity
                return new ComponentIdentities(requestedIdentity, selectedIdentity, null);
            }
            long selectedIdentity = identityOf(substitute.getArtifact());
            Long requestedIdentity = requestedIdentity(node, true);
            if (unresolved) {
                return new ComponentIdentities(requestedIdentity, null, selectedIdentity);
            }
            return new ComponentIdentities(requestedIdentity, selectedIdentity, null);
        }

        @Nullable
        private Long requestedIdentity(DependencyNode node, boolean useNodeVersion) {
            @Nullable ArtifactVersionKey key = versionKey(node, useNodeVersion);
            if (key == null) {
                return null;
            }
            // Shares keyToIdentity with identityOf, so a requested key whose version equals the
            // artifact's own version reuses that artifact's identity id.
            return keyToIdentity.computeIfAbsent(key, this::registerIdentity);
        }

        @Nullable
        private static ArtifactVersionKey versionKey(DependencyNode node, boolean useNodeVersion) {
            VersionConstraint versionConstraint = node.getVersionConstraint();
            if (versionConstraint == null) {
                return null;
            }
            VersionRange range = versionConstraint.getRange();
            if (range != null) {
                return new ArtifactVersionKey(node.getArtifact(), range.toString());
            }
            Version version = versionConstraint.getVersion();
            if (version != null && !version.toString().equals(node.getArtifact().getVersion())) {
                return new ArtifactVersionKey(node.getArtifact(), version.toString());
            }
            if (useNodeVersion) {
                return new ArtifactVersionKey(node.getArtifact(), node.getVersion().toString());
            }
            return null;
        }

        private static ArtifactVersionKey artifactKey(Artifact artifact) {
            return new ArtifactVersionKey(artifact, artifact.getVersion());
        }

        private long identityOf(Artifact artifact) {
            return keyToIdentity.computeIfAbsent(artifactKey(artifact), this::registerIdentity);
        }

        /**
         * The version text may be a range or a declared constraint rather than the artifact's own
         * version, since requested identities also register through here.
         */
        private long registerIdentity(ArtifactVersionKey key) {
            return store.identityId(new MvnComponentIdentity_1_0(
                key.artifact.getGroupId(),
                key.artifact.getArtifactId(),
                key.version,
                key.artifact.getExtension(),
                Strings2.nullToEmpty(key.artifact.getClassifier())
            ));
        }

    }

    @Nullable
    private static DependencyNode conflictWinner(DependencyNode node) {
        return (DependencyNode) node.getData().get("conflict.winner");
    }

    /**
     * On conflict resolved nodes, this is to determine the optionality of the node
     * that got replaced.
     */
    private static boolean isOriginallyOptional(DependencyNode child) {
        // Without a recorded value the dependency's own optional flag is used. A recorded value
        // must be a Boolean for the cast below.
        Object originalOptionality = child.getData().get("conflict.originalOptionality");
        if (originalOptionality == null) {
            return child.getDependency().isOptional();
        } else {
            return (Boolean) originalOptionality;
        }
    }

    /**
     * Map key pairing an artifact instance with a version string. Artifacts compare by reference,
     * not by coordinates, and hashCode uses identityHashCode to match. The version must not be
     * null, because equals and hashCode call it directly.
     */
    private static final class ArtifactVersionKey {
        private final Artifact artifact;
        private final String version;

        private ArtifactVersionKey(Artifact artifact, String version) {
            this.artifact = artifact;
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ArtifactVersionKey that = (ArtifactVersionKey) o;

            if (artifact != that.artifact) {
                return false;
            }
            return version.equals(that.version);
        }

        @Override
        public int hashCode() {
            int result = System.identityHashCode(artifact);
            result = 31 * result + version.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ArtifactIdentityKey{" +
                "artifact=" + artifact +
                ", version='" + version + '\'' +
                '}';
        }
    }

    /**
     * Identifies a node by its lineage and the node itself, so that the paths reported by an
     * UnsolvableVersionConflictException can be matched against the nodes being visited.
     */
    private static final class ConflictPath {
        private final List<? extends DependencyNode> lineage;
        private final DependencyNode last;

        private ConflictPath(List<? extends DependencyNode> nodes) {
            Preconditions.checkArgument(!nodes.isEmpty(), () -> "Path can not be empty!");
            int lastIndex = nodes.size() - 1;
            // lineage is a subList view over the given path, so that list must not change while
            // the key sits in the map.
            lineage = nodes.subList(0, lastIndex);
            last = nodes.get(lastIndex);

        }

        /**
         * Built for lookups over the live nodeStack, which keeps changing. Such a key is only
         * valid during the current lookup.
         */
        private ConflictPath(List<DependencyNode> lineage, DependencyNode last) {
            this.lineage = lineage;
            this.last = last;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ConflictPath that = (ConflictPath) o;
            return lineage.equals(that.lineage) && last.equals(that.last);
        }

        @Override
        public int hashCode() {
            return Objects.hash(lineage, last);
        }
    }

}
