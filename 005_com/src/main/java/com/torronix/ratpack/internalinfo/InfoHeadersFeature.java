/*
 * Plain feature whose enabled flag decides whether the "headers" route is registered.
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
interface InfoHeadersFeature extends Feature {
}
