package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.license.model.LicenseFileDetails;

@Singleton
public final class LicenseParser implements LicenseReader {

    private final LicenseFileReader payloadParser;

    @Inject
    public LicenseParser(LicenseFileReader payloadParser) {
        this.payloadParser = payloadParser;
    }

    @Override
    public LicenseFileDetails parse(String text) {
        // Accepts either the full framed text or bare Base64 data.
        LicensePayload payload = LicenseReader.toPayload(text);
        // Verifies the payload, unlike parseDetails, which reads without verification.
        return payloadParser.read(payload);
    }

    @Override
    public LicenseFileDetails parseDetails(String text) {
        LicensePayload payload = LicenseReader.toPayload(text);
        return payloadParser.readUnverified(payload);
    }

}
