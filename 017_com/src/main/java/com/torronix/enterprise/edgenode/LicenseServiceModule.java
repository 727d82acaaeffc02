package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

public final class LicenseServiceModule extends BaseModule {

    @Override
    protected void configure() {
        // The default registry applies only when no other binding for the optional is supplied.
        OptionalBinder.newOptionalBinder(binder(), LicenseKeyRegistry.class).setDefault().to(EmbeddedLicenseKeyLookup.class);
        bind(LicenseFileReader.class);
        bind(LicenseFileWriter.class);
        // Readers and encoders are resolved through their interfaces so callers never depend on
        // the concrete classes.
        bind(LicenseReader.class).to(LicenseParser.class);
        bind(LicenseEncoder.class).to(PayloadLicenseEncoder.class);
    }

}
