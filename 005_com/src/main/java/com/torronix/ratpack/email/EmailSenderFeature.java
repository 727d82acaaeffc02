package com.torronix.ratpack.email;

import com.torronix.annotation.NonNullByDefault;
import com.torronix.ratpack.feature.Feature;

/**
 * Marker type binding the generic feature mechanism to Mandrill settings for email sending.
 */
@NonNullByDefault
interface EmailSenderFeature extends Feature<MandrillConfig> {
}
