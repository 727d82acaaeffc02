// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: the edge node's gRPC clients of edge2controller.v1
// (017 SignInTask, ConfigSyncService, StatusPushService, EventForwarder, SessionHeaderInterceptor,
// DefaultDvConnectionStatusProvider, GrpcActionAuthorizer), on the
// generated protocol classes.
package com.torronix.stubs;

import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.grpc.GrpcService;
import com.torronix.edge.edge2controller.v1.AccessResult;
import com.torronix.edge.edge2controller.v1.AuthServiceGrpc;
import com.torronix.edge.edge2controller.v1.AuthorizeActionRequest;
import com.torronix.edge.edge2controller.v1.AuthorizeActionResponse;
import com.torronix.edge.edge2controller.v1.CacheAuthorization;
import com.torronix.edge.edge2controller.v1.CacheReadIsolationLevel;
import com.torronix.edge.edge2controller.v1.CacheWriteIsolationLevel;
import com.torronix.edge.edge2controller.v1.Config;
import com.torronix.edge.edge2controller.v1.ConfigServiceGrpc;
import com.torronix.edge.edge2controller.v1.Edge2EdgeSessionServiceGrpc;
import com.torronix.edge.edge2controller.v1.Event;
import com.torronix.edge.edge2controller.v1.EventBatch;
import com.torronix.edge.edge2controller.v1.EventServiceGrpc;
import com.torronix.edge.edge2controller.v1.GetConfigRequest;
import com.torronix.edge.edge2controller.v1.GetConfigResponse;
import com.torronix.edge.edge2controller.v1.PingServiceGrpc;
import com.torronix.edge.edge2controller.v1.PrivateKey;
import com.torronix.edge.edge2controller.v1.Session;
import com.torronix.edge.edge2controller.v1.SignInFailureDetails;
import com.torronix.edge.edge2controller.v1.SignInFailureReason;
import com.torronix.edge.edge2controller.v1.SignInRequest;
import com.torronix.edge.edge2controller.v1.SignInResponse;
import com.torronix.edge.edge2controller.v1.SignInServiceGrpc;
import com.torronix.edge.edge2controller.v1.StartSessionRequest;
import com.torronix.edge.edge2controller.v1.StartSessionResponse;
import com.torronix.edge.edge2controller.v1.StatusServiceGrpc;
import com.torronix.edge.edge2controller.v1.StatusSnapshot;
import com.torronix.edge.edge2controller.v1.ValidateSessionRequest;
import com.torronix.edge.edge2controller.v1.ValidateSessionResponse;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The edge node's gRPC services on their own port. SignInService: an edge id's first sign-in
 * registers it with its registration secret; a later one with another secret gets
 * INCORRECT_SECRET; a good one gets a fresh session token, two RSA keys, no features (the
 * stand-in grants no entitlements) and the server version -Dstubs.develocityVersion (default 2023.4,
 * the lowest the edge's sign-in accepts). ConfigService: needs the session token header of a sign-in
 * (else PERMISSION_DENIED, reject reason Unknown-Token) and hands back the config held for that
 * token's edge: {@code <data dir>/edges/<edge id>.json} (GetConfigResponse in protobuf JSON), read
 * on each call, else an empty config. StatusService and EventService need that token too: a status
 * snapshot is kept as the last status of its edge node (logged: worst node status, storage use), the
 * events of a batch are kept per edge (logged: count per event type and in all). PingService answers
 * a ping with that token. Edge2EdgeSessionService needs that token too: Start hands out a fresh
 * peer session key for the request's edge node, Validate answers whether a key was handed out to
 * that node. AuthService needs that token too: AuthorizeAction authorizes the actions of an access key
 * the stand-in issued (its cache levels: reads prefer trusted entries, writes are trusted, as with no
 * isolation rules; no expiry, so the edge asks again each time) and refuses any other credentials.
 */
public final class EdgeGrpc {

    private static final Metadata.Key<String> REJECT_REASON =
        Metadata.Key.of("X-Edge-Node-Session-Token-Reject-Reason", Metadata.ASCII_STRING_MARSHALLER);
    private static final String DEVELOCITY_VERSION = System.getProperty("stubs.develocityVersion", "2023.4");

    private final Path edgesDir;
    private final Predicate<String> issuedKeys;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** Session token to edge id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Peer session key to the edge node it was handed out to. */
    private final Map<String, String> peerSessions = new ConcurrentHashMap<>();
    /** Edge id to the last status snapshot of each of its edge nodes (by edge node id). */
    private final Map<String, Map<String, StatusSnapshot>> statuses = new ConcurrentHashMap<>();
    /** Edge id to the events received from it. */
    private final Map<String, List<Event>> events = new ConcurrentHashMap<>();

    EdgeGrpc(Path dataDir, Predicate<String> issuedKeys) {
        this.edgesDir = dataDir.resolve("edges");
        this.issuedKeys = issuedKeys;
    }

    /** Serves the services on 127.0.0.1:port (0: any free port); no access key is authorized. */
    public static Server start(int port, Path dataDir) {
        return start(port, dataDir, key -> false);
    }

    /** Serves the services on 127.0.0.1:port (0: any free port); the access keys issued are those authorized. */
    public static Server start(int port, Path dataDir, Predicate<String> issuedKeys) {
        EdgeGrpc edges = new EdgeGrpc(dataDir, issuedKeys);
        Server server = Server.builder()
            .http(new InetSocketAddress(InetAddress.getLoopbackAddress(), port))
            .service(GrpcService.builder().addService(edges.signIn()).addService(edges.config())
                .addService(edges.status()).addService(edges.events()).addService(edges.ping()).addService(edges.peerSessions()).addService(edges.auth()).build())
            .build();
        server.start().join();
        return server;
    }

    SignInServiceGrpc.SignInServiceImplBase signIn() {
        return new SignInServiceGrpc.SignInServiceImplBase() {
            @Override
            public void signIn(SignInRequest request, StreamObserver<SignInResponse> response) {
                String secret = secrets.computeIfAbsent(request.getEdgeIdentifier(), id -> request.getRegistrationSecret());
                if (!secret.equals(request.getRegistrationSecret())) {
                    System.out.println("Edge " + request.getEdgeIdentifier() + ": sign-in of node " + request.getNodeId() + " refused (incorrect secret)");
                    response.onNext(SignInResponse.newBuilder()
                        .setFailure(SignInFailureReason.INCORRECT_SECRET)
                        .setFailureDetails(SignInFailureDetails.newBuilder().setReason(SignInFailureReason.INCORRECT_SECRET))
                        .build());
                } else {
                    String token = ScanRoutes.randomId() + ScanRoutes.randomId();
                    sessions.put(token, request.getEdgeIdentifier());
                    System.out.println("Edge " + request.getEdgeIdentifier() + ": node " + request.getNodeId() + " (" + request.getNodeName() + ", version " + request.getVersion() + ") signed in");
                    response.onNext(SignInResponse.newBuilder().setSession(Session.newBuilder()
                        .setToken(token)
                        .setDevelocityVersion(DEVELOCITY_VERSION)
                        .setConfig(Config.newBuilder().setK(privateKey()).setFK(privateKey())))
                        .build());
                }
                response.onCompleted();
            }
        };
    }

    ConfigServiceGrpc.ConfigServiceImplBase config() {
        return new ConfigServiceGrpc.ConfigServiceImplBase() {
            @Override
            public void getConfig(GetConfigRequest request, StreamObserver<GetConfigResponse> response) {
                String edgeId = edgeOf(response);
                if (edgeId != null) {
                    response.onNext(configOf(edgeId));
                    response.onCompleted();
                }
            }
        };
    }

    StatusServiceGrpc.StatusServiceImplBase status() {
        return new StatusServiceGrpc.StatusServiceImplBase() {
            @Override
            public void instanceStatus(StatusSnapshot snapshot, StreamObserver<Empty> response) {
                String edgeId = edgeOf(response);
                if (edgeId == null) {
                    return;
                }
                statuses.computeIfAbsent(edgeId, id -> new ConcurrentHashMap<>()).put(snapshot.getEdgeNodeId(), snapshot);
                String worst = snapshot.getNodeStatusesList().stream().map(s -> s.getStatus())
                    .max(Enum::compareTo).map(Enum::name).orElse("none");
                System.out.println("Edge " + edgeId + ": node " + snapshot.getEdgeNodeId() + " status " + worst
                    + (snapshot.hasStorageSnapshot() ? ", storage " + snapshot.getStorageSnapshot().getUsedSize() + " of "
                        + snapshot.getStorageSnapshot().getTargetSize() + " bytes used, " + snapshot.getStorageSnapshot().getEntries() + " entries" : ""));
                response.onNext(Empty.getDefaultInstance());
                response.onCompleted();
            }
        };
    }

    EventServiceGrpc.EventServiceImplBase events() {
        return new EventServiceGrpc.EventServiceImplBase() {
            @Override
            public void sendEventBatch(EventBatch batch, StreamObserver<Empty> response) {
                String edgeId = edgeOf(response);
                if (edgeId == null) {
                    return;
                }
                List<Event> kept = events.computeIfAbsent(edgeId, id -> new CopyOnWriteArrayList<>());
                kept.addAll(batch.getEventsList());
                System.out.println("Edge " + edgeId + ": " + batch.getEventsCount() + " events received "
                    + batch.getEventsList().stream().collect(Collectors.groupingBy(Event::getEventTypeCase, TreeMap::new, Collectors.counting()))
                    + ", " + kept.size() + " in all");
                response.onNext(Empty.getDefaultInstance());
                response.onCompleted();
            }
        };
    }

    /** PingService: answers a ping that carries a known session token (the edge's connection check). */
    PingServiceGrpc.PingServiceImplBase ping() {
        return new PingServiceGrpc.PingServiceImplBase() {
            @Override
            public void ping(Empty request, StreamObserver<Empty> response) {
                if (edgeOf(response) != null) {
                    response.onNext(Empty.getDefaultInstance());
                    response.onCompleted();
                }
            }
        };
    }

    /** Edge2EdgeSessionService: peer session keys for the edge nodes of signed-in edges. */
    Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceImplBase peerSessions() {
        return new Edge2EdgeSessionServiceGrpc.Edge2EdgeSessionServiceImplBase() {
            @Override
            public void start(StartSessionRequest request, StreamObserver<StartSessionResponse> response) {
                if (edgeOf(response) != null) {
                    String key = ScanRoutes.randomId() + ScanRoutes.randomId();
                    peerSessions.put(key, request.getEdgeNodeId());
                    response.onNext(StartSessionResponse.newBuilder().setSessionKey(key).build());
                    response.onCompleted();
                }
            }

            @Override
            public void validate(ValidateSessionRequest request, StreamObserver<ValidateSessionResponse> response) {
                if (edgeOf(response) != null) {
                    boolean valid = request.getEdgeNodeId().equals(peerSessions.get(request.getSessionKey()));
                    response.onNext(ValidateSessionResponse.newBuilder().setValid(valid).build());
                    response.onCompleted();
                }
            }
        };
    }

    /** AuthService: the actions of access keys the stand-in issued are authorized, others refused. */
    AuthServiceGrpc.AuthServiceImplBase auth() {
        return new AuthServiceGrpc.AuthServiceImplBase() {
            @Override
            public void authorizeAction(AuthorizeActionRequest request, StreamObserver<AuthorizeActionResponse> response) {
                String edgeId = edgeOf(response);
                if (edgeId != null) {
                    boolean issued = issuedKeys.test(request.getCredentials().getValue());
                    // Writes are trusted only where the edge's config turns cache isolation on: while it
                    // is off the edge reads untrusted entries only.
                    response.onNext(AuthorizeActionResponse.newBuilder()
                        .setResult(issued ? AccessResult.AUTHORIZED : AccessResult.UNAUTHORIZED)
                        .setCacheAuthorization(CacheAuthorization.newBuilder()
                            .setReadLevel(CacheReadIsolationLevel.PREFER_TRUSTED)
                            .setWriteLevel(configOf(edgeId).getCacheIsolationEnabled() ? CacheWriteIsolationLevel.WRITE_TRUSTED : CacheWriteIsolationLevel.WRITE_UNTRUSTED))
                        .build());
                    response.onCompleted();
                }
            }
        };
    }

    /**
     * The edge id of the call's session token; null when the token is unknown or missing, after
     * failing the call with PERMISSION_DENIED and reject reason Unknown-Token.
     */
    private String edgeOf(StreamObserver<?> response) {
        String edgeId = sessions.get(String.valueOf(ServiceRequestContext.current().request().headers().get("x-edge-node-session-token")));
        if (edgeId == null) {
            Metadata trailers = new Metadata();
            trailers.put(REJECT_REASON, "Unknown-Token");
            response.onError(Status.PERMISSION_DENIED.withDescription("Unknown or missing session token").asRuntimeException(trailers));
        }
        return edgeId;
    }

    /** The edge's config file, else an empty config. */
    private GetConfigResponse configOf(String edgeId) {
        Path file = edgesDir.resolve(edgeId + ".json");
        GetConfigResponse.Builder config = GetConfigResponse.newBuilder();
        if (Files.isRegularFile(file)) {
            try {
                JsonFormat.parser().merge(Files.readString(file), config);
            } catch (InvalidProtocolBufferException e) {
                throw Status.INTERNAL.withDescription("Bad config " + file + ": " + e.getMessage()).asRuntimeException();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config.build();
    }

    /**
     * A fresh RSA private key as modulus (n) and private exponent (d), each the base64url text of its
     * unsigned magnitude (JWK form), as the edge's RsaKeys.privateKeyFrom reads them.
     */
    private static PrivateKey privateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
            return PrivateKey.newBuilder()
                .setN(ByteString.copyFrom(jwk(key.getModulus())))
                .setD(ByteString.copyFrom(jwk(key.getPrivateExponent())))
                .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] jwk(BigInteger value) {
        byte[] bytes = value.toByteArray();
        int sign = bytes[0] == 0 && bytes.length > 1 ? 1 : 0;
        return Base64.getUrlEncoder().withoutPadding().encode(Arrays.copyOfRange(bytes, sign, bytes.length));
    }
}
