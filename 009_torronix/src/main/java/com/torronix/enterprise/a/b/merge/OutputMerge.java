/*
 * Combines several fragment files into one destination file; may throw IOException.
 */
package com.torronix.enterprise.a.b.merge;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface OutputMerge {

    void merge(Path destination, List<Path> fragments) throws IOException;

}
