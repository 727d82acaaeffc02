/*
 * Starts a Ratpack server whose Guice registry holds the Bazel cache, storage and authorization
 * modules plus test bindings. It enables Bazel compatibility by sending the connection tracker a
 * signed-in event inside a Ratpack execution. It then waits for the separate gRPC server and
 * drives it through Armeria gRPC clients. The test uploads and reads a blob, stores an action's
 * inputs in the CAS, and checks the action cache rules. Last, it switches anonymous access to
 * read-only at runtime through the cache-control flag and checks that anonymous writes are
 * refused. The server is stopped in a finally block whatever the outcome.
 */
package com.torronix.buildcache.bazel;

import build.bazel.remote.execution.v2.Action;
import build.bazel.remote.execution.v2.ActionCacheGrpc;
import build.bazel.remote.execution.v2.ActionResult;
import build.bazel.remote.execution.v2.BatchUpdateBlobsRequest;
import build.bazel.remote.execution.v2.Command;
import build.bazel.remote.execution.v2.ContentAddressableStorageGrpc;
import build.bazel.remote.execution.v2.Digest;
import build.bazel.remote.execution.v2.FindMissingBlobsRequest;
import build.bazel.remote.execution.v2.GetActionResultRequest;
import build.bazel.remote.execution.v2.OutputDirectory;
import build.bazel.remote.execution.v2.OutputFile;
import build.bazel.remote.execution.v2.UpdateActionResultRequest;

import com.codahale.metrics.MetricRegistry;
import com.google.bytestream.ByteStreamGrpc;
import com.google.bytestream.ByteStreamProto.ReadRequest;
import com.google.bytestream.ByteStreamProto.WriteRequest;
import com.google.bytestream.ByteStreamProto.WriteResponse;
import com.google.common.base.Ticker;
import com.google.common.hash.Hashing;
import com.google.common.reflect.TypeToken;
import com.google.inject.multibindings.OptionalBinder;
import com.google.protobuf.ByteString;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.develocity.app.http.server.HttpServerHandle;
import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.buildcache.common.node.controller.client.ControllerStatusChangedEvent;
import com.torronix.enterprise.buildcachenode.AccessTimeListener;
import com.torronix.enterprise.buildcachenode.AuthorizationModule;
import com.torronix.enterprise.buildcachenode.BazelCompatibilityChecker;
import com.torronix.enterprise.buildcachenode.BazelCompatibilityGate;
import com.torronix.enterprise.buildcachenode.BooleanFlag;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.BuildToolInterfaceUserAccessControl;
import com.torronix.enterprise.buildcachenode.CacheControl;
import com.torronix.enterprise.buildcachenode.ControllerConnectionTracker;
import com.torronix.enterprise.buildcachenode.ImmutableAccessPermission;
import com.torronix.enterprise.buildcachenode.ImmutableCacheControl;
import com.torronix.enterprise.buildcachenode.MetricsConfig;
import com.torronix.enterprise.buildcachenode.StorageModule;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.CacheFeature;
import com.torronix.enterprise.edgenode.ConfigLoader;
import com.torronix.enterprise.edgenode.ConfigParams;
import com.torronix.enterprise.edgenode.ConfigProvider;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.JacksonSetup;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;
import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.net.URI;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.time.Clock;
import java.util.Base64;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.guice.Guice;
import ratpack.server.RatpackServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The Bazel remote cache as BazelCacheModule serves it over the gRPC server: a ByteStream write then read,
 * the action's blobs in a CAS batch, and an action result updated and read back.
 */
class BazelCacheModuleTest {

    /**
     * Per-test temporary directory used as the filesystem cache directory; JUnit deletes it
     * afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void servesByteStreamCasAndActionCache() throws Exception {
        // The gRPC server on a free port.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of("httpServer.grpcPort", "0")));
        // Dropwizard registry bound below; the action cache histogram asserted near the end is
        // read from it.
        MetricRegistry metrics = new MetricRegistry();
        PrometheusMeterRegistry meters = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
        // Port 0 lets the HTTP server take a free port. Its only handler renders "ok"; the Bazel
        // services run on the gRPC server configured through httpServer.grpcPort.
        RatpackServer server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(Guice.registry(b -> b
                .module(new BazelCacheModule())
                .module(new StorageModule())
                .module(new AuthorizationModule())
                .module(binder -> {
                    binder.bind(ConfigProvider.class).toInstance(config);
                    // Buildable.build creates the catalog config with its cache directory set to
                    // the temporary directory.
                    binder.bind(FilesystemBackingH2CatalogSameDirConfig.class).toInstance(Buildable.build(FilesystemBackingH2CatalogSameDirConfig.class, c -> c.setCacheDirectory(dir)));
                    binder.bind(Clock.class).toInstance(Clock.systemUTC());
                    binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
                    binder.bind(PrometheusMeterRegistry.class).toInstance(meters);
                    // With metrics on, as the node's metrics module turns them on.
                    binder.bind(MetricRegistry.class).toInstance(metrics);
                    // setBinding supplies the value for the optional MetricsConfig binding, so
                    // metrics are recorded into the registries above.
                    OptionalBinder.newOptionalBinder(binder, MetricsConfig.class).setBinding().toInstance(new MetricsConfig("gradle", meters));
                    // As the project access features are on a node without project access control.
                    Feature3.of(AcceptAnonymousProjectsFeature.class, binder, spec -> spec.defaultEnabled());
                    // As the node binds them: the access times, and the gate on the server's sign-in session.
                    binder.bind(EntryExpiryCheck.class).to(AccessTimeListener.class);
                    binder.bind(BazelCompatibilityGate.class).to(BazelCompatibilityChecker.class);
                    // Untargeted binding: Guice creates the tracker itself, and the same instance
                    // is looked up from the registry to deliver the sign-in event.
                    binder.bind(ControllerConnectionTracker.class);
                })))
            .handlers(chain -> chain.all(ctx -> ctx.render("ok"))));
        // The finally block stops the server even when an assertion fails, so later tests don't
        // inherit it.
        try {
            // The server's sign-in answer enables Bazel compatibility (its keys as URL-safe Base64 text).
            RSAPrivateKey key = (RSAPrivateKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
            // The RSA key only supplies byte material. Its modulus and private exponent, URL-safe
            // Base64 encoded, fill both key slots of the session config below.
            SignInV9Keys keys = new SignInV9Keys(Base64.getUrlEncoder().encode(key.getModulus().toByteArray()), Base64.getUrlEncoder().encode(key.getPrivateExponent().toByteArray()));
            // Completed by onComplete, so the get below blocks until the forked execution handling
            // the status change has finished.
            CompletableFuture<Void> signedIn = new CompletableFuture<>();
            // The status change is delivered inside a Ratpack execution forked from the server's
            // ExecController. The session enables only CacheFeature.BAZEL and carries no third
            // config value.
            server.getRegistry().orElseThrow().get(ExecController.class).fork().onComplete(e -> signedIn.complete(null)).start(server.getRegistry().orElseThrow().get(ControllerConnectionTracker.class)
                .onStatusChanged(new ControllerStatusChangedEvent(new ControllerConnectionStatus.SignedIn(new SignInV9Session("token", URI.create("http://localhost/"), "test", new SignInV9SessionConfig(keys, keys, null, EnumSet.of(CacheFeature.BAZEL)))))));
            signedIn.get();
            // The gRPC server may start after the sign-in. The loop polls every 50 ms for up to 5
            // s (100 tries); if the server is still not up, the gRPC calls below fail.
            HttpServerHandle grpcServer = server.getRegistry().orElseThrow().get(HttpServerHandle.class);
            for (int i = 0; i < 100 && !grpcServer.isStarted(); i++) {
                Thread.sleep(50);
            }
            // getLocalPort gives the port actually bound for the configured port 0.
            String uri = "http://127.0.0.1:" + grpcServer.getLocalPort();

            ByteString blob = ByteString.copyFromUtf8("hello bazel");
            // Digest of the 11-byte text: lowercase hex SHA-256 plus size 11. The read name is
            // blobs/<hash>/11.
            Digest digest = digest(blob);
            String name = "blobs/" + digest.getHash() + "/" + digest.getSizeBytes();
            // The async write stub reports its single response through the observer, so this
            // future carries the committed size or the error.
            CompletableFuture<WriteResponse> written = new CompletableFuture<>();
            StreamObserver<WriteRequest> upload = GrpcClients.newClient(uri, ByteStreamGrpc.ByteStreamStub.class).write(new StreamObserver<>() {
                public void onNext(WriteResponse value) { written.complete(value); }
                public void onError(Throwable t) { written.completeExceptionally(t); }
                public void onCompleted() { }
            });
            // First chunk: bytes 0 to 4 ("hello") with the upload resource name, which only the
            // first request carries.
            upload.onNext(WriteRequest.newBuilder().setResourceName("uploads/0b7e4e6e-96a3-4d4b-9b36-3f7c0c6a1f2e/" + name).setData(blob.substring(0, 5)).build());
            // The second chunk starts at offset 5, matching the 5 bytes already sent, and finishes
            // the write. 5 + 6 = 11 committed bytes are expected.
            upload.onNext(WriteRequest.newBuilder().setWriteOffset(5).setData(blob.substring(5)).setFinishWrite(true).build());
            upload.onCompleted();
            assertEquals(blob.size(), written.get().getCommittedSize());
            ByteString read = ByteString.EMPTY;
            // A blocking read returns an iterator of response chunks, concatenated here until the
            // stream ends.
            for (var it = GrpcClients.newClient(uri, ByteStreamGrpc.ByteStreamBlockingStub.class).read(ReadRequest.newBuilder().setResourceName(name).build()); it.hasNext(); ) {
                read = read.concat(it.next().getData());
            }
            assertEquals(blob, read);

            Command command = Command.newBuilder().addArguments("echo").build();
            // The action points at its command by digest, and the action's own digest is the
            // action cache key.
            Action action = Action.newBuilder().setCommandDigest(digest(command.toByteString())).build();
            Digest actionDigest = digest(action.toByteString());
            var cas = GrpcClients.newClient(uri, ContentAddressableStorageGrpc.ContentAddressableStorageBlockingStub.class);
            var actionCache = GrpcClients.newClient(uri, ActionCacheGrpc.ActionCacheBlockingStub.class);
            // The output file refers to the blob already uploaded through ByteStream, so the CAS
            // holds it.
            ActionResult result = ActionResult.newBuilder().addOutputFiles(OutputFile.newBuilder().setPath("out").setDigest(digest)).build();
            UpdateActionResultRequest update = UpdateActionResultRequest.newBuilder().setActionDigest(actionDigest).setActionResult(result).build();
            // The action must be in the CAS before its result is taken.
            assertEquals("FAILED_PRECONDITION", assertThrows(StatusRuntimeException.class, () -> actionCache.updateActionResult(update)).getStatus().getCode().name());
            // Stores the command and the action together in one batch, each under its SHA-256
            // digest.
            cas.batchUpdateBlobs(BatchUpdateBlobsRequest.newBuilder()
                .addRequests(BatchUpdateBlobsRequest.Request.newBuilder().setDigest(digest(command.toByteString())).setData(command.toByteString()))
                .addRequests(BatchUpdateBlobsRequest.Request.newBuilder().setDigest(actionDigest).setData(action.toByteString())).build());
            // Both the action and the earlier ByteStream blob must now be found, giving zero
            // missing digests.
            assertEquals(0, cas.findMissingBlobs(FindMissingBlobsRequest.newBuilder().addBlobDigests(actionDigest).addBlobDigests(digest).build()).getMissingBlobDigestsCount());
            // With its action in the CAS, the update succeeds and echoes the stored result.
            assertEquals(result, actionCache.updateActionResult(update));
            // The stored result counts as an action cache update, not as a CAS one.
            assertEquals(1, metrics.histogram("bcn.bazel.actionCacheService.updateSuccessBlobSize").getCount());
            // The result read back equals the stored one.
            assertEquals(result, actionCache.getActionResult(GetActionResultRequest.newBuilder().setActionDigest(actionDigest).build()));
            // A result whose output directory tree is not in the CAS is incomplete and is not served.
            ActionResult withoutTree = result.toBuilder().addOutputDirectories(OutputDirectory.newBuilder().setPath("dir").setTreeDigest(digest(ByteString.copyFromUtf8("no tree")))).build();
            // The update is still accepted and echoed even though the tree digest names a blob
            // that was never stored.
            assertEquals(withoutTree, actionCache.updateActionResult(update.toBuilder().setActionResult(withoutTree).build()));
            // The lookup then answers NOT_FOUND rather than returning a result that points at
            // missing content.
            assertEquals("NOT_FOUND", assertThrows(StatusRuntimeException.class, () -> actionCache.getActionResult(GetActionResultRequest.newBuilder().setActionDigest(actionDigest).build())).getStatus().getCode().name());

            // An anonymous caller has the anonymous level only: with read access, its CAS writes are refused.
            server.getRegistry().orElseThrow().get(new TypeToken<BooleanFlag<CacheControl>>() {}).update(control -> ImmutableCacheControl.copyOf(control).withAuthentication(
                BuildToolInterfaceUserAccessControl.builder().from(control.authentication()).setAnonymousAccess(ImmutableAccessPermission.builder().allData(AccessLevel.READ).build()).build()));
            // The client sends no credentials, so the batch is anonymous. It is refused with
            // UNAUTHENTICATED rather than PERMISSION_DENIED.
            assertEquals("UNAUTHENTICATED", assertThrows(StatusRuntimeException.class, () -> cas.batchUpdateBlobs(BatchUpdateBlobsRequest.newBuilder()
                .addRequests(BatchUpdateBlobsRequest.Request.newBuilder().setDigest(digest).setData(blob)).build())).getStatus().getCode().name());
            // Reads still work at read level: the blob is reported present, so nothing is missing.
            assertEquals(0, cas.findMissingBlobs(FindMissingBlobsRequest.newBuilder().addBlobDigests(digest).build()).getMissingBlobDigestsCount());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a REAPI digest: lowercase hex SHA-256 of the bytes and their length. For example,
     * "hello bazel" gives size 11.
     */
    private static Digest digest(ByteString data) {
        return Digest.newBuilder().setHash(Hashing.sha256().hashBytes(data.toByteArray()).toString()).setSizeBytes(data.size()).build();
    }
}
