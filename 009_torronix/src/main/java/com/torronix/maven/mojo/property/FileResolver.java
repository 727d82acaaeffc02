/*
 * Declares how a configured path value is turned into one file or several files.
 */
package com.torronix.maven.mojo.property;

import java.io.File;
import java.util.List;

public interface FileResolver {
    File resolveFile(Object specifiedPath);

    List<File> resolveFiles(Object specifiedPath);
}
