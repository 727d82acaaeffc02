/*
 * Checks which event-factory methods FileTransferRecorder calls, and in what order, for one input
 * transfer and for one output transfer. The factory is a dynamic proxy that records each method
 * name it is asked for and returns null, so the tests see only the sequence of calls; the
 * recorder's second argument discards whatever it is given.
 */
package com.torronix.scan.plugin.internal.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileTransferRecorderTest {

    private final List<String> created = new ArrayList<>();
    /**
     * Every call on the proxy, whatever its arguments, appends the method name to created and
     * returns null.
     */
    private final FileTransferEventFactory factory = (FileTransferEventFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{FileTransferEventFactory.class}, (proxy, method, args) -> {
            created.add(method.getName());
            return null;
        });
    private final FileTransferRecorder recorder = new FileTransferRecorder(factory, event -> { });
    /**
     * Paths.get only builds the path value; no file named a.txt has to exist.
     */
    private final Path file = Paths.get("a.txt");

    @Test
    void inputBatchIsFinishedWithAnInputEvent() {
        recorder.startInputTransfer(file, new Timestamp(1));
        recorder.finishInputTransfer(file, new Timestamp(2), 10);
        // The input batch is closed by flush before the assertion reads the recorded calls.
        recorder.flush();

        assertEquals(List.of("createInputStarted", "createInputFinished"), created);
    }

    @Test
    void outputBatchIsFinishedWithAnOutputEvent() {
        recorder.startOutputTransfer(file, new Timestamp(1), 7);
        recorder.finishOutputTransfer(file, new Timestamp(2), 10, 7);
        // The output batch is closed by releasing executor 7, the same number passed to start and
        // finish, rather than by flush.
        recorder.executorReleased(new Timestamp(3), 7);

        assertEquals(List.of("createOutputStarted", "createOutputFinished"), created);
    }
}
