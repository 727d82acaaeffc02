package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.TransferListener;
import com.torronix.enterprise.testdistribution.api.agent.model.RequiredFile;
import com.torronix.enterprise.testdistribution.common.hash.FileHash;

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

@Generated(from = "InputFilesProvider.InputFileSource", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
final class InputFileSourceValue implements InputFilesProvider.InputFileSource {
  private final Map<FileHash, RequiredFile> requiredFiles;
  private final TransferListener transferListener;
  private final InputFilesProvider.ErrorHandler errorHandler;

  private InputFileSourceValue() {
    this.requiredFiles = null;
    this.transferListener = null;
    this.errorHandler = null;
  }

  private InputFileSourceValue(
      Map<? extends FileHash, ? extends RequiredFile> requiredFiles,
      TransferListener transferListener,
      InputFilesProvider.ErrorHandler errorHandler) {
    this.requiredFiles = copyOf(true, false, requiredFiles);
    this.transferListener = Objects.requireNonNull(transferListener, "transferListener");
    this.errorHandler = Objects.requireNonNull(errorHandler, "errorHandler");
  }

  @Override
  public Map<FileHash, RequiredFile> requiredFiles() {
    return requiredFiles;
  }

  @Override
  public TransferListener transferListener() {
    return transferListener;
  }

  @Override
  public InputFilesProvider.ErrorHandler errorHandler() {
    return errorHandler;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof InputFileSourceValue
        && equalTo((InputFileSourceValue) another);
  }

  private boolean equalTo(InputFileSourceValue another) {
    return requiredFiles.equals(another.requiredFiles)
        && transferListener.equals(another.transferListener)
        && errorHandler.equals(another.errorHandler);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requiredFiles.hashCode();
    h += (h << 5) + transferListener.hashCode();
    h += (h << 5) + errorHandler.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "InputFileSource{"
        + "requiredFiles=" + requiredFiles
        + ", transferListener=" + transferListener
        + ", errorHandler=" + errorHandler
        + "}";
  }

  public static InputFilesProvider.InputFileSource of(
      Map<? extends FileHash, ? extends RequiredFile> requiredFiles,
      TransferListener transferListener,
      InputFilesProvider.ErrorHandler errorHandler) {
    return new InputFileSourceValue(requiredFiles, transferListener, errorHandler);
  }

  /**
   * Creates an immutable copy of a {@link Map} map. Iteration order of entries of the given map is also preserved, if possible.
   * With {@code checkNulls}, a {@code NullPointerException} is thrown for null keys or values;
   * with {@code skipNulls}, such entries are dropped.
   */
  private static <K, V> Map<K, V> copyOf(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0:
        return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();

        if (checkNulls) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, v == null ? ("value for key: " + k) : null);
        }

        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }

        return Collections.singletonMap(k, v);
      }
      default:
        Map<K, V> target = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();

            if (skipNulls) {
              if (k == null || v == null) {
                continue;
              }
            } else if (checkNulls) {
              Objects.requireNonNull(k, "key");
              Objects.requireNonNull(v, v == null ? ("value for key: " + k) : null);
            }

            target.put(k, v);
          }
        } else {
          target.putAll(map);
        }

        return Collections.unmodifiableMap(target);
    }
  }
}
