/*
 * Names the FileVisitor specialized to Path and adds no members.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.visitor;

import java.nio.file.FileVisitor;
import java.nio.file.Path;

public interface FileVisitorContract extends FileVisitor<Path> {
}
