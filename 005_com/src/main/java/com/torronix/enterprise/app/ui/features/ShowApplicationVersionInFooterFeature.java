/*
 * Flag type for showing the application version in the footer.
 */
package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ShowApplicationVersionInFooterFeature extends Feature3 {

}
