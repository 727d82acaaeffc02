// The Maven extension jar the build writes, alone on the extension class path of the Maven that runs
// this build, against the stand-in server (the real one can't be had here).
package com.torronix.maven.scan.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MavenExtensionJarTest {

    @TempDir
    Path dir;

    @Test
    void aBuildNamingTheServerPublishesItsScanWithTheJarAlone() throws Exception {
        Files.writeString(dir.resolve("pom.xml"), "<project><modelVersion>4.0.0</modelVersion><groupId>demo</groupId>"
            + "<artifactId>demo</artifactId><version>1</version><packaging>pom</packaging></project>");
        File output = dir.resolve("build.log").toFile();
        try (BrokerFront server = StubServer.serve(0, dir.resolve("stubs-data"), false)) {
            ProcessBuilder mvn = new ProcessBuilder(Path.of(System.getProperty("maven.home"), "bin", "mvn").toString(), "-B",
                "-Dmaven.ext.class.path=" + System.getProperty("extension.jar"),
                "-Ddevelocity.url=http://127.0.0.1:" + server.getPort(),
                "-Dgradle.enterprise.storage.directory=" + dir.resolve("storage"), "validate")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(output);
            mvn.environment().put("JAVA_HOME", System.getProperty("java.home"));
            mvn.environment().put("MAVEN_OPTS", "-Xmx1g");
            Process build = mvn.start();
            boolean ended = build.waitFor(3, TimeUnit.MINUTES);
            build.destroyForcibly();
            String log = Files.readString(output.toPath());
            assertTrue(ended, log);
            assertEquals(0, build.exitValue(), log);
            assertTrue(log.contains("Publishing build scan...") && log.contains("http://127.0.0.1:" + server.getPort() + "/s/"), log);
        }
        try (Stream<Path> scans = Files.list(dir.resolve("stubs-data"))) {
            assertEquals(1, scans.filter(file -> file.toString().endsWith(".scan")).count());
        }
    }
}
