package com.torronix.enterprise.app.ui.features;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Toggle for showing a terms of service link in the page footer.
 */
@KeepName
interface ShowTermsOfServiceLinkInFooterFeature extends Feature { }
