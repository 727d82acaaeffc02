/*
 * Strategy that combines a list of fragment files into one destination path.
 */
package com.torronix.enterprise.testdistribution.client.output;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface OutputMerge {
    void merge(Path destination, List<Path> fragments) throws IOException;
}
