/*
 * Receives selection results and may persist them as JSON. NONE ignores every event and reports no
 * file. FileSelectionReporter owns two JsonFileWriter instances, one for the report and one for
 * the hash mappings. Its onEvent skips results that have no outcome, requires debug data on the
 * rest, and writes the hash resolver before the report. Calling close closes both writers.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testacceleration.client.trace.JsonFileWriter;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.TestDebugData;

import java.nio.file.Path;
import java.util.Optional;

public interface SelectionReporter {

    SelectionReporter NONE = new SelectionReporter() {
        @Override
        public void onEvent(SelectionResult event) {
        }

        @Override
        public Optional<Path> getReportFile() {
            return Optional.empty();
        }

        @Override
        public void close() {
        }
    };


    void onEvent(SelectionResult event);

    Optional<Path> getReportFile();

    void close();

    class FileSelectionReporter implements SelectionReporter {

        private final JsonFileWriter<TestSelectionReport> reportStore;
        private final JsonFileWriter<HashResolver> hashMappingStore;

        public FileSelectionReporter(Path reportFile, Path hashMappingsFile) {
            this.reportStore = new JsonFileWriter<>(reportFile, TestSelectionReport.class);
            this.hashMappingStore = new JsonFileWriter<>(hashMappingsFile, HashResolver.class);
        }

        @Override
        public void onEvent(SelectionResult event) {
            TestOutcome testOutcome = event.getTestOutcome();
            if (testOutcome != null) {
                // Throws before either writer is touched, so an outcome without debug data leaves
                // both files unchanged.
                TestDebugData debugData = testOutcome.getDebugData().orElseThrow(() -> new IllegalStateException("Debug data must be available in the debug mode"));
                hashMappingStore.write(debugData.getHashResolver());
                reportStore.write(TestSelectionReport.from(testOutcome));
            }
        }

        @Override
        public Optional<Path> getReportFile() {
            // Always present for this reporter, unlike NONE, which returns empty.
            return Optional.of(reportStore.getFile());
        }

        @Override
        public void close() {
            com.torronix.enterprise.closing.Closeables.closeAll(reportStore, hashMappingStore);
        }
    }
}
