package com.torronix.buildcache.node.cli;

import com.torronix.enterprise.edgenode.CliContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StartBuildCacheNodeCliCommandTest {

    @TempDir
    Path dir;

    @Test
    void startedNodeAnswersPingUnderItsPath() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), new Properties());
        // A thread of its own keeps the test's class loader, where the server finds its base dir.
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0", "--path", "node")));
        new Thread(exit).start();

        Pattern started = Pattern.compile("Build cache node started \\(port: (\\d+)\\)");
        Matcher matcher = started.matcher("");
        for (int i = 0; i < 300 && !exit.isDone() && !matcher.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        try {
            HttpResponse<String> ping = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create("http://localhost:" + matcher.group(1) + "/node/ping")).build(),
                HttpResponse.BodyHandlers.ofString());
            assertEquals(200, ping.statusCode());
            assertEquals("SUCCESS", ping.body());
        } finally {
            context.close();
        }
        assertEquals(0, exit.get(30, TimeUnit.SECONDS));
    }

}
