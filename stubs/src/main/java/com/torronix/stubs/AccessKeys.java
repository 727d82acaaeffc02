// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 009 AccessKeyProvisioner, 003 ProvisionClient.
package com.torronix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Access key provisioning: POST provision-access-key/init/{tool}/{version}/{description} opens a
 * request and answers its confirm and fetch paths; a person opens the confirm path (logged) in a
 * browser; POST on the fetch path waits up to 60 s for that and answers the new key. Keys made
 * here are the only ones the scan and test selection routes accept.
 */
final class AccessKeys implements HttpHandler {

    private static final String INIT = "application/vnd.gradle.key-provision-init+json";
    private static final String FETCH = "application/vnd.gradle.key-provision-fetch+json";

    private final boolean autoConfirm;
    private final Map<String, CompletableFuture<String>> pending = new ConcurrentHashMap<>();
    private final Set<String> issued = ConcurrentHashMap.newKeySet();

    AccessKeys(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    boolean isIssued(String key) {
        return issued.contains(key);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String step = path.length > 2 ? path[2] : "";
        if ("init".equals(step) && path.length == 6 && "POST".equals(exchange.getRequestMethod())) {
            String id = ScanRoutes.randomId();
            pending.put(id, new CompletableFuture<>());
            String confirm = "/provision-access-key/confirm/" + id;
            System.out.println("Access key requested for '" + path[5] + "' (" + path[3] + " " + path[4] + "); confirm at " + Http.base(exchange) + confirm);
            if (autoConfirm) {
                confirm(id);
            }
            Http.sendJson(exchange, 200, INIT, Map.of("confirm", confirm, "fetch", "/provision-access-key/fetch/" + id));
        } else if ("confirm".equals(step) && path.length == 4 && confirm(path[3])) {
            Http.send(exchange, 200, "text/plain", Http.utf8("Access key request confirmed; the build will now receive its key."));
        } else if ("fetch".equals(step) && path.length == 4 && pending.containsKey(path[3]) && "POST".equals(exchange.getRequestMethod())) {
            fetch(exchange, path[3]);
        } else {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such access key request"));
        }
    }

    private boolean confirm(String id) {
        CompletableFuture<String> request = pending.get(id);
        if (request == null) {
            return false;
        }
        if (request.isDone()) {
            return true;
        }
        String key = ScanRoutes.randomId() + ScanRoutes.randomId() + ScanRoutes.randomId();
        issued.add(key);
        request.complete(key);
        return true;
    }

    private void fetch(HttpExchange exchange, String id) throws IOException {
        try {
            String key = pending.get(id).get(60, TimeUnit.SECONDS);
            pending.remove(id);
            Http.sendJson(exchange, 200, FETCH, Map.of("key", key, "message", "Access key provisioned by the stand-in server."));
        } catch (TimeoutException e) {
            Http.sendJson(exchange, 200, FETCH, Map.of("message", "The access key request was not confirmed in time."));
        } catch (Exception e) {
            Http.send(exchange, 500, "text/plain", Http.utf8(String.valueOf(e)));
        }
    }
}
