package com.torronix.enterprise.edgenode;

/**
 * Selects the store catalog as the qualified catalog implementation; it conflicts with any other
 * module that binds the same qualified type.
 */
public class CatalogModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CatalogProviderModule());

        bind(StoreCatalog.class);

        bind(CatalogProviderModule.CATALOG_TYPE).annotatedWith(CatalogBinding.class)
            .to(StoreCatalog.class);
    }

}
