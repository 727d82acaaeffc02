/*
 * Starts a JFR recording from a fixed spec that uses the sanitized profile and writes to disk.
 */
package com.torronix.enterprise.edgenode;

public class ProfileSanitizer {

    private static final RecordingSpec SANITIZED_CONFIG = RecordingSpec.build(builder ->
        builder.sanitization(RecordingSpec.Sanitization.SANITIZED_PROFILE).toDisk(true)
    );

    public static void applySanitizedProfile() {
        JfrRecorder.start(SANITIZED_CONFIG);
    }
}
