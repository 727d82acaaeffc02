/*
 * Defines where selection events end up. NO_OP discards them, while FileSelectionReporter writes
 * each event's result as a JSON report together with a JSON hash mapping file. Callers pass events
 * to onEvent, may ask reportFile for the location of the report, and call close to release the
 * writers.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import java.nio.file.Path;
import java.util.Optional;

/**
 * Receives test selection events and optionally writes them to a report file.
 */
public interface ReportSink {
    /**
     * Accepts and drops every event, reports no file, and does nothing on close.
     */
    ReportSink NO_OP = new ReportSink() {
        @Override
        public void onEvent(SelectionEvent event) {
        }

        @Override
        public Optional<Path> reportFile() {
            return Optional.empty();
        }

        @Override
        public void close() {
        }
    };

    void onEvent(SelectionEvent event);

    Optional<Path> reportFile();

    void close();

    class FileSelectionReporter implements ReportSink {

        private final com.torronix.enterprise.testdistribution.obfuscated.files.JsonFileWriter<TestSelectionReport> reportWriter;
        private final com.torronix.enterprise.testdistribution.obfuscated.files.JsonFileWriter<HashResolver> hashMappingWriter;

        public FileSelectionReporter(Path reportFile, Path hashMappingsFile) {
            this.reportWriter = new com.torronix.enterprise.testdistribution.obfuscated.files.JsonFileWriter<>(reportFile, TestSelectionReport.class);
            this.hashMappingWriter = new com.torronix.enterprise.testdistribution.obfuscated.files.JsonFileWriter<>(hashMappingsFile, HashResolver.class);
        }

        @Override
        public void onEvent(SelectionEvent event) {
            SelectionResult result = event.getResult();
            // Events without a result write nothing.
            if (result != null) {
                // Meant for debug mode: a result lacking debug data throws IllegalStateException.
                // The hash mapping is written before the report.
                SelectionResult.SelectionDebugData debugData = result.getDebugData().orElseThrow(() -> new IllegalStateException("Debug data must be available in the debug mode"));
                hashMappingWriter.write(debugData.getHashResolver());
                reportWriter.write(TestSelectionReport.from(result));
            }
        }

        @Override
        public Optional<Path> reportFile() {
            // Returns only the report path; the hash mapping file is not exposed here.
            return Optional.of(reportWriter.getPath());
        }

        @Override
        public void close() {
            com.torronix.enterprise.testdistribution.obfuscated.resources.ResourceCloser.closeAll(reportWriter, hashMappingWriter);
        }

    }
}
