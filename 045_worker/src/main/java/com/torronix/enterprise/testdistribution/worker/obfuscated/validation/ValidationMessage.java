/*
 * Immutable text of one validation failure; combine merges a list into one message with a count
 * header and one tab-indented line per entry.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.validation;

import com.torronix.enterprise.testdistribution.worker.obfuscated.lang.Plurals;

import java.util.List;

public class ValidationMessage {

    public static ValidationMessage combine(List<ValidationMessage> validationMessages) {
        // Example: messages "a" and "b" give "Validation failed with 2 errors:\n\ta\n\tb"; an
        // empty list gives only "Validation failed with 0 errors:".
        StringBuilder overallMessage = new StringBuilder()
            .append("Validation failed with ")
            .append(validationMessages.size())
            .append(" ")
            .append(Plurals.pluralize(validationMessages.size(), "error"))
            .append(":");
        for (ValidationMessage msg : validationMessages) {
            overallMessage.append("\n\t").append(msg.getMessage());
        }
        return new ValidationMessage(overallMessage.toString());
    }

    private final String message;

    public ValidationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
