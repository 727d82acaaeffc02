package build.bazel.remote.execution.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by SymlinkNode and its Builder, so code can take either without forcing a
 * build.
 */
public interface SymlinkNodeOrBuilder extends
    // @@protoc_insertion_point(interface_extends:build.bazel.remote.execution.v2.SymlinkNode)
    MessageOrBuilder {

  /**
   * <pre>
   * The name of the symlink.
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The name.
   */
  String getName();
  /**
   * <pre>
   * The name of the symlink.
   * </pre>
   *
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * <pre>
   * The target path of the symlink. The path separator is a forward slash `/`.
   * The target path can be relative to the parent directory of the symlink or
   * it can be an absolute path starting with `/`. Support for absolute paths
   * can be checked using the [Capabilities][build.bazel.remote.execution.v2.Capabilities]
   * API. The canonical form forbids the substrings `/./` and `//` in the target
   * path. `..` components are allowed anywhere in the target path.
   * </pre>
   *
   * <code>string target = 2;</code>
   * @return The target.
   */
  String getTarget();
  /**
   * <pre>
   * The target path of the symlink. The path separator is a forward slash `/`.
   * The target path can be relative to the parent directory of the symlink or
   * it can be an absolute path starting with `/`. Support for absolute paths
   * can be checked using the [Capabilities][build.bazel.remote.execution.v2.Capabilities]
   * API. The canonical form forbids the substrings `/./` and `//` in the target
   * path. `..` components are allowed anywhere in the target path.
   * </pre>
   *
   * <code>string target = 2;</code>
   * @return The bytes for target.
   */
  ByteString
      getTargetBytes();

  /**
   *
   *
   * <pre>
   * The node properties of the symlink.
   * </pre>
   */
  java.util.List<NodeProperty> 
      getNodePropertiesList();
  /**
   *
   *
   * <pre>
   * The node properties of the symlink.
   * </pre>
   */
  NodeProperty getNodeProperties(int index);
  /**
   *
   *
   * <pre>
   * The node properties of the symlink.
   * </pre>
   */
  int getNodePropertiesCount();
  /**
   *
   *
   * <pre>
   * The node properties of the symlink.
   * </pre>
   */
  java.util.List<? extends NodePropertyOrBuilder> 
      getNodePropertiesOrBuilderList();
  /**
   *
   *
   * <pre>
   * The node properties of the symlink.
   * </pre>
   */
  NodePropertyOrBuilder getNodePropertiesOrBuilder(
      int index);
}
