package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.license.active.ActiveLicense;

public final class ActiveLicenseBindingModule extends BaseModule {

    @Override
    protected void configure() {
        // Fails injector creation early if no module supplies an ActiveLicense.
        requireBinding(ActiveLicense.class);
    }

}
