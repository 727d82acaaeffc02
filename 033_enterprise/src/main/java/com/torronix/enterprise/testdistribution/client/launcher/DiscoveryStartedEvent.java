/*
 * Immutable value marking when test discovery began; ofRequest hands the instant and the selection
 * command to TestDiscoveryStarted, while only the instant is exposed here.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface DiscoveryStartedEvent {

    static DiscoveryStartedEvent ofRequest(Instant instant, SelectTestsCommand request) {
        return TestDiscoveryStarted.of(instant, request);
    }

    Instant getInstant();

}
