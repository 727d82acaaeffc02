/*
 * Test descriptor exposing a nullable name and class name, and extending CacheKeySpec.
 */
package com.torronix.scan.plugin.internal.testfailures;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.keys.CacheKeySpec;

public interface TestDescriptor2 extends CacheKeySpec {
    @Nullable
    String getName();

    @Nullable
    String getClassName();
}
