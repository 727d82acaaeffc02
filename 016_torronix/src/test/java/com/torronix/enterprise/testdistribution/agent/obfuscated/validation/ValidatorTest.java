/*
 * Checks that checkAndApply applies only values that pass the check: -1 fails v >= 0 and is not
 * added, while 3 passes and is added. The recorded failure then makes throwIfInvalid throw.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.validation;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ValidatorTest {

    @Test
    void checkAndApplyDoesNotApplyAValueThatFailsTheCheck() {
        List<Integer> applied = new ArrayList<>();

        // The failing first call does not stop the chain, since the second call still applies its
        // value.
        Validator<List<Integer>> validator = Validator.of(applied)
            .checkAndApply(-1, v -> v >= 0, List::add, v -> "negative: " + v)
            .checkAndApply(3, v -> v >= 0, List::add, v -> "negative: " + v);

        assertEquals(List.of(3), applied);
        assertThrows(ValidationException.class, validator::throwIfInvalid);
    }
}
