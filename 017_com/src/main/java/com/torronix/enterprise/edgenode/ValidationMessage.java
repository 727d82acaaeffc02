/*
 * Wraps one validation message text and can fold a list of them into a single summary.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public class ValidationMessage {
    private final String message;
    public ValidationMessage(String message) {
        this.message = message;
    }

    /**
     * Builds "Validation failed with N ", then Strings2.pluralize's word and a colon, then each
     * message on a new tab-indented line; an empty list gives only the header, with 0.
     */
    public static ValidationMessage summarize(List<ValidationMessage> validationMessages) {
        StringBuilder builder = new StringBuilder();
        builder.append("Validation failed with ")
            .append(validationMessages.size())
            .append(" ")
            .append(Strings2.pluralize(validationMessages.size(), "error"))
            .append(":");
        for (ValidationMessage message : validationMessages) {
            builder.append("\n\t")
                .append(message.getMessage());
        }
        return new ValidationMessage(builder.toString());
    }

    public String getMessage() {
        return message;
    }
}
