/*
 * Concrete UuidId subclass, which UuidId.main uses to parse its argument.
 */
package com.torronix.enterprise.edgenode;

import java.util.UUID;

class UuidIdValue extends UuidId {
    UuidIdValue(UUID value) {
        super(value);
    }
}
