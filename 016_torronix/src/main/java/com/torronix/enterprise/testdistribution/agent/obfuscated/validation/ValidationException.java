/*
 * Unchecked exception that carries an unmodifiable copy of validation messages. Its text is built
 * once, on the first getMessage call, from ValidationMessage.summarize.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.validation;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidationException extends RuntimeException {

    private final List<ValidationMessage> violations;

    @Nullable
    private String cachedMessage;

    public ValidationException(List<ValidationMessage> validationMessages) {
        // Copying first means later changes to the caller's list, such as a Validator adding more
        // violations, do not reach this exception.
        this.violations = Collections.unmodifiableList(new ArrayList<>(validationMessages));
    }

    public List<ValidationMessage> getViolations() {
        return violations;
    }

    @Override
    public String getMessage() {
        if (cachedMessage == null) {
            this.cachedMessage = ValidationMessage.summarize(this.violations).getMessage();
        }
        return cachedMessage;
    }
}
