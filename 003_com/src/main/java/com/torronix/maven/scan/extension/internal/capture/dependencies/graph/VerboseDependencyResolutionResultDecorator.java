/*
 * Wraps a dependency resolution request's repository session so that graph transformation runs
 * through DecoratingGraphTransformer. That transformer enables the verbose conflict resolver
 * unless it is already on or the noVerbose property is set. It then runs the session's own
 * transformer and re-keys the VerboseNodeRegistry entry to the returned root. Finally it detaches
 * nodes marked with conflict.winner into the root's VerboseDependencyTree. With the debug property
 * set, the verbose graph is written as gzipped JSON and DebugData is stored. verifyResultUnaltered
 * later re-resolves without decoration, compares SHA-256 digests of both graphs and warns on a
 * difference. decorateRequest must run before resolution and verifyResultUnaltered after it, and
 * the registry must already be attached because require is used.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectWriter;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.project.DefaultDependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionException;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.ProjectDependenciesResolver;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.AbstractForwardingRepositorySystemSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.ConfigUtils;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;

/**
 * Handles the Verbose mode in which once the graph is resolved, all conflicts are included
 */
@Singleton
public final class VerboseDependencyResolutionResultDecorator {

    /**
     * Read with Boolean.getBoolean, so only the value "true" turns on debug file writing and the
     * later comparison.
     */
    public static final String DEBUG_PROPERTY = "com.torronix.dependencies.debug";

    /**
     * When this system property is "true", verbose mode is not imposed, and no nodes are detached
     * from the graph.
     */
    public static final String NO_VERBOSE_PROPERTY = "com.torronix.dependencies.noVerbose";

    public static final String CHANGED_MESSAGE_PREFIX = "Dependency resolution result was altered for project ";

    public static final String DEBUG_DIR_NAME = "gradle-enterprise-dependency-debug";

    public static final String ORIGINAL_SUFFIX = ".original.json.gz";

    public static final String POST_PROCESSED_SUFFIX = ".post-processed.json.gz";

    /**
     * Each debug file is named by the project's base name plus one of these suffixes.
     */
    private static final String VERBOSE_SUFFIX = ".verbose.json.gz";

    private final ProjectDependenciesResolver dependenciesResolver;

    private final Attachments eventListenerContext;
    private final Logger logger;
    /**
     * Counts transformGraph calls, starting at zero; maybeThrowSyntheticError compares the count
     * with a system property.
     */
    private final AtomicInteger invocationCounter = new AtomicInteger();

    /**
     * It stays null while the property is unset, so in that case the property is read again on
     * every call.
     */
    private String cachedExceptionProperty;

    @Inject
    public VerboseDependencyResolutionResultDecorator(ProjectDependenciesResolver projectDependenciesResolver, Attachments eventListenerContext, Logger logger) {
        this.dependenciesResolver = projectDependenciesResolver;
        this.eventListenerContext = eventListenerContext;
        this.logger = logger;
    }

    /**
     * Must run before the resolver uses the request, since only the replaced session hands out the
     * decorating transformer.
     */
    public void decorateRequest(DependencyResolutionRequest request) {
        RepositorySystemSession session = request.getRepositorySession();
        request.setRepositorySession(new DecoratedRepositorySystemSession(session, request));
    }

    /**
     * Uses get rather than remove, so the entry stays for recordResolutionResult to remove later;
     * the comparison runs only if debug data was stored during the transform.
     */
    public void verifyResultUnaltered(DependencyResolutionResult result) {
        DependencyNode rootNode = result.getDependencyGraph();
        VerboseDependencyTree verboseDependencyGraphNodes = eventListenerContext.require(VerboseNodeRegistry.class).get(rootNode);
        VerboseDependencyTree.DebugData debugData = verboseDependencyGraphNodes.takeDebugData();
        if (debugData != null) {
            compareAndCleanDebugFiles(rootNode, debugData);
        }
    }

    /**
     * get and put go to the original context, but getSession returns the decorated session, so the
     * delegate transformer reads the verbose setting from it.
     */
    private static DependencyGraphTransformationContext wrapContext(final DependencyGraphTransformationContext context, final RepositorySystemSession decoratedRepositorySystemSession) {
        return new DependencyGraphTransformationContext() {
            public RepositorySystemSession getSession() {
                return decoratedRepositorySystemSession;
            }

            public Object get(Object key) {
                return context.get(key);
            }

            public Object put(Object key, Object value) {
                return context.put(key, value);
            }
        };
    }

    private static RepositorySystemSession withVerboseConflictResolver(RepositorySystemSession delegate) {
        // Copies the delegate into a new session and sets the flag on the copy, leaving the
        // caller's session unchanged.
        DefaultRepositorySystemSession decorated = new DefaultRepositorySystemSession(delegate);
        decorated.setConfigProperty("aether.conflictResolver.verbose", "true");
        return decorated;
    }

    /**
     * Walks the graph depth first; the identity-based seen set makes each node be visited once,
     * even when nodes are shared or form cycles.
     */
    private static void moveVerboseChildren(DependencyNode dependencyNode, VerboseDependencyTree verboseDependencyGraphNodes, Set<DependencyNode> seen) {
        if (!seen.add(dependencyNode)) {
            return;
        }

        List<DependencyNode> verboseNodes = null;
        for (Iterator<DependencyNode> it = dependencyNode.getChildren().iterator(); it.hasNext(); ) {
            DependencyNode node = it.next();
            Map<?, ?> data = node.getData();
            // Nodes that carry a conflict.winner entry are removed through the iterator, which
            // avoids a ConcurrentModificationException. For a parent P with children A and a
            // losing A', only A stays under P and A' is recorded as a verbose child of P.
            if (data.containsKey("conflict.winner")) {
                if (verboseNodes == null) {
                    verboseNodes = new ArrayList<DependencyNode>();
                }
                verboseNodes.add(node);
                it.remove();
            }
            // The recursion runs even for a node just removed, so losers nested inside a removed
            // subtree are also detached.
            moveVerboseChildren(node, verboseDependencyGraphNodes, seen);
        }
        if (verboseNodes != null) {
            verboseDependencyGraphNodes.putVerboseChildren(dependencyNode, verboseNodes);
        }
    }

    private static boolean isVerboseEnabled(RepositorySystemSession repositorySystemSession) {
        // It defaults to false when the session has no such config property.
        return ConfigUtils.getBoolean(repositorySystemSession, false, "aether.conflictResolver.verbose");
    }

    private static boolean isDebugEnabled() {
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }

    /**
     * Re-resolves the project's graph without decoration and compares its digest against the post-processed graph.
     *
     * <ul>
     * <li>If different, a warning is logged and the debug files are kept.
     * <li>Otherwise, the post-processed, original and verbose debug files are deleted.
     * </ul>
     */
    private void compareAndCleanDebugFiles(DependencyNode rootNode, VerboseDependencyTree.DebugData debugData) {
        // Decorated graph
        File postProcessedFile = resolveDebugFile(debugData.debugStorageDir, debugData.debugFileBaseName, POST_PROCESSED_SUFFIX);
        // The digest sits in front of the gzip stream, so it covers the uncompressed JSON bytes,
        // not the compressed file.
        byte[] postProcessedChecksum = writeGraphWithDigest(debugData.objectWriter, rootNode, postProcessedFile);

        // Undecorated graph
        File originalFile = resolveDebugFile(debugData.debugStorageDir, debugData.debugFileBaseName, ORIGINAL_SUFFIX);
        // The undecorated graph goes through the same writer and digest, so equal digests mean
        // equal JSON output for both graphs.
        byte[] originalChecksum = writeGraphWithDigest(debugData.objectWriter, resolveUndecoratedGraph(debugData), originalFile);

        if (!Arrays.equals(postProcessedChecksum, originalChecksum)) {
            logger.warn(CHANGED_MESSAGE_PREFIX + debugData.request.getMavenProject().getId());
        } else {
            // The files are deleted only when the digests match; on a mismatch all three stay on
            // disk next to the warning.
            try {
                Files.delete(postProcessedFile.toPath());
                Files.delete(originalFile.toPath());
                Files.delete(debugData.verboseFile.toPath());
            } catch (IOException e) {
                // A failed delete is rethrown unchecked, and any files after it in this block are
                // not deleted.
                throw new UncheckedIOException(e);
            }
        }
    }

    private DependencyNode resolveUndecoratedGraph(VerboseDependencyTree.DebugData debugData) {
        // Uses the session saved in DebugData, which is the undecorated one, with the same project
        // and resolution filter as the original request.
        DependencyResolutionRequest undecoratedRequest = new DefaultDependencyResolutionRequest(debugData.request.getMavenProject(), debugData.repositorySystemSession);
        undecoratedRequest.setResolutionFilter(debugData.request.getResolutionFilter());
        DependencyResolutionResult result;
        try {
            result = dependenciesResolver.resolve(undecoratedRequest);
        } catch (DependencyResolutionException e) {
            // A failed resolution still yields its partial result, so the comparison also runs for
            // failures.
            result = e.getResult();
        }
        return result.getDependencyGraph();
    }

    private static byte[] writeGraphWithDigest(final ObjectWriter objectWriter, final DependencyNode delegate, File file) {
        // The digest is read after writeToFile has closed the stream, so every JSON byte has
        // passed through it by then.
        return writeToFile(file, out -> new DigestOutputStream(newGzipStream(out), newSha256Digest()), out -> writeGraphJson(objectWriter, delegate, out))
            .getMessageDigest().digest();
    }

    private static GZIPOutputStream newGzipStream(OutputStream out) {
        try {
            return new GZIPOutputStream(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static MessageDigest newSha256Digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeGraphJson(final ObjectWriter objectWriter, DependencyNode node, OutputStream out) {
        try {
            objectWriter.writeValue(out, node);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Creates the parent directories, opens or truncates the file, wraps it with the opener and
     * lets the consumer write. Try-with-resources closes the wrapper before the file stream, which
     * lets a gzip trailer be flushed. The closed wrapper is returned so callers can still read
     * state such as a digest.
     */
    private static <T extends OutputStream> T writeToFile(File dest, Function<? super OutputStream, T> opener, Consumer<? super T> consumer) {
        try {
            Files.createDirectories(dest.getParentFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (OutputStream fileOut = openOutputStream(dest); T out = opener.apply(fileOut)) {
            consumer.accept(out);
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static OutputStream openOutputStream(File dest) throws IOException {
        return Files.newOutputStream(dest.toPath(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
    }

    /**
     * Empty beans do not fail, map entries keep their own order, and the mixin trims
     * DefaultDependencyNode output.
     */
    private static ObjectWriter createJsonWriter() {
        return new ObjectMapper()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, false)
            .addMixIn(DefaultDependencyNode.class, DefaultDependencyNodeJacksonMixin.class)
            .writerWithDefaultPrettyPrinter();
    }

    /**
     * Keeps the repositories property and the two conflict original-optionality and original-scope
     * data keys out of the JSON.
     */
    @JsonIgnoreProperties("repositories")
    private static abstract class DefaultDependencyNodeJacksonMixin {
        @JsonIgnoreProperties({"conflict.originalOptionality", "conflict.originalScope"})
        abstract Map<Object, Object> getData();
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static File resolveDebugFile(File debugStorageDir, String debugFileBaseName, String suffix) {
        return new File(debugStorageDir, debugFileBaseName + suffix);
    }

    /**
     * Follows parent links to the topmost project, so every module of a build writes into one
     * directory under that project's base directory.
     */
    private static File debugStorageDirectory(MavenProject mavenProject) {
        MavenProject topLevelProject = mavenProject;
        while (topLevelProject.hasParent()) {
            topLevelProject = topLevelProject.getParent();
        }
        File topLevelProjectDir = topLevelProject.getBasedir();
        return new File(topLevelProjectDir, DEBUG_DIR_NAME);
    }

    private static String debugFileBaseName(MavenProject mavenProject) {
        // Both ':' and '.' become '_'; for example "com.example:app:jar:1.0" becomes
        // "com_example_app_jar_1_0".
        return mavenProject.getId().replaceAll(":", "_").replaceAll("\\.", "_");
    }

    private void maybeThrowSyntheticError() {
        // The counter value before the increment is compared as text; with the property set to "0"
        // the first transform throws, and with "2" the third.
        if (String.valueOf(invocationCounter.getAndIncrement()).equals(readSyntheticExceptionProperty())) {
            throw new OutOfMemoryError("Synthetic dependency resolution OOME");
        }
    }

    private String readSyntheticExceptionProperty() {
        if (cachedExceptionProperty == null) {
            cachedExceptionProperty = System.getProperty("scan.dependency.resolution.exception");
        }
        return cachedExceptionProperty;
    }

    /**
     * Forwards everything to the wrapped session except the graph transformer, which is swapped
     * for the decorating one.
     */
    private class DecoratedRepositorySystemSession extends AbstractForwardingRepositorySystemSession {
        private final RepositorySystemSession delegateSession;
        private final DependencyResolutionRequest request;

        DecoratedRepositorySystemSession(RepositorySystemSession delegateRepositorySession, DependencyResolutionRequest request) {
            this.delegateSession = delegateRepositorySession;
            this.request = request;
        }

        @Override
        protected RepositorySystemSession getSession() {
            return delegateSession;
        }

        @Override
        public DependencyGraphTransformer getDependencyGraphTransformer() {
            // A new transformer is built per call, bound to the undecorated session and this
            // request.
            return new DecoratingGraphTransformer(delegateSession, request);
        }
    }

    private class DecoratingGraphTransformer implements DependencyGraphTransformer {
        private final RepositorySystemSession delegateSession;
        private final DependencyResolutionRequest request;

        DecoratingGraphTransformer(RepositorySystemSession delegateRepositorySession, DependencyResolutionRequest request) {
            this.delegateSession = delegateRepositorySession;
            this.request = request;
        }

        @SuppressWarnings("ReferenceEquality")
        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) throws RepositoryException {
            // When verbose mode is already on, losers are left in the graph, because the user
            // asked for them.
            boolean verboseAlreadyEnabled = isVerboseEnabled(delegateSession);
            boolean noVerbose = Boolean.getBoolean(NO_VERBOSE_PROPERTY);
            boolean imposeVerbose = !verboseAlreadyEnabled && !noVerbose;
            RepositorySystemSession decoratedRepositorySystemSession = imposeVerbose ? withVerboseConflictResolver(delegateSession) : delegateSession;

            VerboseNodeRegistry allVerboseDependencyGraphNodes = eventListenerContext.require(VerboseNodeRegistry.class);
            // Registers before transforming, which throws if this root is already registered, for
            // example by a nested or repeated transform of the same node.
            VerboseDependencyTree verboseDependencyGraphNodes = allVerboseDependencyGraphNodes.register(node);

            // The synthetic error fires after registration, so the entry already exists when it is
            // thrown.
            maybeThrowSyntheticError();

            DependencyGraphTransformationContext decoratedContext = wrapContext(context, decoratedRepositorySystemSession);

            DependencyGraphTransformer delegateTransformer = delegateSession.getDependencyGraphTransformer();
            DependencyNode previous = node;
            // The delegate may return a different root node; replace re-keys the entry so later
            // lookups by the result's graph root still find it.
            node = delegateTransformer.transformGraph(node, decoratedContext);
            allVerboseDependencyGraphNodes.replace(previous, node);
            // The verbose graph is written before the losers are detached, so the file holds the
            // full graph; if verbose was not imposed, it holds the graph as it is.
            if (isDebugEnabled()) {
                // write unmodified graph to file
                ObjectWriter writer = createJsonWriter();

                File debugStorageDir = debugStorageDirectory(request.getMavenProject());
                String debugFileBaseName = debugFileBaseName(request.getMavenProject());

                File verboseFile = resolveDebugFile(debugStorageDir, debugFileBaseName, VERBOSE_SUFFIX);
                final DependencyNode verboseNode = node;
                writeToFile(verboseFile, out -> newGzipStream(out), out -> writeGraphJson(writer, verboseNode, out));
                // DebugData keeps the undecorated session, so that the later re-resolution does
                // not pass through this decorator.
                verboseDependencyGraphNodes.setDebugData(new VerboseDependencyTree.DebugData(writer, debugStorageDir, debugFileBaseName, verboseFile, request, delegateSession));
            }

            // Detaching only when verbose was imposed here leaves the graph alone when the user
            // enabled verbose mode or disabled it with the property.
            if (imposeVerbose) {
                // Detach the conflict losers from the graph and record them separately
                moveVerboseChildren(node, verboseDependencyGraphNodes, Collections.newSetFromMap(new IdentityHashMap<DependencyNode, Boolean>()));
            }
            return node;
        }
    }
}
