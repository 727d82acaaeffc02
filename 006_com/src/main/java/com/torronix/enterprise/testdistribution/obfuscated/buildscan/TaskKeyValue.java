package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TaskKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TaskKeyValue implements TaskKey {
  private final String buildPath;
  private final String taskPath;
  private final long taskId;

  private TaskKeyValue() {
    this.buildPath = null;
    this.taskPath = null;
    this.taskId = 0L;
  }

  private TaskKeyValue(String buildPath, String taskPath, long taskId) {
    this.buildPath = Objects.requireNonNull(buildPath, "buildPath");
    this.taskPath = Objects.requireNonNull(taskPath, "taskPath");
    this.taskId = taskId;
  }

  /**
   * @return The value of the {@code buildPath} attribute
   */
  @Override
  public String getBuildPath() {
    return buildPath;
  }

  /**
   * @return The value of the {@code taskPath} attribute
   */
  @Override
  public String getTaskPath() {
    return taskPath;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public long getTaskId() {
    return taskId;
  }

  /**
   * This instance is equal to all instances of {@code TaskKeyValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TaskKeyValue
        && fieldsEqual(0, (TaskKeyValue) another);
  }

  private boolean fieldsEqual(int unused, TaskKeyValue another) {
    return buildPath.equals(another.buildPath)
        && taskPath.equals(another.taskPath)
        && taskId == another.taskId;
  }

  /**
   * Computes a hash code from attributes: {@code buildPath}, {@code taskPath}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildPath.hashCode();
    h += (h << 5) + taskPath.hashCode();
    h += (h << 5) + Long.hashCode(taskId);
    return h;
  }

  /**
   * Prints the immutable value {@code TaskKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TaskKey{"
        + "buildPath=" + buildPath
        + ", taskPath=" + taskPath
        + ", id=" + taskId
        + "}";
  }

  /**
   * Construct a new immutable {@code TaskKey} instance.
 * @param buildPath The value for the {@code buildPath} attribute
 * @param taskPath The value for the {@code taskPath} attribute
 * @param id The value for the {@code id} attribute
 * @return An immutable TaskKey instance
   */
  public static TaskKey create(String buildPath, String taskPath, long id) {
    return new TaskKeyValue(buildPath, taskPath, id);
  }
}
