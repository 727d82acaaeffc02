/*
 * Checks that a stack frame whose file name is an absolute path to a dot-named file, here .gradle
 * in the workspace, keeps its declaring class a_b in the built data.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

import java.io.File;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventStackTraceBuilderTest {

    @Test
    void keepsClassNameOfFrameFromFileNameStartingWithDot(@TempDir File dir) {
        EventStackTraceBuilder builder = new EventStackTraceBuilder(FileRefCache.create(dir, dir, null));
        String fileName = new File(dir, ".gradle").getAbsolutePath();
        builder.addStackTrace(Collections.singletonList(new StackTraceElement("a_b", "run", fileName, 1)));

        // build returns a more general type. The cast gives access to the frame map, whose only
        // value is the added frame.
        StackTraceData data = (StackTraceData) builder.build();

        StackFrame_1_1 frame = data.stackFrames.values().iterator().next();
        assertEquals("a_b", frame.declaringClass);
    }
}
