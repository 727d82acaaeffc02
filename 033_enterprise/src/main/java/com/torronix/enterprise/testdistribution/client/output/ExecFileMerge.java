/*
 * Merges JaCoCo execution-data fragments into one file. The existing destination and every
 * fragment are loaded into a single ExecFileLoader, which combines their data, and the combined
 * result then overwrites the destination.
 */
package com.torronix.enterprise.testdistribution.client.output;

import com.torronix.enterprise.testdistribution.internal.dep.org.jacoco.core.tools.ExecFileLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class ExecFileMerge implements OutputMerge {

    @Override
    public void merge(Path destination, List<Path> fragments) throws IOException {
        ExecFileLoader loader = new ExecFileLoader();
        // The destination is read first, so it must already exist; loading it keeps its earlier
        // data in the merged output.
        loadExecFile(loader, destination);
        for (Path fragment : fragments) {
            loadExecFile(loader, fragment);
        }

        // Writing starts only after all inputs are loaded, because opening this stream truncates
        // the destination that was read above.
        try (OutputStream os = Files.newOutputStream(destination)) {
            loader.save(os);
        }
    }

    private static void loadExecFile(ExecFileLoader loader, Path execFile) throws IOException {
        try (InputStream is = Files.newInputStream(execFile)) {
            loader.load(is);
        }
    }

}
