package com.torronix.ratpack.robotstxt;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * The interface name is kept so the feature can be looked up by name.
 */
@KeepName
interface ServeRobotsTxtFileFeature extends Feature {
}
