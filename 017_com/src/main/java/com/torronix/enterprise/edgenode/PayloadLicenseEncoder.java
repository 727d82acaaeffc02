package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.license.model.LicenseFileDetails;

@Singleton
public final class PayloadLicenseEncoder implements LicenseEncoder {

    private final LicenseFileWriter payloadWriter;
    private final LicenseFileReader payloadParser;

    @Inject
    public PayloadLicenseEncoder(LicenseFileWriter payloadWriter, LicenseFileReader payloadParser) {
        this.payloadWriter = payloadWriter;
        this.payloadParser = payloadParser;
    }

    @Override
    public String serialize(LicenseFileDetails details, LicenseFormat format) {
        // The details are written into a payload first, and the same details also feed the
        // readable part of the standard format.
        return LicenseEncoder.encode(payloadWriter.encode(details), format, details);
    }

    @Override
    public String serializePayload(LicensePayload payload, LicenseFormat format) {
        // Compact output needs no details, so the payload is read back without verification only
        // when the format requires them.
        return LicenseEncoder.encode(
            payload,
            format,
            format.requiresDetails ? payloadParser.readUnverified(payload) : null
        );
    }

}
