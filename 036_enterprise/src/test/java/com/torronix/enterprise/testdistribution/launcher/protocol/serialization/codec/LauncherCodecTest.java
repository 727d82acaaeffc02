package com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LauncherCodecTest {

    @Test
    void failureKeepsItsCauseAndStackTraceAcrossTheWire() {
        IllegalStateException thrown = new IllegalStateException("outer", new IOException("inner"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LauncherCodec.writer(bytes).write(RecoverableFailureOutcome.recoverableFailure(TestFailure.from(thrown)));

        TestFailure read = ((RecoverableFailureOutcome) LauncherCodec.reader(new ByteArrayInputStream(bytes.toByteArray())).read()).getFailure();
        assertEquals(IllegalStateException.class.getName(), read.getOriginalClassName());
        assertEquals("inner", read.getCause().getValue().getMessage().getValue());
        assertEquals(thrown.getStackTrace()[0], read.getStackTrace().get(0));
    }

    @Test
    void messageOfAnUnregisteredTypeIsRefused() {
        TestMessage unknown = new TestMessage() {
        };
        assertThrows(RuntimeException.class, () -> LauncherCodec.writer(new ByteArrayOutputStream()).write(unknown));
    }

}
