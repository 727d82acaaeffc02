/*
 * Feature type whose enabled state switches robots.txt serving.
 */
package com.torronix.ratpack.robotstxt;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
interface ServeRobotsTxtFileFeature extends Feature3 {
}
