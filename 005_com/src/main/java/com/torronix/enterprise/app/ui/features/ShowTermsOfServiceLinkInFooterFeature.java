/*
 * Flag type for the terms of service link in the footer.
 */
package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
interface ShowTermsOfServiceLinkInFooterFeature extends Feature3 { }
