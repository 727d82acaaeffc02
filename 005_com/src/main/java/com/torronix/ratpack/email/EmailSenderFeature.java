/*
 * Package-private interface marking a feature whose configuration type is MandrillConfig.
 */
package com.torronix.ratpack.email;

import com.torronix.enterprise.edgenode.NonNullByDefault;
import com.torronix.enterprise.edgenode.Feature2;

@NonNullByDefault
interface EmailSenderFeature extends Feature2<MandrillConfig> {
}
