/*
 * Checks that a failed registration is not kept: the provider's first getRegistration must throw,
 * and the second must return the registration after exactly two registrar calls. TestConfig
 * returns only a server URL, an API key and an empty capability set; its other methods return
 * null.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.torronix.enterprise.testdistribution.agent.obfuscated.config.AgentConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.config.ProgressReporterConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.LocalFileCacheConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.buildenv.BuildEnvironment;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RenewingRegistrationProviderTest {

    @Test
    void registersAgainWhenTheFirstRegistrationFailed() {
        // This one instance is what the registrar returns from its second call on, so the later
        // equality check compares against it.
        Registration registration = Registration.create(URI.create("http://broker.example"), "token", Duration.ofHours(1));
        AtomicInteger attempts = new AtomicInteger();
        // The counter is incremented before the comparison, so call 1 throws the IOException and
        // every later call returns the registration.
        Registrar registrar = (url, key, capabilities, poolId) -> {
            if (attempts.incrementAndGet() == 1) {
                throw new IOException("server unreachable");
            }
            return registration;
        };

        // try-with-resources closes the provider when the test ends.
        try (RenewingRegistrationProvider provider = new RenewingRegistrationProvider(registrar, new TestConfig())) {
            // The registrar's checked IOException reaches the test as a RuntimeException.
            assertThrows(RuntimeException.class, provider::getRegistration);
            assertEquals(registration, provider.getRegistration());
            assertEquals(2, attempts.get());
        }
    }

    private static final class TestConfig implements AgentConfig {
        public Version version() {
            return null;
        }

        public String name() {
            return null;
        }

        public Set<AgentCapability> capabilities() {
            return Set.of();
        }

        public URI serverUrl() {
            return URI.create("http://server.example");
        }

        public URI brokerOverrideUrl() {
            return null;
        }

        public String apiKey() {
            return "key";
        }

        public PoolId poolId() {
            return null;
        }

        public LocalFileCacheConfig localFileCacheConfig() {
            return null;
        }

        public ProgressReporterConfig progressReporterConfig() {
            return null;
        }

        public BuildEnvironment buildEnvironment() {
            return null;
        }
    }
}
