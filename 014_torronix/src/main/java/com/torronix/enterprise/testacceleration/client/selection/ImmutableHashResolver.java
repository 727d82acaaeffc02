package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import com.torronix.enterprise.coverage.upload.ClassNameHash;
import com.torronix.enterprise.coverage.upload.ClassNameHashKeyDeserializer;
import com.torronix.enterprise.coverage.upload.FileKeyDeserializer;
import com.torronix.enterprise.coverage.upload.FilePathHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "HashResolver", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableHashResolver
    implements HashResolver
{
  private final Map<FilePathHash, String> filePathsByHash;
  private final Map<ClassNameHash, String> classNamesByHash;

  private ImmutableHashResolver() {
    this.filePathsByHash = null;
    this.classNamesByHash = null;
  }

  private ImmutableHashResolver(
      Map<? extends FilePathHash, ? extends String> filePathsByHash,
      Map<? extends ClassNameHash, ? extends String> classNamesByHash) {
    this.filePathsByHash = copyMap(true, false, filePathsByHash);
    this.classNamesByHash = copyMap(true, false, classNamesByHash);
  }

  @JsonProperty("filePathsByHash")
  @JsonDeserialize(keyUsing = FileKeyDeserializer.class)
  @Override
  public Map<FilePathHash, String> getFilePathsByHash() {
    return filePathsByHash;
  }

  @JsonProperty("classNamesByHash")
  @JsonDeserialize(keyUsing = ClassNameHashKeyDeserializer.class)
  @Override
  public Map<ClassNameHash, String> getClassNamesByHash() {
    return classNamesByHash;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHashResolver} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHashResolver
        && equalTo((ImmutableHashResolver) another);
  }

  private boolean equalTo(ImmutableHashResolver another) {
    return filePathsByHash.equals(another.filePathsByHash)
        && classNamesByHash.equals(another.classNamesByHash);
  }

  /**
   * Computes a hash code from attributes: {@code filePathsByHash}, {@code classNamesByHash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filePathsByHash.hashCode();
    h += (h << 5) + classNamesByHash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HashResolver} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HashResolver{"
        + "filePathsByHash=" + filePathsByHash
        + ", classNamesByHash=" + classNamesByHash
        + "}";
  }

  @JsonDeserialize
  @Generated(from = "HashResolver", generator = "Immutables")
  @Deprecated
  static final class HashResolverJson
      implements HashResolver
  {
    @JsonIgnore
    @Nullable Map<FilePathHash, String> filePathsByHash = Collections.emptyMap();
    @JsonIgnore
    @Nullable Map<ClassNameHash, String> classNamesByHash = Collections.emptyMap();

    @JsonProperty("filePathsByHash")
    @JsonDeserialize(keyUsing = FileKeyDeserializer.class)
    public void setFilePathsByHash(Map<FilePathHash, String> filePathsByHash) {
      this.filePathsByHash = filePathsByHash;
    }

    @JsonProperty("classNamesByHash")
    @JsonDeserialize(keyUsing = ClassNameHashKeyDeserializer.class)
    public void setClassNamesByHash(Map<ClassNameHash, String> classNamesByHash) {
      this.classNamesByHash = classNamesByHash;
    }

    @Override
    public Map<FilePathHash, String> getFilePathsByHash() { throw new UnsupportedOperationException(); }

    @Override
    public Map<ClassNameHash, String> getClassNamesByHash() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableHashResolver fromJson(HashResolverJson json) {
    return (ImmutableHashResolver) create(json.filePathsByHash, json.classNamesByHash);
  }

  /**
   * Creates an immutable instance of {@link HashResolver HashResolver}.
   * @param filePathsByHash The filePathsByHash.
   * @param classNamesByHash The classNamesByHash.
   * @return An immutable HashResolver
   */
  public static HashResolver create(
      Map<? extends FilePathHash, ? extends String> filePathsByHash,
      Map<? extends ClassNameHash, ? extends String> classNamesByHash) {
    return new ImmutableHashResolver(filePathsByHash, classNamesByHash);
  }

  private static <K, V> Map<K, V> copyMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0: return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        K k = entry.getKey();
        V v = entry.getValue();
        if (checkNulls) Objects.requireNonNull(k, "key");
        if (checkNulls) Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
        if (skipNulls && (k == null || v == null)) return Collections.emptyMap();
        return Collections.singletonMap(k, v);
      }
      default: {
        Map<K, V> newMap = new LinkedHashMap<K, V>(map.size() * 4 / 3 + 1);
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              Objects.requireNonNull(k, "key");
              Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
            }
            newMap.put(k, v);
          }
        } else {
          newMap.putAll(map);
        }
        return Collections.unmodifiableMap(newMap);
      }
    }
  }
}
