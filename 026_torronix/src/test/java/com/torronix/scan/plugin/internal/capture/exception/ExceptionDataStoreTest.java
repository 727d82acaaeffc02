/*
 * Checks that ExceptionDataStore gives an exception an id and returns the same id for the same
 * instance. Its cause is stored as a separate entry that the outer exception refers to by id. Its
 * stack trace is kept under the key the exception holds.
 */
package com.torronix.scan.plugin.internal.capture.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExceptionDataStoreTest {

    @Test
    void linksCausesAndGivesAnEqualExceptionItsId(@TempDir File dir) {
        ExceptionDataStore store = new ExceptionDataStore(FileRefCache.create(dir, dir, null), BuildToolVersion.parse("8.5"));
        // Before any exception is added, the result is null rather than empty data.
        assertNull(store.result());

        IllegalStateException failure = new IllegalStateException("outer", new RuntimeException("inner"));
        long id = store.toId(failure);
        // The second toId on the same instance returns the first id and adds nothing, so the two
        // entries below are only outer and inner.
        assertEquals(id, store.toId(failure));

        ExceptionData_1_1 data = store.result();
        assertEquals(2, data.exceptions.size());
        Exception_3_0 outer = data.exceptions.get(id);
        assertEquals("outer", outer.message);
        assertEquals("inner", data.exceptions.get(outer.causes.get(0)).message);
        assertTrue(data.stackTraces.containsKey(outer.stackTrace));
    }
}
