/*
 * Builds the graph b → junit → hamcrest 1.3 plus b → hamcrest 2.2 and runs it through Maven's
 * conflict resolver on a session prepared by the verbose decorator. The resolution listeners see a
 * session start, then the request, then a result wrapping the transformed graph, all dispatched on
 * one event bridge. The steps must keep that order: decorate the request before dispatching it and
 * before reading its session's transformer, and verify the result before dispatching it. After the
 * bridge closes, the test checks the sent events and a snapshot rebuilt from the shared attachment
 * store, which must hold the losing 1.3 request.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridge;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridgeHandle;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.project.DefaultDependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.NearestVersionSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;
import org.eclipse.aether.util.version.GenericVersionScheme;
import org.junit.jupiter.api.Test;

class DependencyResolutionListenersTest {

    /**
     * b depends on junit (which wants hamcrest 1.3) and on hamcrest 2.2; Maven's conflict resolver,
     * made verbose by the decorator, keeps 2.2: the edge from junit requests 1.3 and leads to 2.2.
     */
    @Test
    void aResolvedGraphIsRecordedWithTheVersionConflictsLosers() throws Exception {
        // One attachment store is shared by the bridge, the listeners, the decorator and the
        // recorder read at the end. A file-ref factory is attached to it before anything else.
        AttachmentStore attachments = new AttachmentStore();
        attachments.attach(MvnFileRefFactory.builder().create());
        // Collects every event the sink sends; the first one is later cast to the
        // resolution-started event.
        List<EventData> sent = new ArrayList<>();
        IdStore<ProjectKey> projectIds = HashBasedIdStore.createDefault();
        EventBridgeHandle bridge = EventBridge.create(new AsyncWorker(), new TimestampGenerator(new ClockAdapter(new SystemClock())), attachments,
            registry -> DependencyResolutionListeners.register(sink(sent), registry, projectIds, attachments));
        // The decorator gets a null first argument and the same attachment store as the listeners.
        VerboseDependencyResolutionResultDecorator decorator = new VerboseDependencyResolutionResultDecorator(null, attachments, new ConsoleLogger());

        MavenProject project = new MavenProject();
        project.setGroupId("demo");
        project.setArtifactId("b");
        project.setVersion("1.0");
        DefaultRepositorySystemSession session = new DefaultRepositorySystemSession();
        // This is Maven's usual conflict resolver: the nearest version wins, and scopes and
        // optionality are chosen the Java way.
        session.setDependencyGraphTransformer(new ConflictResolver(new NearestVersionSelector(), new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()));
        DefaultDependencyResolutionRequest request = new DefaultDependencyResolutionRequest(project, session);
        // A proxy ExecutionEvent whose getType returns SessionStarted and whose other methods
        // return null. It is dispatched before the request, so the listeners see a session start
        // first.
        bridge.dispatch(Proxy.newProxyInstance(ExecutionEvent.class.getClassLoader(), new Class<?>[]{ExecutionEvent.class},
            (proxy, method, args) -> "getType".equals(method.getName()) ? ExecutionEvent.Type.SessionStarted : null));
        // The request's session is decorated before the request is dispatched, so the transformer
        // read from that session below is whatever the decorator left there.
        decorator.decorateRequest(request);
        bridge.dispatch(request);

        // what Maven's collector does with the request's session
        DefaultDependencyNode root = new DefaultDependencyNode(new DefaultArtifact("demo:b:jar:1.0"));
        // The root carries one remote repository; the test later expects exactly one MvnRepository
        // event.
        root.setRepositories(List.of(new RemoteRepository.Builder("central", "default", "https://repo.example/maven2").build()));
        DefaultDependencyNode junit = node("junit:junit:jar:4.13.2");
        junit.setChildren(new ArrayList<>(List.of(node("org.hamcrest:hamcrest-core:jar:1.3"))));
        // Hamcrest 1.3 sits at depth two under junit and 2.2 at depth one under the root, so the
        // nearest-version rule keeps 2.2.
        root.setChildren(new ArrayList<>(List.of(junit, node("org.hamcrest:hamcrest-core:jar:2.2"))));
        // Does what Maven's collector would do: it transforms the raw graph with the session's
        // transformer and a fresh context.
        DependencyNode graph = request.getRepositorySession().getDependencyGraphTransformer().transformGraph(root, context(request.getRepositorySession()));

        // A proxy result whose getDependencyGraph returns the transformed graph; every other
        // method returns an empty list.
        DependencyResolutionResult result = (DependencyResolutionResult) Proxy.newProxyInstance(DependencyResolutionResult.class.getClassLoader(),
            new Class<?>[]{DependencyResolutionResult.class}, (proxy, method, args) -> "getDependencyGraph".equals(method.getName()) ? graph : List.of());
        // The decorator checks the result before it is dispatched to the listeners.
        decorator.verifyResultUnaltered(result);
        bridge.dispatch(result);
        assertEquals(List.of(), bridge.close());

        // The started event's project id must match the id of the first recorded finish.
        long projectId = ((MvnDependencyResolutionStarted_1_0) sent.get(0)).projectId;
        assertEquals(1, sent.stream().filter(e -> e instanceof MvnRepository_1_0).count());
        // The snapshot is rebuilt only from what the listeners left in the attachment store.
        DependencyResolutionRecorder.ResolutionSnapshot snapshot = DependencyResolutionRecorder.of(attachments).build();
        assertEquals(projectId, snapshot.finishedEvents.get(0).finished.id);
        List<MvnComponentIdentity_1_0> identities = snapshot.data.identities;
        // The finish's root is an index into the identities list, the same as the requested and to
        // fields of an edge.
        assertEquals("b", identities.get(snapshot.finishedEvents.get(0).finished.result.root).artifact);
        // Only the edge from junit has a requested identity: it asked for 1.3 and leads to the
        // winning 2.2.
        MvnComponentDependency_1_0 fromJunit = snapshot.data.dependencies.stream().filter(d -> d.requested != null).findFirst().get();
        assertEquals("1.3", identities.get(fromJunit.requested).version);
        assertEquals("2.2", identities.get(fromJunit.to).version);
        // There are three edges in all, which fits root to junit, root to hamcrest and junit to
        // hamcrest.
        assertEquals(3, snapshot.data.dependencies.size());
    }

    /**
     * Builds a test-scoped jar node whose version and version constraint are both parsed from its
     * own coordinates; for example, "1.3" gives version 1.3 and constraint 1.3. The version
     * selector reads both.
     */
    private static DefaultDependencyNode node(String coordinates) throws Exception {
        DefaultDependencyNode node = new DefaultDependencyNode(new Dependency(new DefaultArtifact(coordinates, Map.of("type", "jar")), "test"));
        String version = node.getArtifact().getVersion();
        node.setVersion(new GenericVersionScheme().parseVersion(version));
        node.setVersionConstraint(new GenericVersionScheme().parseVersionConstraint(version));
        return node;
    }

    /**
     * A minimal transformation context that returns the session and keeps values in a plain map,
     * which the transformers use to pass state to one another.
     */
    private static DependencyGraphTransformationContext context(RepositorySystemSession session) {
        Map<Object, Object> values = new HashMap<>();
        return new DependencyGraphTransformationContext() {
            public RepositorySystemSession getSession() {
                return session;
            }

            public Object get(Object key) {
                return values.get(key);
            }

            public Object put(Object key, Object value) {
                return values.put(key, value);
            }
        };
    }

    /**
     * Each deferred commit and consumer sends straight to the list when run. Send is synchronized
     * so that adds from different threads do not interleave.
     */
    private static EventSink sink(List<EventData> sent) {
        return new EventSink() {
            public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
                return () -> send(timestamp, event);
            }

            public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
                return event -> send(timestamp, event);
            }

            public synchronized void send(Timestamp timestamp, EventData event) {
                sent.add(event);
            }
        };
    }
}
