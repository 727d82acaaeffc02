/*
 * Concrete LongId subclass, which LongId.main uses to parse its argument.
 */
package com.torronix.enterprise.edgenode;

class LongIdValue extends LongId {

    LongIdValue(long value) {
        super(value);
    }
}
