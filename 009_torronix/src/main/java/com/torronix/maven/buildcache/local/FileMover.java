/*
 * Moves a finished entry file to its cache path, reporting failure as IOException.
 */
package com.torronix.maven.buildcache.local;

import java.io.IOException;
import java.nio.file.Path;

interface FileMover {

    void move(Path source, Path target) throws IOException;

}
