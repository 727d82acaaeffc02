/*
 * Holds an entry age in hours as a boxed Long that may be null; @Min(1) validation rejects zero or
 * negative hours.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

@KeepProperties
public class EntryAge {

    @Min(1)
    @Nullable2
    public final Long ageInHours;

    @JsonCreator
    public EntryAge(@Nullable2 Long ageInHours) {
        this.ageInHours = ageInHours;
    }

}
