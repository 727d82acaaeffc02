/*
 * Declares read-only accessors for an action result: four repeated output groups, each with list,
 * indexed, count and OrBuilder views, plus the exit code, stdout and stderr, and optional
 * execution metadata.
 */
package build.bazel.remote.execution.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ActionResultOrBuilder extends MessageOrBuilder {

    List<OutputFile> getOutputFilesList();

    OutputFile getOutputFiles(int index);

    int getOutputFilesCount();

    List<? extends OutputFileOrBuilder> getOutputFilesOrBuilderList();

    OutputFileOrBuilder getOutputFilesOrBuilder(int index);

    /**
     * File symlinks and directory symlinks share the OutputSymlink type but live in separate lists
     * with their own counts and indexes.
     */
    List<OutputSymlink> getOutputFileSymlinksList();

    OutputSymlink getOutputFileSymlinks(int index);

    int getOutputFileSymlinksCount();

    List<? extends OutputSymlinkOrBuilder> getOutputFileSymlinksOrBuilderList();

    OutputSymlinkOrBuilder getOutputFileSymlinksOrBuilder(int index);

    List<OutputDirectory> getOutputDirectoriesList();

    OutputDirectory getOutputDirectories(int index);

    int getOutputDirectoriesCount();

    List<? extends OutputDirectoryOrBuilder> getOutputDirectoriesOrBuilderList();

    OutputDirectoryOrBuilder getOutputDirectoriesOrBuilder(int index);

    List<OutputSymlink> getOutputDirectorySymlinksList();

    OutputSymlink getOutputDirectorySymlinks(int index);

    int getOutputDirectorySymlinksCount();

    List<? extends OutputSymlinkOrBuilder> getOutputDirectorySymlinksOrBuilderList();

    OutputSymlinkOrBuilder getOutputDirectorySymlinksOrBuilder(int index);

    int getExitCode();

    /**
     * Raw stdout bytes sit alongside an optional digest; stderr follows the same pattern below.
     */
    ByteString getStdoutRaw();

    /**
     * Call this before getStdoutDigest to tell an unset digest from a default-valued one.
     */
    boolean hasStdoutDigest();

    Digest getStdoutDigest();

    DigestOrBuilder getStdoutDigestOrBuilder();

    ByteString getStderrRaw();

    boolean hasStderrDigest();

    Digest getStderrDigest();

    DigestOrBuilder getStderrDigestOrBuilder();

    /**
     * Metadata is a singular message field, so presence is checked here rather than by an empty
     * value.
     */
    boolean hasExecutionMetadata();

    ExecutedActionMetadata getExecutionMetadata();

    ExecutedActionMetadataOrBuilder getExecutionMetadataOrBuilder();
}
