/*
 * Checks that provisioning an access key rewrites only the entry for the server's host in the
 * stored keys file. A loopback HTTP server plays the provisioning service, and the storage
 * directory property points at a temp dir holding the keys file. The file is read back after the
 * server stops and the property is cleared.
 */
package com.torronix.maven.scan.extension.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.server.DefaultServerSettings;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.codehaus.plexus.logging.Logger;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccessKeyProvisionerTest {

    @TempDir
    Path dir;

    @Test
    void theFetchedKeyReplacesThisHostsLineOnly() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/provision-access-key/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the init path gets the confirm and fetch paths; any other path, such as
            // /provision-access-key/fetch/r1, gets the key.
            String body = path.startsWith("/provision-access-key/init/maven/")
                ? "{\"confirm\":\"/provision-access-key/confirm/r1\",\"fetch\":\"/provision-access-key/fetch/r1\"}"
                : "{\"key\":\"newkey\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        Path keys = dir.resolve("keys.properties");
        Files.write(keys, Arrays.asList("other.example=k0", "127.0.0.1=oldkey"));
        System.setProperty("gradle.enterprise.storage.directory", dir.toString());
        try {
            BuildScanServer server = new BuildScanServer("https://scans.example", new DefaultServerSettings());
            // Replaces the constructor's address with the loopback server's.
            server.setServer("http://127.0.0.1:" + http.getAddress().getPort());
            new AccessKeyProvisioner(new StorageDirectoryProvider(), new ConsoleLogger(Logger.LEVEL_INFO, "test"), server).provision();
        } finally {
            http.stop(0);
            System.clearProperty("gradle.enterprise.storage.directory");
        }
        assertEquals(Arrays.asList("other.example=k0", "127.0.0.1=newkey"), Files.readAllLines(keys));
    }
}
