// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: the edge node's gRPC clients of edge2controller.v1
// (017 SignInTask, ConfigSyncService, StatusPushService, EventForwarder, SessionHeaderInterceptor,
// DefaultDvConnectionStatusProvider, GrpcActionAuthorizer, BlockRulesSync, DiscoverPeersTask, SameEdgePeers,
// ParentNodeClient, ParentCatalogSyncManager, PresignedStoreEntryUploader, GrpcBrokerClient), on the
// generated protocol classes.
package com.torronix.stubs;

import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;
import com.google.protobuf.Message;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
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
import com.torronix.edge.edge2controller.v1.CatalogEntries;
import com.torronix.edge.edge2controller.v1.CatalogEvent;
import com.torronix.edge.edge2controller.v1.CatalogEventType;
import com.torronix.edge.edge2controller.v1.CatalogEvents;
import com.torronix.edge.edge2controller.v1.CompleteUploadRequest;
import com.torronix.edge.edge2controller.v1.CompleteUploadResponse;
import com.torronix.edge.edge2controller.v1.Config;
import com.torronix.edge.edge2controller.v1.ConfigServiceGrpc;
import com.torronix.edge.edge2controller.v1.DiscoverPeersRequest;
import com.torronix.edge.edge2controller.v1.DiscoverPeersResponse;
import com.torronix.edge.edge2controller.v1.DiscoveryServiceGrpc;
import com.torronix.edge.edge2controller.v1.Edge2EdgeSessionServiceGrpc;
import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.edge2controller.v1.Event;
import com.torronix.edge.edge2controller.v1.EventBatch;
import com.torronix.edge.edge2controller.v1.EventServiceGrpc;
import com.torronix.edge.edge2controller.v1.BrokerStatusRequest;
import com.torronix.edge.edge2controller.v1.BrokerStatusResponse;
import com.torronix.edge.edge2controller.v1.GetBlockRulesRequest;
import com.torronix.edge.edge2controller.v1.GetBlockRulesResponse;
import com.torronix.edge.edge2controller.v1.GetCatalogRequest;
import com.torronix.edge.edge2controller.v1.GetConfigRequest;
import com.torronix.edge.edge2controller.v1.GetConfigResponse;
import com.torronix.edge.edge2controller.v1.Instance;
import com.torronix.edge.edge2controller.v1.PingServiceGrpc;
import com.torronix.edge.edge2controller.v1.PrivateKey;
import com.torronix.edge.edge2controller.v1.Project;
import com.torronix.edge.edge2controller.v1.RegisterBrokerRequest;
import com.torronix.edge.edge2controller.v1.RegisterBrokerResponse;
import com.torronix.edge.edge2controller.v1.ReplicationServiceGrpc;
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
import com.torronix.edge.edge2controller.v1.StoreEntryUploadServiceGrpc;
import com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest;
import com.torronix.edge.edge2controller.v1.TestDistributionBrokerServiceGrpc;
import com.torronix.edge.edge2controller.v1.UploadUrlRequest;
import com.torronix.edge.edge2controller.v1.UploadUrlResponse;
import com.torronix.edge.edge2controller.v1.ValidateSessionRequest;
import com.torronix.edge.edge2controller.v1.ValidateSessionResponse;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.stub.ServerCallStreamObserver;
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
import java.util.Set;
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
 * All the services below need that token too. DiscoveryService: the peers are the edge nodes signed in
 * here with peering on (the sign-in's peering flag; absent counts as on), each with the address its
 * sign-in advertised. StoreEntryUploadService: GetUploadUrl hands out a fresh content address and a URL
 * on this port where the edge puts the entry's bytes (the object store of the stand-in:
 * {@code <data dir>/edges/objects/}); CompleteUpload stores the entry in the catalog when those bytes are
 * there with the given length. ReplicationService: GetCatalog streams the catalog (empty when no
 * edge completed an upload), StreamCatalogEvents streams an ADD event for each entry stored from the
 * call on, until the edge cancels. ConfigService.GetBlockRules: the rules held for the edge,
 * {@code <data dir>/edges/<edge id>.rules.json} (GetBlockRulesResponse in protobuf JSON), as a full
 * snapshot of the rules version of its config. TestDistributionBrokerService: the stand-in grants no
 * entitlements, so a broker's registration is answered not entitled and its status push refused.
 */
public final class EdgeGrpc {

    private static final Metadata.Key<String> REJECT_REASON =
        Metadata.Key.of("X-Edge-Node-Session-Token-Reject-Reason", Metadata.ASCII_STRING_MARSHALLER);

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
    /** Edge node id to its instance (edge, node, advertised address), for the nodes signed in with peering on. */
    private final Map<String, Instance> peers = new ConcurrentHashMap<>();
    /** Content address handed out for an upload to the store key it was asked for. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** The catalog: store key to the entry whose upload an edge completed. */
    private final Map<String, Entry> catalog = new ConcurrentHashMap<>();
    /** Public project id to the internal id given to it. */
    private final Map<String, Integer> projects = new ConcurrentHashMap<>();
    /** The open catalog event streams. */
    private final Set<StreamObserver<CatalogEvents>> eventStreams = ConcurrentHashMap.newKeySet();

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
                .addService(edges.status()).addService(edges.events()).addService(edges.ping()).addService(edges.peerSessions()).addService(edges.auth())
                .addService(edges.discovery()).addService(edges.uploads()).addService(edges.replication()).addService(edges.broker()).build())
            .route().put("prefix:/edge-objects/").build((ctx, request) -> HttpResponse.of(request.aggregate().thenApplyAsync(
                body -> HttpResponse.of(edges.putObject(ctx.path().substring("/edge-objects/".length()), body.content().array())),
                ctx.blockingTaskExecutor())))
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
                    if (!request.hasPeeringEnabled() || request.getPeeringEnabled()) {
                        peers.put(request.getNodeId(), Instance.newBuilder().setEdgeId(request.getEdgeIdentifier())
                            .setEdgeNodeId(request.getNodeId()).setLocalAddress(request.getLocalAddress().getValue()).build());
                    } else {
                        peers.remove(request.getNodeId());
                    }
                    System.out.println("Edge " + request.getEdgeIdentifier() + ": node " + request.getNodeId() + " (" + request.getNodeName() + ", version " + request.getVersion() + ") signed in");
                    response.onNext(SignInResponse.newBuilder().setSession(Session.newBuilder()
                        .setToken(token)
                        .setDevelocityVersion(System.getProperty("stubs.develocityVersion", "2023.4"))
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

            @Override
            public void getBlockRules(GetBlockRulesRequest request, StreamObserver<GetBlockRulesResponse> response) {
                String edgeId = edgeOf(response);
                if (edgeId != null) {
                    GetBlockRulesResponse.Builder rules = GetBlockRulesResponse.newBuilder();
                    read(edgesDir.resolve(edgeId + ".rules.json"), rules);
                    response.onNext(rules.setTargetVersion(configOf(edgeId).getBlocking().getRulesVersion())
                        .setFullSnapshot(true).clearNextPageToken().build());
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

    /** DiscoveryService: the edge nodes signed in with peering on, with their advertised addresses. */
    DiscoveryServiceGrpc.DiscoveryServiceImplBase discovery() {
        return new DiscoveryServiceGrpc.DiscoveryServiceImplBase() {
            @Override
            public void discoverPeers(DiscoverPeersRequest request, StreamObserver<DiscoverPeersResponse> response) {
                if (edgeOf(response) != null) {
                    response.onNext(DiscoverPeersResponse.newBuilder().addAllInstances(peers.values()).build());
                    response.onCompleted();
                }
            }
        };
    }

    /** StoreEntryUploadService: uploads to the stand-in's object store, completed into the catalog. */
    StoreEntryUploadServiceGrpc.StoreEntryUploadServiceImplBase uploads() {
        return new StoreEntryUploadServiceGrpc.StoreEntryUploadServiceImplBase() {
            @Override
            public void getUploadUrl(UploadUrlRequest request, StreamObserver<UploadUrlResponse> response) {
                if (edgeOf(response) != null) {
                    String address = ScanRoutes.randomId() + ScanRoutes.randomId();
                    uploads.put(address, request.getStoreKey());
                    int port = ((InetSocketAddress) ServiceRequestContext.current().localAddress()).getPort();
                    response.onNext(UploadUrlResponse.newBuilder()
                        .setUrl(com.google.protobuf.StringValue.of("http://127.0.0.1:" + port + "/edge-objects/" + address))
                        .setContentAddress(com.google.protobuf.StringValue.of(address)).build());
                    response.onCompleted();
                }
            }

            @Override
            public void completeUpload(CompleteUploadRequest request, StreamObserver<CompleteUploadResponse> response) {
                String edgeId = edgeOf(response);
                if (edgeId == null) {
                    return;
                }
                Path object = edgesDir.resolve("objects").resolve(request.getContentAddress());
                boolean stored = request.getStoreKey().equals(uploads.get(request.getContentAddress()))
                    && Files.isRegularFile(object) && object.toFile().length() == request.getContentLength();
                if (stored) {
                    Entry.Builder entry = Entry.newBuilder().setStoreKey(request.getStoreKey()).setTrusted(request.getTrusted());
                    if (!request.getProjectId().getValue().isEmpty()) {
                        String project = request.getProjectId().getValue();
                        entry.setProject(Project.newBuilder().setPublicProjectId(project)
                            .setInternalProjectId(projects.computeIfAbsent(project, id -> projects.size() + 1)));
                    }
                    if (request.hasEntryType()) {
                        entry.setEntryType(request.getEntryType().getValue());
                    }
                    catalog.put(request.getStoreKey(), entry.build());
                    CatalogEvents added = CatalogEvents.newBuilder().addCatalogEvents(CatalogEvent.newBuilder()
                        .setCatalogEventType(CatalogEventType.ADD).setEntry(entry)).build();
                    eventStreams.forEach(stream -> {
                        synchronized (stream) {
                            try {
                                stream.onNext(added);
                            } catch (RuntimeException e) {
                                eventStreams.remove(stream);
                            }
                        }
                    });
                }
                System.out.println("Edge " + edgeId + ": upload of " + request.getStoreKey() + (stored ? " stored, "
                    + catalog.size() + " entries in the catalog" : " not stored (no object of " + request.getContentLength() + " bytes)"));
                response.onNext(CompleteUploadResponse.newBuilder().setStored(stored).build());
                response.onCompleted();
            }
        };
    }

    /** The bytes of an upload to a content address handed out (else 404), kept in the object store. */
    private HttpStatus putObject(String address, byte[] content) {
        if (!uploads.containsKey(address)) {
            return HttpStatus.NOT_FOUND;
        }
        try {
            Files.createDirectories(edgesDir.resolve("objects"));
            Files.write(edgesDir.resolve("objects").resolve(address), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return HttpStatus.OK;
    }

    /** ReplicationService: the catalog and its events. */
    ReplicationServiceGrpc.ReplicationServiceImplBase replication() {
        return new ReplicationServiceGrpc.ReplicationServiceImplBase() {
            @Override
            public void getCatalog(GetCatalogRequest request, StreamObserver<CatalogEntries> response) {
                if (edgeOf(response) != null) {
                    if (!catalog.isEmpty()) {
                        response.onNext(CatalogEntries.newBuilder().addAllEntries(catalog.values()).build());
                    }
                    response.onCompleted();
                }
            }

            @Override
            public void streamCatalogEvents(StreamCatalogEventsRequest request, StreamObserver<CatalogEvents> response) {
                if (edgeOf(response) != null) {
                    ((ServerCallStreamObserver<CatalogEvents>) response).setOnCancelHandler(() -> eventStreams.remove(response));
                    eventStreams.add(response);
                }
            }
        };
    }

    /** TestDistributionBrokerService: no entitlement is granted, so no broker is registered. */
    TestDistributionBrokerServiceGrpc.TestDistributionBrokerServiceImplBase broker() {
        return new TestDistributionBrokerServiceGrpc.TestDistributionBrokerServiceImplBase() {
            @Override
            public void register(RegisterBrokerRequest request, StreamObserver<RegisterBrokerResponse> response) {
                String edgeId = edgeOf(response);
                if (edgeId != null) {
                    System.out.println("Edge " + edgeId + ": test distribution broker not entitled");
                    response.onNext(RegisterBrokerResponse.newBuilder().setEntitled(false).build());
                    response.onCompleted();
                }
            }

            @Override
            public void pushStatus(BrokerStatusRequest request, StreamObserver<BrokerStatusResponse> response) {
                if (edgeOf(response) != null) {
                    response.onError(Status.PERMISSION_DENIED.withDescription("Not entitled to test distribution").asRuntimeException());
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
        GetConfigResponse.Builder config = GetConfigResponse.newBuilder();
        read(edgesDir.resolve(edgeId + ".json"), config);
        return config.build();
    }

    /** Merges the protobuf JSON of the file, if there is one, into the message. */
    private static void read(Path file, Message.Builder message) {
        if (Files.isRegularFile(file)) {
            try {
                JsonFormat.parser().merge(Files.readString(file), message);
            } catch (InvalidProtocolBufferException e) {
                throw Status.INTERNAL.withDescription("Bad config " + file + ": " + e.getMessage()).asRuntimeException();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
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
