/*
 * Flag type for the status page link shown in the footer.
 */
package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
interface ShowStatusPageLinkInFooterFeature extends Feature3 { }
