package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.license.model.LicenseFileDetails;

public interface LicenseReader {

    LicenseFileDetails parse(String textLicense);

    LicenseFileDetails parseDetails(String textLicense);

    static LicensePayload toPayload(String textLicense) {
        return LicenseTextParser.parse(textLicense);
    }

    static LicenseReader createDefault() {
        return create(new EmbeddedLicenseKeyLookup());
    }

    static LicenseReader createWithDefaultRegistry() {
        // Starts from an empty registry, unlike createDefault, which uses the embedded keys.
        return create(LicenseKeyRegistry.empty());
    }

    static LicenseReader create(LicenseKeyRegistry licenseKeyRegistry) {
        return new LicenseParser(new LicenseFileReader(licenseKeyRegistry));
    }

}
