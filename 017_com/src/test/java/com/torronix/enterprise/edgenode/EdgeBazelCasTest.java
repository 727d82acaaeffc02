/*
 * Boots the edge node's injector with the Bazel cache module and an in-memory store, signs it in
 * with Bazel enabled, and starts its server. A client then stores a blob through BatchUpdateBlobs
 * and reads it over ByteStream from an offset equal to the blob's size, which must return no data.
 * The sign-in event is handled before the server starts, and the server is stopped in finally
 * before the execution controller closes.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import build.bazel.remote.execution.v2.BatchUpdateBlobsRequest;
import build.bazel.remote.execution.v2.BatchUpdateBlobsResponse;
import build.bazel.remote.execution.v2.ContentAddressableStorageGrpc;
import build.bazel.remote.execution.v2.Digest;

import com.google.bytestream.ByteStreamGrpc;
import com.google.bytestream.ByteStreamProto.ReadRequest;
import com.google.common.base.Ticker;
import com.google.common.hash.Hashing;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.spi.ElementSource;
import com.google.inject.spi.Elements;
import com.google.protobuf.ByteString;
import com.linecorp.armeria.client.grpc.GrpcClientBuilder;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;

import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.time.Instant;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

/**
 * The edge's Bazel CAS set up as in EdgeBazelCacheModuleTest: a blob stored by BatchUpdateBlobs (its data checked
 * against its SHA-256 digest), then read over ByteStream from its end.
 */
class EdgeBazelCasTest {

    @Test
    void storesABatchUpdatedBlobAndReadsNothingAtItsEnd() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // Gathers the elements of BazelCacheModule and EdgeNodeModule4 and drops those whose
            // source lists EdgeNodeModule or FileStoreMonitorModule, so no binding from those two
            // is installed; the remaining elements are rebuilt into one module.
            Module bazel = Elements.getModule(Elements.getElements(new BazelCacheModule(), new EdgeNodeModule4()).stream()
                .filter(element -> Collections.disjoint(((ElementSource) element.getSource()).getModuleClassNames(),
                    List.of(EdgeNodeModule.class.getName(), FileStoreMonitorModule.class.getName())))
                .toList());
            // The proxy store from the HTTP test; it is passed to node and also bound under
            // ProvidedFileStore below, so both see the same map.
            EntryStore store = new BuildCacheHandlerTest().inMemoryStore();
            // The binder lambda adds the bindings the Bazel module needs on top of what node sets
            // up.
            Injector injector = BuildCacheHandlerModuleTest.node(exec, store, bazel, binder -> {
                binder.bind(EntryStore.class).annotatedWith(ProvidedFileStore.class).toInstance(store);
                binder.bind(BazelCompatibility.class).to(BazelCompatibilityProvider.class);
                binder.bind(PermissionChecker.class).to(ActionPermissionChecker.class);
                binder.bind(Authenticator2.class).to(AnonymousPrincipalProvider.class);
                binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
                binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                // An access policy that permits every key and records nothing, unlike the one in
                // the action-cache test.
                binder.bind(EntryAccessPolicy.class).toInstance(new EntryAccessPolicy() {
                    public boolean isAllowedAt(StoreKey key, String entryType, Instant accessedAt) { return true; }
                    public boolean isAllowed(StoreKey key, String entryType) { return true; }
                });
            });
            // A fresh RSA key on each run; its modulus and private exponent, as URL-safe Base64,
            // fill both key fields of the session config.
            RSAPrivateKey key = (RSAPrivateKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
            SignInV9Keys keys = new SignInV9Keys(Base64.getUrlEncoder().encode(key.getModulus().toByteArray()), Base64.getUrlEncoder().encode(key.getPrivateExponent().toByteArray()));
            // A signed-in status whose feature set holds BAZEL; it is handled before the server is
            // started.
            BuildCacheHandlerModuleTest.run(exec, injector.getInstance(ConnectionStatusTracker.class).handle(new ConnectionStatusChangedEvent(new ControllerConnectionStatus.SignedIn(
                new SignInV9Session("token", URI.create("http://localhost/"), "test", new SignInV9SessionConfig(keys, keys, null, EnumSet.of(CacheFeature.BAZEL)))))));
            HttpServer server = injector.getInstance(HttpServer.class);
            BuildCacheHandlerModuleTest.run(exec, server.start());
            try {
                // Every call carries the bearer token "t".
                GrpcClientBuilder client = GrpcClients.builder("http://127.0.0.1:" + server.grpcPort()).addHeader("authorization", "Bearer t");
                ByteString blob = ByteString.copyFromUtf8("batched blob");
                // A CAS digest is the lowercase hex SHA-256 of the data plus its length, here 12
                // bytes for "batched blob".
                Digest digest = Digest.newBuilder().setHash(Hashing.sha256().hashBytes(blob.toByteArray()).toString()).setSizeBytes(blob.size()).build();
                BatchUpdateBlobsResponse updated = client.build(ContentAddressableStorageGrpc.ContentAddressableStorageBlockingStub.class)
                    .batchUpdateBlobs(BatchUpdateBlobsRequest.newBuilder().addRequests(BatchUpdateBlobsRequest.Request.newBuilder().setDigest(digest).setData(blob)).build());
                // Status code 0 is gRPC OK; otherwise the message shows the whole response.
                assertEquals(0, updated.getResponses(0).getStatus().getCode(), updated.toString());

                ByteString read = ByteString.EMPTY;
                for (var it = client.build(ByteStreamGrpc.ByteStreamBlockingStub.class).read(ReadRequest.newBuilder()
                    .setResourceName("blobs/" + digest.getHash() + "/" + digest.getSizeBytes()).setReadOffset(blob.size()).build()); it.hasNext(); ) {
                    read = read.concat(it.next().getData());
                }
                assertEquals(ByteString.EMPTY, read);
            } finally {
                // Stopped here, while the controller it runs on is still open.
                BuildCacheHandlerModuleTest.run(exec, server.stop());
            }
        }
    }
}
