package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Toggle for showing the application version in the page footer.
 */
@KeepName
public interface ShowApplicationVersionInFooterFeature extends Feature {

}
