/*
 * Flag type for the video tutorial links, configured in FeaturesModule.
 */
package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ShowVideoTutorialLinksFeature extends Feature3 { }
