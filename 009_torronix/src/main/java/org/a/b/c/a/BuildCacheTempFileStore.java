package org.a.b.c.a;

import java.io.File;
import java.util.function.Consumer;

import org.a.b.BuildCacheKey;

/**
 * Hands out a temporary file for an entry of the key; the file is gone after the action.
 */
public interface BuildCacheTempFileStore {

    void withTempFile(BuildCacheKey key, Consumer<? super File> action);
}
