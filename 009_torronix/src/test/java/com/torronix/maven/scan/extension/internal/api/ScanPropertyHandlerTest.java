package com.torronix.maven.scan.extension.internal.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing.PublishDecider;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import java.util.Properties;

import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.MavenExecutionResult;
import org.junit.jupiter.api.Test;

class ScanPropertyHandlerTest {

    @Test
    void aBareScanPropertyPublishesAndAnIllegalValueFailsTheBuildUnpublished() {
        PublishArbiter bare = arbiter();
        assertTrue(ScanPropertyHandler.applyScanProperty(scan(""), bare, null));
        assertTrue(bare.shouldPublish(false));

        PublishArbiter illegal = arbiter();
        MavenExecutionResult result = new DefaultMavenExecutionResult();
        assertTrue(ScanPropertyHandler.applyScanProperty(scan("maybe"), illegal, result));
        assertFalse(illegal.shouldPublish(false));
        assertEquals(1, result.getExceptions().size());
        assertTrue(result.getExceptions().get(0).getMessage().contains("Actual value was 'maybe'"));
    }

    private static Properties scan(String value) {
        Properties properties = new Properties();
        properties.setProperty("scan", value);
        return properties;
    }

    private static PublishArbiter arbiter() {
        return new PublishDecider(AccessKeyRegistry.EMPTY, new BuildScanServer(), null);
    }
}
