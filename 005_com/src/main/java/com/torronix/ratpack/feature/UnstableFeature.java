package com.torronix.ratpack.feature;

import com.torronix.obfuscation.KeepName;

/**
 * A {@link Feature} marker that declares a feature to be considered unstable.
 */
@KeepName
public interface UnstableFeature extends Feature {}
