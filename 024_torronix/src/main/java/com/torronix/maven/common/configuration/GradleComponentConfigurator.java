/*
 * A component configurator whose converter lookup also handles Duration values and the custom type
 * converter. The private constructor leaves create as the way to obtain one, so both converters
 * are registered on each instance built here.
 */
package com.torronix.maven.common.configuration;

import org.codehaus.plexus.component.configurator.BasicComponentConfigurator;
import org.codehaus.plexus.component.configurator.converters.ConfigurationConverter;
import org.codehaus.plexus.component.configurator.converters.lookup.ConverterLookup;

public class GradleComponentConfigurator extends BasicComponentConfigurator {

    public static GradleComponentConfigurator create() {
        GradleComponentConfigurator configurator = new GradleComponentConfigurator();
        // register custom converters
        configurator.registerConverter(new DurationConverter());
        configurator.registerConverter(new CustomTypeConverter());
        return configurator;
    }

    public void registerConverter(ConfigurationConverter converter) {
        converterLookup.registerConverter(converter);
    }

    /**
     * Exposes the inherited lookup so callers can resolve converters with the same registrations.
     */
    public ConverterLookup getConverterLookup() {
        return super.converterLookup;
    }

    private GradleComponentConfigurator() {
    }

}
