/*
 * Test identity used for failure tracking and id hashing: optional name and class name.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.Hashable;

public interface TestDescriptorInfo extends Hashable {
    @Nullable
    String getName();

    @Nullable
    String getClassName();
}
