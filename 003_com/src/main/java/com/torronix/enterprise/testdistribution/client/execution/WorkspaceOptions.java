/*
 * Immutable description of a test workspace: named roots, input files, processed resources with
 * their paths and charset, and declared output files marked as file or directory. Nested value
 * types hold the entries, each built through its static create.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;

/**
 * With copy methods turned off, no with-methods are generated, so a changed instance is made
 * through the builder instead.
 */
@Value.Immutable(copy = false)
public abstract class WorkspaceOptions {

  public static WorkspaceOptions create(
    List<WorkspaceRoot> roots,
    List<Path> inputFiles,
    List<ProcessedResource> processedResources,
    List<DeclaredOutputFile> declaredOutputFiles
  ) {
    return WorkspaceOptionsImpl.of(
      roots,
      inputFiles,
      processedResources,
      declaredOutputFiles
    );
  }

  public abstract List<WorkspaceRoot> getRoots();

  public abstract List<Path> getInputFiles();

  public abstract List<ProcessedResource> getProcessedResources();

  public abstract List<DeclaredOutputFile> getDeclaredOutputFiles();

  /**
   * Copies every attribute of this instance into a builder and appends the extra paths after the
   * existing input files, returning a new instance while this one stays unchanged.
   */
  public WorkspaceOptions withAdditionalInputFiles(List<Path> additionalInputFiles) {
    return WorkspaceOptionsImpl.builder().from(this).addAllInputFiles(additionalInputFiles).build();
  }

  @Value.Immutable
  public interface WorkspaceRoot {

    static WorkspaceRoot create(String name, Path path) {
      return WorkspaceRootImpl.of(name, path);
    }

    String getName();

    Path getPath();

  }

  @Value.Immutable
  public interface DeclaredOutputFile {

    static DeclaredOutputFile create(Path file, boolean isDirectory) {
      return DeclaredOutputFileImpl.of(file, isDirectory);
    }

    Path getFile();

    boolean isDirectory();

  }

  @Value.Immutable
  public interface ProcessedResource {

    String getName();

    Set<Path> getPaths();

    Charset getCharset();

  }

}
