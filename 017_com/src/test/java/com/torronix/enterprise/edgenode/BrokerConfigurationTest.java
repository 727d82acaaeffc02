/*
 * Loads Test Distribution settings from a JSON tree with TestDistributionConfig.load and reads
 * back sections and features. The tree sets a controller public address and status delay, an
 * enabled feature flag and a storage capacity, while the directory given to load backs the
 * statistics section.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;
import com.torronix.enterprise.testdistribution.broker.pool.AgentPoolMetricsFeature;
import com.torronix.enterprise.testdistribution.broker.statistics.StatisticsConfig;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokerConfigurationTest {

    @Test
    void brokerConfigurationIsReadFromTheEdgeSettings(@TempDir Path storeDir) {
        // The Edge's /testDistribution settings, bound through the Edge's own config loader.
        ObjectNode settings = JsonNodeFactory.instance.objectNode();
        settings.putObject("controller").put("publicAddress", "https://edge.example").put("statusUpdateDelay", "PT45S");
        settings.putObject("feature").put("agentPoolMetrics", "enabled");
        settings.put("storageCapacity", "1 GiB");

        TestDistributionConfig config = TestDistributionConfig.load(settings, storeDir);

        DistributionControllerConfig controller = config.section(DistributionControllerConfig.class);
        assertEquals(Duration.ofSeconds(10), controller.statusUpdateDelay);
        // No internal address appears in the tree, so it takes this value.
        assertEquals("http://unconfigured.invalid", controller.internalAddress.toString());
        // True because controller.publicAddress is set in the tree.
        assertTrue(config.hasPublicAddress());
        // On because feature.agentPoolMetrics is set to enabled.
        assertTrue(config.isFeatureEnabled(AgentPoolMetricsFeature.class));
        // The directory passed to load comes back as the statistics cache directory.
        assertEquals(storeDir, config.section(StatisticsConfig.class).getCacheDirectory());
    }
}
