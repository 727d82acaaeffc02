/*
 * Lets plugin configuration bind text to java.time.Duration using ISO-8601 notation, so PT30S
 * becomes thirty seconds while a value such as 30s is rejected.
 */
package com.torronix.maven.common.configuration;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.converters.basic.AbstractBasicConverter;

class DurationConverter extends AbstractBasicConverter {

    @Override
    public boolean canConvert(Class<?> type) {
        return Duration.class.equals(type);
    }

    @Override
    protected Object fromString(String str) throws ComponentConfigurationException {
        try {
            return Duration.parse(str);
        } catch(DateTimeParseException e) {
            // Parse errors are rethrown as the configurator's checked exception, keeping the
            // offending text in the message.
            throw new ComponentConfigurationException("Cannot convert '" + str + "' to Duration", e);
        }
    }

}
