package com.torronix.enterprise.buildcachenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.ClientDescriptor;

import java.time.Clock;

import org.junit.jupiter.api.Test;

class SbtCompatibilityAuthenticatorTest {

    private final SbtCompatibilityAuthenticator check = new SbtCompatibilityAuthenticator(new ControllerConnectionTracker(Clock.systemUTC()));

    private AcceptResult accept(String descriptor) {
        return check.accept(ClientDescriptor.parse(descriptor).orElseThrow());
    }

    @Test
    void sessionStateGatesOnlyAcceptedClients() {
        assertEquals(ControllerConnectionTracker.NOT_CONFIGURED_MESSAGE_TEXT, accept("Develocity sbt Plugin/1.1"));
        assertEquals("The version of this client is unsupported.", accept("Develocity sbt Plugin/2.0").reason());
        assertEquals("This client is unsupported.", accept("Develocity Maven Extension/1.20").reason());
    }
}
