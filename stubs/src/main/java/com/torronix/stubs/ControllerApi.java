// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: the build cache node's controller client (005/017
// DefaultControllerClient, ControllerVersionChecker, HttpRpcClient) and its node API descriptors
// (sign-in, check-in, get-config, set-config, cache-events; Smile bodies), and the node's own
// controller API it calls back at sign-in (controller2node SignInCallbackV2) and to hand it its
// parent (SetNodeParentV2).
package com.torronix.stubs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.RpcEndpoint;
import com.torronix.buildcache.rpc.controller2node.PurgeEntry_1;
import com.torronix.buildcache.rpc.controller2node.SetNodeParentV2;
import com.torronix.buildcache.rpc.controller2node.SignInCallbackV2;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.buildcache.rpc.shared.NodeCredentials;
import com.torronix.enterprise.buildcachenode.MaxNodeVersionHandler;
import com.torronix.enterprise.edgenode.ErrorResponse;
import com.torronix.enterprise.edgenode.SessionHeaders;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Build cache node controller API under /cache-admin/node-api/. A node's first sign-in with a key
 * registers that key with its secret; later sign-ins must give the same secret (else
 * INCORRECT_SECRET) and a major version not above -Dstubs.maxNodeVersion (else UNSUPPORTED_VERSION;
 * GET max-node-version answers it in the body, with the X-Max-Node-Version header set to its own
 * name as the node's MaxNodeVersionHandler does; default: no limit), and the node must accept the
 * sign-in callback at its public address (else CALLBACK_REJECTED, or CALLBACK_ERRORED when nothing
 * answers there). Each sign-in makes a new
 * session token and key pairs; the other endpoints take that token and act on its node: check-in
 * records the time, set-config keeps the config (format and bytes) that get-config hands back,
 * cache-events keeps the events, authenticate-node2node answers OK for a known node key with its
 * secret (UNKNOWN_NODE, INCORRECT_SECRET otherwise). GET node/{key} shows what is known of a node;
 * POST node/{child}/parent/{parent}[?preemptive=true] configures replication as the server does;
 * POST node/{key}/purge/{cache key} purges an entry from the node as the server does.
 */
final class ControllerApi implements HttpHandler {

    static final String BASE = "/cache-admin/node-api/";
    private static final String SMILE = SessionHeaders.smileMediaType.toString();
    private static final ObjectMapper MAPPER = new ObjectMapper(new SmileFactory())
        .registerModule(new ParameterNamesModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final int maxNodeVersion = Integer.getInteger("stubs.maxNodeVersion", Integer.MAX_VALUE);
    private final Map<String, Node> nodes = new ConcurrentHashMap<>();
    private final Map<String, Node> sessions = new ConcurrentHashMap<>();
    private static final HttpClient CALLBACK_CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    private static final class Node {
        final String key;
        final String secret;
        volatile Node2ControllerSignInRequest_2 signIn;
        volatile String token;
        volatile Instant lastCheckIn;
        volatile StoredConfig config;
        final List<JsonNode> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        Node(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }
    }

    /** A set-config request and the config of a get-config response: format and bytes. */
    record StoredConfig(int format, byte[] config) {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(BASE.length());
        if ("GET".equals(exchange.getRequestMethod())) {
            if (endpoint.equals("max-node-version")) {
                exchange.getResponseHeaders().set(MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER.toString(), MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER.toString());
                Http.send(exchange, 200, "text/plain", Http.utf8(Integer.toString(maxNodeVersion)));
            } else if (endpoint.startsWith("node/") && nodes.containsKey(endpoint.substring(5))) {
                Node node = nodes.get(endpoint.substring(5));
                Http.send(exchange, 200, "text/plain", Http.utf8("Node " + node.key + "\nsigned in: " + node.signIn
                    + "\nlast check-in: " + node.lastCheckIn
                    + "\nconfig: " + (node.config == null ? "none" : "format " + node.config.format() + ", " + node.config.config().length + " bytes")
                    + "\nevents received: " + node.events.size() + "\n"));
            } else {
                Http.send(exchange, 404, "text/plain", Http.utf8("Not found"));
            }
            return;
        }
        byte[] body = Http.body(exchange);
        if (endpoint.startsWith("node/")) {
            String[] purge = endpoint.substring(5).split("/purge/", 2);
            if (purge.length == 2) {
                purge(exchange, purge);
            } else {
                setParent(exchange, endpoint.substring(5).split("/parent/", 2));
            }
            return;
        }
        if (endpoint.startsWith("sign-in/")) {
            signIn(exchange, MAPPER.readValue(body, Node2ControllerSignInRequest_2.class));
            return;
        }
        Node node = session(exchange);
        if (node == null) {
            error(exchange, ErrorResponse.ErrorType.INVALID_SESSION, "Unknown or missing session token");
        } else if (endpoint.startsWith("check-in/")) {
            node.lastCheckIn = Instant.now();
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(Map.of()));
        } else if (endpoint.startsWith("set-config/")) {
            node.config = MAPPER.readValue(body, StoredConfig.class);
            System.out.println("Node " + node.key + " stored config format " + node.config.format() + " (" + node.config.config().length + " bytes)");
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(Map.of()));
        } else if (endpoint.startsWith("get-config/")) {
            Optional<StoredConfig> config = Optional.ofNullable(node.config);
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(config.map(c -> Map.of("config", c)).orElse(Map.of())));
        } else if (endpoint.startsWith("authenticate-node2node/")) {
            // A node asks whether a child may sign in with it: a node known here, with the secret it registered.
            JsonNode child = MAPPER.readTree(body);
            Node known = nodes.get(child.path("nodeKey").asText());
            String result = known == null ? "UNKNOWN_NODE" : known.secret.equals(child.path("nodeSecret").asText()) ? "OK" : "INCORRECT_SECRET";
            System.out.println("Node " + node.key + " authenticates child " + child.path("nodeKey").asText() + ": " + result);
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(Map.of("result", result)));
        } else if (endpoint.startsWith("cache-events/")) {
            JsonNode events = MAPPER.readTree(body).path("events");
            if (!events.isArray() || events.isEmpty()) {
                error(exchange, ErrorResponse.ErrorType.INVALID_REQUEST, "events must not be empty");
                return;
            }
            events.forEach(node.events::add);
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(Map.of()));
        } else {
            error(exchange, ErrorResponse.ErrorType.INVALID_REQUEST, "Unknown endpoint " + endpoint);
        }
    }

    private void signIn(HttpExchange exchange, Node2ControllerSignInRequest_2 request) throws IOException {
        Node node = nodes.computeIfAbsent(request.key, key -> new Node(key, request.secret));
        CallbackErrorCode failure = !node.secret.equals(request.secret) ? CallbackErrorCode.INCORRECT_SECRET
            : request.version.major > maxNodeVersion ? CallbackErrorCode.UNSUPPORTED_VERSION : callBack(request);
        if (failure != null) {
            System.out.println("Node " + node.key + " refused sign-in from " + request.publicAddress + ": " + failure);
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().putNull("session").put("failure", failure.name())));
            return;
        }
        node.signIn = request;
        sessions.values().removeIf(n -> n == node);
        String token = ScanRoutes.randomId() + ScanRoutes.randomId();
        sessions.put(token, node);
        node.token = token;
        System.out.println("Node " + node.key + " signed in from " + request.publicAddress + " (instance " + request.instanceId + ", version " + request.version + ")");
        Map<String, Object> config = Map.of("k", keyPair(), "fK", keyPair(), "buildCacheFeatures", List.of());
        Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().putNull("failure").set("session", MAPPER.valueToTree(Map.of(
            "token", token,
            "nodePageAddress", Http.base(exchange) + BASE + "node/" + node.key,
            "gradleEnterpriseVersion", "stubs",
            "config", config)))));
    }

    /**
     * Hands the child node its parent: the child's set-node-parent/v2 with its session token, naming
     * the parent's key and public address and the secret the child is to sign in there with (its
     * own: the parent has authenticate-node2node check it); the node's answer is passed on.
     */
    private void setParent(HttpExchange exchange, String[] keys) throws IOException {
        Node child = nodes.get(keys[0]);
        Node parent = keys.length < 2 ? null : nodes.get(keys[1]);
        if (child == null || child.token == null || parent == null || parent.signIn == null) {
            Http.send(exchange, 404, "text/plain", Http.utf8("Not found"));
            return;
        }
        boolean preemptive = "preemptive=true".equals(exchange.getRequestURI().getQuery());
        forward(exchange, child, Endpoints.SET_NODE_PARENT,
            new SetNodeParentV2.Request2(new NodeCredentials(parent.key, child.secret, URI.create(parent.signIn.publicAddress)), preemptive),
            "handed parent " + parent.key + (preemptive ? " (preemptive)" : ""));
    }

    /**
     * Purges a cache entry from a node as the server does: the node's purge-artifact/v1 with its session
     * token; the node's answer (PURGED or NOT_FOUND) is passed on.
     */
    private void purge(HttpExchange exchange, String[] keys) throws IOException {
        Node node = nodes.get(keys[0]);
        if (node == null || node.token == null) {
            Http.send(exchange, 404, "text/plain", Http.utf8("Not found"));
            return;
        }
        forward(exchange, node, Endpoints.PURGE_ENTRY, new PurgeEntry_1.Request(keys[1]), "purged " + keys[1]);
    }

    /**
     * Calls an endpoint of the node's controller API with its session token (asking for JSON) and passes the
     * node's answer on; a node that doesn't answer gets 502.
     */
    private static void forward(HttpExchange exchange, Node node, RpcEndpoint<?, ?> endpoint, Object request, String action) throws IOException {
        HttpResponse<byte[]> response;
        try {
            response = callNode(node.signIn.publicAddress, endpoint, node.token, "application/json", request);
        } catch (IOException e) {
            Http.send(exchange, 502, "text/plain", Http.utf8("Node " + node.key + " did not answer at " + node.signIn.publicAddress + ": " + e));
            return;
        }
        System.out.println("Node " + node.key + " " + action + ": " + response.statusCode());
        Http.send(exchange, response.statusCode(), response.headers().firstValue("Content-Type").orElse("text/plain"), response.body());
    }

    /**
     * Calls the node back at its public address (its controller API's sign-in callback) with the
     * instance id it signed in with: null when it accepts it, CALLBACK_REJECTED when another node
     * answers there, CALLBACK_ERRORED when no node can be reached there.
     */
    private static CallbackErrorCode callBack(Node2ControllerSignInRequest_2 request) {
        try {
            HttpResponse<byte[]> response = callNode(request.publicAddress, Endpoints.SIGN_IN_CALLBACK, null, SMILE,
                new SignInCallbackV2.SignInCallbackV2Request(request.instanceId));
            if (response.statusCode() != 200) {
                return CallbackErrorCode.CALLBACK_ERRORED;
            }
            return MAPPER.readValue(response.body(), SignInCallbackV2.SignInCallbackV2Response.class).accepted ? null : CallbackErrorCode.CALLBACK_REJECTED;
        } catch (IOException | IllegalArgumentException e) {
            return CallbackErrorCode.CALLBACK_ERRORED;
        }
    }

    /** A Smile request to an endpoint of the node's controller API at its public address, with the session token if any. */
    private static HttpResponse<byte[]> callNode(String publicAddress, RpcEndpoint<?, ?> endpoint, String token, String accept, Object request) throws IOException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(publicAddress.replaceAll("/*$", "/")).resolve(endpoint.fullPath))
            .timeout(Duration.ofSeconds(10)).header("Content-Type", SMILE).header("Accept", accept)
            .POST(HttpRequest.BodyPublishers.ofByteArray(MAPPER.writeValueAsBytes(request)));
        if (token != null) {
            builder.header(SessionHeaders.rpcSessionTokenHeader, token);
        }
        try {
            return CALLBACK_CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The session's node, from either session token header (endpoints with and without a body). */
    private Node session(HttpExchange exchange) {
        String token = Optional.ofNullable(exchange.getRequestHeaders().getFirst(SessionHeaders.rpcSessionTokenHeader))
            .orElse(exchange.getRequestHeaders().getFirst(SessionHeaders.sessionTokenHeader));
        return token == null ? null : sessions.get(token);
    }

    /** A fresh RSA key pair as modulus (n) and private exponent (d), each as URL-safe Base64 text, as the node's RsaKeys reads them. */
    private static Map<String, byte[]> keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
            return Map.of("n", Base64.getUrlEncoder().encode(key.getModulus().toByteArray()), "d", Base64.getUrlEncoder().encode(key.getPrivateExponent().toByteArray()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange exchange, ErrorResponse.ErrorType type, String message) throws IOException {
        Http.sendJson(exchange, type == ErrorResponse.ErrorType.SERVER_ERROR ? 500 : 400, "application/json", ErrorResponse.create(type, message));
    }
}
