package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import build.bazel.remote.execution.v2.Action;
import build.bazel.remote.execution.v2.ActionCacheGrpc;
import build.bazel.remote.execution.v2.ActionResult;
import build.bazel.remote.execution.v2.Command;
import build.bazel.remote.execution.v2.Digest;
import build.bazel.remote.execution.v2.Directory;
import build.bazel.remote.execution.v2.FileNode;
import build.bazel.remote.execution.v2.GetActionResultRequest;
import build.bazel.remote.execution.v2.OutputDirectory;
import build.bazel.remote.execution.v2.OutputFile;
import build.bazel.remote.execution.v2.Tree;
import build.bazel.remote.execution.v2.UpdateActionResultRequest;

import com.google.bytestream.ByteStreamGrpc;
import com.google.bytestream.ByteStreamProto.ReadRequest;
import com.google.bytestream.ByteStreamProto.WriteRequest;
import com.google.bytestream.ByteStreamProto.WriteResponse;
import com.google.common.hash.Hashing;
import com.google.common.base.Ticker;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.spi.ElementSource;
import com.google.inject.spi.Elements;
import com.google.protobuf.ByteString;
import com.linecorp.armeria.client.grpc.GrpcClientBuilder;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.buildcache.bazel.UpdateLinkedObjectsTask;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;
import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.time.Instant;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

/**
 * The edge's Bazel cache as its BazelCacheModule serves it on the edge's gRPC port, behind the gate with the
 * server's sign-in granting Bazel compatibility: a ByteStream write then read, an action result updated and read back,
 * the hit refreshing the access times of the blobs it links.
 */
class EdgeBazelCacheModuleTest {

    @Test
    void servesByteStreamAndActionCacheWhereTheServerGrantsBazel() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // The edge's Bazel module and the interceptor module authenticating its callers as the launcher installs them,
            // without the replication module and the store's size monitor they install too (the launcher's file store
            // modules run them; they have their own tests), on the HTTP server module and a store in memory; the rest
            // binds what the launcher and its other modules give.
            Module bazel = Elements.getModule(Elements.getElements(new BazelCacheModule(), new EdgeNodeModule4()).stream()
                .filter(element -> Collections.disjoint(((ElementSource) element.getSource()).getModuleClassNames(),
                    List.of(EdgeNodeModule.class.getName(), FileStoreMonitorModule.class.getName())))
                .toList());
            EntryStore store = new BuildCacheHandlerTest().inMemoryStore();
            Map<String, Instant> accessed = new ConcurrentHashMap<>();
            Injector injector = BuildCacheHandlerModuleTest.node(exec, store, bazel, binder -> {
                binder.bind(EntryStore.class).annotatedWith(ProvidedFileStore.class).toInstance(store);
                binder.bind(BazelCompatibility.class).to(BazelCompatibilityProvider.class);
                binder.bind(PermissionChecker.class).to(ActionPermissionChecker.class);
                binder.bind(Authenticator2.class).to(AnonymousPrincipalProvider.class);
                binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
                binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                // The store in memory keeps every entry; the accesses the policy records are the entries' access times.
                binder.bind(EntryAccessPolicy.class).toInstance(new EntryAccessPolicy() {
                    public boolean isAllowedAt(StoreKey key, String entryType, Instant accessedAt) { accessed.put(key.getFullKey(), accessedAt); return true; }
                    public boolean isAllowed(StoreKey key, String entryType) { return true; }
                });
            });
            // The server's sign-in answer enables Bazel compatibility (its keys as URL-safe Base64 text).
            RSAPrivateKey key = (RSAPrivateKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
            SignInV9Keys keys = new SignInV9Keys(Base64.getUrlEncoder().encode(key.getModulus().toByteArray()), Base64.getUrlEncoder().encode(key.getPrivateExponent().toByteArray()));
            BuildCacheHandlerModuleTest.run(exec, injector.getInstance(ConnectionStatusTracker.class).handle(new ConnectionStatusChangedEvent(new ControllerConnectionStatus.SignedIn(
                new SignInV9Session("token", URI.create("http://localhost/"), "test", new SignInV9SessionConfig(keys, keys, null, EnumSet.of(CacheFeature.BAZEL)))))));
            HttpServer server = injector.getInstance(HttpServer.class);
            BuildCacheHandlerModuleTest.run(exec, server.start());
            try {
                // The server authorizes the access key "t" (the caller's bearer token).
                GrpcClientBuilder client = GrpcClients.builder("http://127.0.0.1:" + server.grpcPort()).addHeader("authorization", "Bearer t");
                ByteString blob = ByteString.copyFromUtf8("hello bazel");
                String name = upload(client, blob, 5);
                ByteString read = ByteString.EMPTY;
                for (var it = client.build(ByteStreamGrpc.ByteStreamBlockingStub.class).read(ReadRequest.newBuilder().setResourceName(name).build()); it.hasNext(); ) {
                    read = read.concat(it.next().getData());
                }
                assertEquals(blob, read);

                Command command = Command.newBuilder().addArguments("echo").build();
                Action action = Action.newBuilder().setCommandDigest(digest(command.toByteString())).build();
                ByteString inTree = ByteString.copyFromUtf8("in a tree");
                Tree tree = Tree.newBuilder().setRoot(Directory.newBuilder().addFiles(FileNode.newBuilder().setName("f").setDigest(digest(inTree)))).build();
                ActionResult result = ActionResult.newBuilder().addOutputFiles(OutputFile.newBuilder().setPath("out").setDigest(digest(blob)))
                    .addOutputDirectories(OutputDirectory.newBuilder().setPath("dir").setTreeDigest(digest(tree.toByteString()))).build();
                UpdateActionResultRequest update = UpdateActionResultRequest.newBuilder().setActionDigest(digest(action.toByteString())).setActionResult(result).build();
                var actionCache = client.build(ActionCacheGrpc.ActionCacheBlockingStub.class);
                // The action must be in the CAS before its result is taken.
                assertEquals("FAILED_PRECONDITION", assertThrows(StatusRuntimeException.class, () -> actionCache.updateActionResult(update)).getStatus().getCode().name());
                upload(client, command.toByteString(), 0);
                upload(client, action.toByteString(), 0);
                upload(client, inTree, 0);
                upload(client, tree.toByteString(), 0);
                assertEquals(result, actionCache.updateActionResult(update));
                Instant hit = Instant.now();
                assertEquals(result, actionCache.getActionResult(GetActionResultRequest.newBuilder().setActionDigest(update.getActionDigest()).build()));
                // The hit queues the result; the linked-objects task the module binds reads its tree and records the
                // access of the output file and of the file in the tree at the hit.
                injector.getInstance(UpdateLinkedObjectsTask.class).trigger();
                List<String> linked = List.of("cas/" + digest(blob).getHash(), "cas/" + digest(inTree).getHash());
                for (int i = 0; i < 100 && !accessed.keySet().containsAll(linked); i++) {
                    Thread.sleep(50);
                }
                linked.forEach(blobKey -> assertFalse(accessed.get(blobKey).isBefore(hit), blobKey));
            } finally {
                BuildCacheHandlerModuleTest.run(exec, server.stop());
            }
        }
    }

    /** Writes the data over ByteStream (in two requests when split is above 0) and returns its resource name. */
    private static String upload(GrpcClientBuilder client, ByteString data, int split) throws Exception {
        Digest digest = digest(data);
        String name = "blobs/" + digest.getHash() + "/" + digest.getSizeBytes();
        CompletableFuture<WriteResponse> written = new CompletableFuture<>();
        StreamObserver<WriteRequest> upload = client.build(ByteStreamGrpc.ByteStreamStub.class).write(new StreamObserver<>() {
            public void onNext(WriteResponse value) { written.complete(value); }
            public void onError(Throwable t) { written.completeExceptionally(t); }
            public void onCompleted() { }
        });
        WriteRequest.Builder first = WriteRequest.newBuilder().setResourceName("uploads/0b7e4e6e-96a3-4d4b-9b36-3f7c0c6a1f2e/" + name);
        if (split > 0) {
            upload.onNext(first.setData(data.substring(0, split)).build());
            upload.onNext(WriteRequest.newBuilder().setWriteOffset(split).setData(data.substring(split)).setFinishWrite(true).build());
        } else {
            upload.onNext(first.setData(data).setFinishWrite(true).build());
        }
        upload.onCompleted();
        assertEquals(data.size(), written.get(10, TimeUnit.SECONDS).getCommittedSize());
        return name;
    }

    private static Digest digest(ByteString data) {
        return Digest.newBuilder().setHash(Hashing.sha256().hashBytes(data.toByteArray()).toString()).setSizeBytes(data.size()).build();
    }
}
