// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 016 FileDownloader and JettyFileTransfer (GET, PUT), the
// builds' FileUploader (PUT with Content-Digest).
package com.torronix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ContentDigest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * distribution-broker/files/{namespace}/{hash}: PUT keeps the body as {data}/files/{namespace}/{hash}
 * (checked against its Content-Digest header when there is one), GET returns it. Both need a bearer
 * token of a registered agent, an upload token the broker gave a build, or an access key made here.
 */
final class FileStore implements HttpHandler {

    private final Path dir;
    private final AccessKeys accessKeys;
    private final AgentRegistration registration;
    private final Map<FileHash, List<Runnable>> waiting = new HashMap<>();
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();

    FileStore(Path dir, AccessKeys accessKeys, AgentRegistration registration) {
        this.dir = dir;
        this.accessKeys = accessKeys;
        this.registration = registration;
    }

    /** Runs the action now when the file is kept (true), else once it has been stored (false). */
    boolean whenStored(FileHash hash, Runnable action) {
        synchronized (waiting) {
            if (!Files.isRegularFile(path(hash))) {
                waiting.computeIfAbsent(hash, h -> new ArrayList<>()).add(action);
                return false;
            }
        }
        action.run();
        return true;
    }

    /** A token a build uploads a file with when the broker asks for it. */
    String uploadToken() {
        String token = ScanRoutes.randomId() + ScanRoutes.randomId();
        uploadTokens.add(token);
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String authorization = Optional.ofNullable(exchange.getRequestHeaders().getFirst("Authorization")).orElse("");
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        if (parts.length != 5) {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such route"));
            return;
        }
        FileHash hash = FileHash.of(parts[3], parts[4]);
        Path file = path(hash);
        if (!registration.isToken(token) && !accessKeys.isIssued(token) && !uploadTokens.contains(token)) {
            Http.send(exchange, 401, "text/plain", Http.utf8("The token was not issued by this server."));
        } else if ("GET".equals(exchange.getRequestMethod())) {
            if (Files.isRegularFile(file)) {
                Http.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                Http.send(exchange, 404, "text/plain", Http.utf8("No file " + hash.getNamespace() + "/" + hash.getValue()));
            }
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = Http.body(exchange);
            String digestHeader = exchange.getRequestHeaders().getFirst(ContentDigest.CONTENT_DIGEST_HEADER);
            Optional<ContentDigest> digest = digestHeader == null ? Optional.empty() : ContentDigest.parse(digestHeader);
            if (digest.isPresent() && !digest.get().matchesDigest(digest.get().newMessageDigest().digest(body))) {
                Http.send(exchange, 400, "text/plain", Http.utf8("The body does not match its Content-Digest."));
                return;
            }
            Files.createDirectories(file.getParent());
            Path temp = Files.createTempFile(file.getParent(), hash.getValue(), ".part");
            Files.write(temp, body);
            List<Runnable> actions;
            synchronized (waiting) {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                actions = Optional.ofNullable(waiting.remove(hash)).orElse(List.of());
            }
            Http.send(exchange, 201, "text/plain", new byte[0]);
            actions.forEach(Runnable::run);
        } else {
            Http.send(exchange, 405, "text/plain", Http.utf8("GET or PUT"));
        }
    }

    private Path path(FileHash hash) {
        return dir.resolve(hash.getNamespace()).resolve(hash.getValue());
    }
}
