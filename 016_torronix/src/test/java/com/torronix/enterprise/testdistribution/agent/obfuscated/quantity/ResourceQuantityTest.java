/*
 * Checks that parsing "2k" yields a quantity equal to 2000 with the same hash code, as equals and
 * hashCode must agree, and that "0k" parses to zero.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.quantity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ResourceQuantityTest {

    @Test
    void quantityWithKiloSuffixEqualsTheSameWholeNumber() {
        assertEquals(new ResourceQuantity(2000), ResourceQuantity.parse("2k"));
        assertEquals(new ResourceQuantity(2000).hashCode(), ResourceQuantity.parse("2k").hashCode());
        assertTrue(ResourceQuantity.parse("0k").isZero());
    }
}
