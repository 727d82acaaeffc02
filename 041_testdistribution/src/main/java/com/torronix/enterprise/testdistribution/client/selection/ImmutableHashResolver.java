package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassNameHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassNameHashKeyDeserializer;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHashKeyDeserializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "HashResolver", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableHashResolver implements HashResolver {
  private final Map<PathHash, String> filePathsByHash;
  private final Map<ClassNameHash, String> classNamesByHash;

  private ImmutableHashResolver() {
    this.filePathsByHash = null;
    this.classNamesByHash = null;
  }

  private ImmutableHashResolver(
      Map<? extends PathHash, ? extends String> filePathsByHash,
      Map<? extends ClassNameHash, ? extends String> classNamesByHash) {
    this.filePathsByHash = copyMap(true, false, filePathsByHash);
    this.classNamesByHash = copyMap(true, false, classNamesByHash);
  }

  /**
   * @return The value of the {@code filePathsByHash} attribute
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "filePathsByHash")
  @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = PathHashKeyDeserializer.class)
  @Override
  public Map<PathHash, String> getFilePathsByHash() {
    return filePathsByHash;
  }

  /**
   * @return The value of the {@code classNamesByHash} attribute
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "classNamesByHash")
  @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = ClassNameHashKeyDeserializer.class)
  @Override
  public Map<ClassNameHash, String> getClassNamesByHash() {
    return classNamesByHash;
  }

  /**
   * This instance is equal to instances of {@code ImmutableHashResolver} with equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHashResolver
        && fieldsEqual(0, (ImmutableHashResolver) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableHashResolver another) {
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @Generated(from = "HashResolver", generator = "Immutables")
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  static final class Builder implements HashResolver {
    @Nullable Map<PathHash, String> filePathsByHash = Collections.emptyMap();
    @Nullable Map<ClassNameHash, String> classNamesByHash = Collections.emptyMap();
    Builder() {
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "filePathsByHash")
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = PathHashKeyDeserializer.class)
    public void setFilePathsByHash(Map<PathHash, String> filePathsByHash) {
      this.filePathsByHash = filePathsByHash;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "classNamesByHash")
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = ClassNameHashKeyDeserializer.class)
    public void setClassNamesByHash(Map<ClassNameHash, String> classNamesByHash) {
      this.classNamesByHash = classNamesByHash;
    }
    @Override public Map<PathHash, String> getFilePathsByHash() { throw new UnsupportedOperationException(); }
    @Override public Map<ClassNameHash, String> getClassNamesByHash() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates the immutable HashResolver from the values read from JSON.
   * @param json The builder filled from the JSON representation
   */
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static ImmutableHashResolver fromJson(Builder json) {
    ImmutableHashResolver instance = (ImmutableHashResolver)
        ImmutableHashResolver.of(json.filePathsByHash, json.classNamesByHash);
    return instance;
  }

  /**
   * @param filePathsByHash A value for filePathsByHash
   * @param classNamesByHash A value for classNamesByHash
   * @return An immutable instance of HashResolver
   */
  public static HashResolver of(Map<? extends PathHash, ? extends String> filePathsByHash, Map<? extends ClassNameHash, ? extends String> classNamesByHash) {
    return new ImmutableHashResolver(filePathsByHash, classNamesByHash);
  }

  private static <K, V> Map<K, V> copyMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0:
        return Collections.emptyMap();

      case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, "value");
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
      default:
        Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              Objects.requireNonNull(k, "key");
              Objects.requireNonNull(v, "value");
            }
            linkedMap.put(k, v);
          }
        } else {
            linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
    }
  }
}
