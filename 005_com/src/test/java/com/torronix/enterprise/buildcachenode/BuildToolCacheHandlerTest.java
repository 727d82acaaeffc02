/*
 * Starts an embedded Ratpack server running BuildToolCacheHandler over a real file store, then
 * sends HTTP requests to it. The store joins a filesystem backing with a catalog in an H2 database
 * created from catalog.sql in a temporary directory. The backing classes are package private, so
 * create builds them by reflection. Access rules reach the handler through a shared control
 * reference, and a test can update that reference while the server runs. Catalog counts and
 * controller queries run as Ratpack promises, and exec executes them on the server's
 * ExecController.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.rpc.controller2node.QueryEntry_2;
import com.torronix.enterprise.edgenode.ConfigCodec;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreFactory;
import com.torronix.enterprise.ratpack.filestore.api.ImmutableLruConfig;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

import io.netty.buffer.ByteBufAllocator;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.Clock;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The cache routes served by the handler over the node's store: the filesystem backing and the
 * H2 catalog.
 */
class BuildToolCacheHandlerTest {

    /**
     * Package prefix for the class names passed to create; joined as is, so it must end with a
     * dot.
     */
    private static final String BACKING = "com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.";

    @TempDir
    Path dir;

    private RatpackServer server;
    private FileStore store;
    /**
     * Kept so the catalog's count and size queries can be called directly, bypassing HTTP.
     */
    private JdbcFileStoreCatalog catalogDao;
    /**
     * Shared with the handler. The builder's defaults set no authentication, so anonymous reads
     * and writes succeed until a test calls update.
     */
    private final BooleanFlag<CacheControl> control = ControlReference.of(ImmutableCacheControl.builder().build());
    private final HttpClient client = HttpClient.newHttpClient();

    @BeforeEach
    @SuppressWarnings({"unchecked", "rawtypes"})
    void start() throws Exception {
        // An H2 database stored as files under the temporary directory, so each test starts with
        // an empty catalog.
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:" + dir.resolve("catalog"));
        try (Connection connection = dataSource.getConnection(); InputStream schema = getClass().getResourceAsStream("catalog.sql")) {
            // The whole schema script is run as a single execute call.
            connection.createStatement().execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        Clock clock = Clock.systemUTC();
        // Built in dependency order: the entry factory and lister need the layout, and the backing
        // needs the layout, the lister and the entry factory.
        Object layout = create("FileStoreLayout", dir.resolve("store"));
        FileStoreFactory entries = create("StoreEntryFactory", layout, CacheRegistry.create(), 1000L, clock, ByteBufAllocator.DEFAULT);
        StoreBacking<?> backing = create("FileSystemBacking", layout, create("BucketLister", layout, entries), entries);
        StreamWriter writer = create("FileSystemStreamWriter", layout);
        // The same entry factory feeds both the catalog and the backing.
        catalogDao = new JdbcFileStoreCatalog(dataSource, entries, ImmutableLruConfig.defaultInstance(), CancellationToken.cancellation);
        FileStoreImpl catalog = new FileStoreImpl(
            catalogDao,
            BuildableValue.defaultInstance(CatalogLockConfig.class),
            clock
        );
        // The raw cast is needed because the backing's type parameter is only known as a wildcard.
        store = StoreBacking.createStore((StoreBacking) backing, catalog, new EntryAcceptanceTracker(), null, null);
        // Two path adapters serve /cache and /cache-maven. NoProjects throws on any project
        // lookup, so only requests that name no project can succeed.
        BuildToolCacheHandler handler = new BuildToolCacheHandler(store, control,
            Set.of(), writer, EmptyFileStore.EMPTY, new AllowAllHandler(), clock, new RemoteAddressDeterminer(),
            Set.of(new CachePathAdapter(), new NativeMavenPathAdapter()), new NoProjects(), new AuthTokenResolver(CacheRegistry.create()));
        // The backing service goes into the server registry; development(false) and the embedded
        // config give a free port, read back through getBindPort.
        Object directories = create("FileSystemBackingService", layout);
        server = RatpackServer.start(s -> s.serverConfig(ServerConfig.embedded().development(false)).registryOf(r -> r.add(directories)).handlers(handler));
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    @Test
    void storesAndServesEntries() throws Exception {
        byte[] bytes = "cached output".getBytes(StandardCharsets.UTF_8);
        // A miss returns 404, a store returns 200, and the hit returns the same bytes. A key
        // containing spaces is rejected with 400 before any lookup.
        assertEquals(404, get("/cache/0123abcd").statusCode());
        assertEquals(200, put("/cache/0123abcd", bytes));
        HttpResponse<byte[]> hit = get("/cache/0123abcd");
        assertEquals(200, hit.statusCode());
        assertArrayEquals(bytes, hit.body());
        assertEquals(400, get("/cache/not%20a%20key").statusCode());

        // Maven paths are stored and served per full path, so another version's jar at a different
        // path is a miss.
        assertEquals(200, put("/cache-maven/org/acme/lib/1.0/lib-1.0.jar", bytes));
        assertArrayEquals(bytes, get("/cache-maven/org/acme/lib/1.0/lib-1.0.jar").body());
        assertEquals(404, get("/cache-maven/org/acme/lib/2.0/lib-2.0.jar").statusCode());
    }

    @Test
    void refusesAnonymousClientsWithoutAccess() throws Exception {
        // An anonymous permission built with no levels set leaves anonymous clients no access. A
        // cache write is then refused with 403, while the Maven path answers 401 with a Basic
        // challenge. Credentials for a user that is not configured also get 403.
        control.update(c -> ImmutableCacheControl.copyOf(c).withAuthentication(
            BuildToolInterfaceUserAccessControl.builder().setAnonymousAccess(ImmutableAccessPermission.builder().build()).build()));
        assertEquals(403, put("/cache/0123abcd", new byte[1]));
        HttpResponse<byte[]> challenged = get("/cache-maven/org/acme/lib/1.0/lib-1.0.jar");
        assertEquals(401, challenged.statusCode());
        assertEquals("Basic", challenged.headers().firstValue("WWW-Authenticate").orElse(null));
        HttpRequest unknownUser = HttpRequest.newBuilder(uri("/cache/0123abcd")).header("Authorization", BasicAuth.encodeBasic("ci", "secret")).build();
        assertEquals(403, client.send(unknownUser, HttpResponse.BodyHandlers.discarding()).statusCode());
    }

    @Test
    void enforcesTheCredentialsOfTheConfigFile() throws Exception {
        // The config stores only the SHA-256 salted hash of the password, wrapped in the form the
        // config model reads.
        String password = Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash("s3cret-pass1")).asString();
        NodeConfigPaths paths = NodeConfigPaths.fromBaseDir(dir);
        Files.createDirectories(paths.getConfigDir());
        Files.writeString(paths.configFile(), "version: 5\ncache:\n  accessControl:\n    anonymousLevel: read\n"
            + "    users:\n      ci:\n        level: readWrite\n        password: " + password + "\n");
        // The file is parsed the way the node reads it, and its cache.accessControl is applied to
        // the control the running handler already holds, so the new rules take effect without a
        // restart.
        new CacheAccessControl(control).apply(ConfigCodec.create().deserialize(Files.readString(paths.configFile())).model.getCache().getAccessControl());
        // The same builder is reused for all three sends: header adds the wrong credentials, then
        // setHeader replaces them, so the last request carries only the right password.
        HttpRequest.Builder write = HttpRequest.newBuilder(uri("/cache/0123abcd")).PUT(HttpRequest.BodyPublishers.ofString("x"));
        // No credentials means the anonymous level, which is read, so a write gets 403.
        assertEquals(403, client.send(write.build(), HttpResponse.BodyHandlers.discarding()).statusCode());
        write.header("Authorization", BasicAuth.encodeBasic("ci", "wrong-pass1"));
        assertEquals(403, client.send(write.build(), HttpResponse.BodyHandlers.discarding()).statusCode());
        write.setHeader("Authorization", BasicAuth.encodeBasic("ci", "s3cret-pass1"));
        assertEquals(200, client.send(write.build(), HttpResponse.BodyHandlers.discarding()).statusCode());
        assertEquals("x", new String(get("/cache/0123abcd").body(), StandardCharsets.UTF_8));
    }

    @Test
    void controllerQueryLooksTheKeyUpUnscopedAndUnderEveryProjectUnchecked() throws Exception {
        assertEquals(200, put("/cache/0123abcd", new byte[1]));
        // The descriptor lookup always yields UNKNOWN, and the registry reports a single project
        // with internal id 7, so the query looks the key up unscoped and under project 7.
        QueryEntryHandler query = new QueryEntryHandler(store, content -> Promise.value(ArtifactDescriptor.UNKNOWN), new NoProjects() {
            @Override
            public List<Integer> listInternalIds() {
                return List.of(7);
            }
        });
        // The key was stored without a project, and exactly one entry comes back.
        QueryEntry_2.Response found = query(query, "0123abcd");
        assertEquals(QueryEntry_2.Response.Status.FOUND, found.status);
        assertEquals(1, found.foundEntries.size());
        // A key the checked form refuses is still looked up, as the purge does: not found, no error.
        assertEquals(QueryEntry_2.Response.Status.NOT_FOUND, query(query, "not-a-hex-key").status);
    }

    @Test
    void catalogCountsItsEntriesAndSumsTheirBytes() throws Exception {
        // Two stored entries of 13 and 7 bytes, so the catalog reports a count of 2 and a total of
        // 13 + 7 = 20.
        assertEquals(200, put("/cache/0123abcd", new byte[13]));
        assertEquals(200, put("/cache/4567abcd", new byte[7]));
        assertEquals(2L, exec(() -> catalogDao.entryCount()));
        assertEquals(20L, exec(() -> catalogDao.totalSize()));
    }

    /**
     * Promises must run inside a Ratpack execution, so the factory is invoked in a fork of the
     * server's ExecController. Its value or error completes the future, and the call waits at most
     * 10 seconds.
     */
    private <T> T exec(Factory<Promise<T>> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        server.getRegistry().get().get(ExecController.class).fork().onError(result::completeExceptionally)
            .start(e -> promise.create().then(result::complete));
        return result.get(10, TimeUnit.SECONDS);
    }

    private QueryEntry_2.Response query(QueryEntryHandler handler, String key) throws Exception {
        // Only the query key is supplied; the handler is given null for its other two arguments.
        return exec(() -> handler.handle(null, new QueryEntry_2.QueryKey(key), null));
    }

    private HttpResponse<byte[]> get(String path) throws Exception {
        return client.send(HttpRequest.newBuilder(uri(path)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private int put(String path, byte[] body) throws Exception {
        return client.send(HttpRequest.newBuilder(uri(path)).PUT(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    private URI uri(String path) {
        // Requests go to the port the server actually bound.
        return URI.create("http://localhost:" + server.getBindPort() + path);
    }

    /**
     * The backing's classes are package private; the node's module builds them.
     */
    @SuppressWarnings("unchecked")
    private static <T> T create(String className, Object... args) throws Exception {
        // Takes the first declared constructor, so the arguments must match that constructor's
        // parameters in order; setAccessible is needed because it is not public.
        Constructor<?> constructor = Class.forName(BACKING + className).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return (T) constructor.newInstance(args);
    }

    /**
     * Requests here name no project, so no project id is ever looked up.
     */
    private static class NoProjects implements ProjectIdRegistry {
        @Override
        public Promise<Integer> allocateInternalId(ProjectId project) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<ProjectId> findByInternalId(int referenceId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<Integer> findInternalId(String publicId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Integer> listInternalIds() {
            // Also throws here; the controller query case overrides it in an anonymous subclass to
            // report project 7.
            throw new UnsupportedOperationException();
        }
    }
}
