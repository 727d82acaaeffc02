/*
 * Configurable feature typed by InternalInfoConfig; InternalInfoHandlers reads its route prefix
 * from conf().
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface InternalInfoFeature extends ConfigurableFeature<InternalInfoConfig> { }
