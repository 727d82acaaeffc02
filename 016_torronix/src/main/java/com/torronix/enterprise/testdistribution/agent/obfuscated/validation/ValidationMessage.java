/*
 * Holds the text of one validation message, plus a summarize helper that merges several messages
 * into one.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.validation;

import com.torronix.enterprise.testdistribution.agent.obfuscated.lang.Strings2;

import java.util.List;

public class ValidationMessage {

    private final String message;

    public ValidationMessage(String message) {
        this.message = message;
    }

    public static ValidationMessage summarize(List<ValidationMessage> validationMessages) {
        StringBuilder builder = new StringBuilder();
        // The header gives the count and the word Strings2.pluralize returns for that count. Each
        // message then follows on its own line, indented by a tab, so an empty list yields only
        // the header.
        builder.append("Validation failed with ")
            .append(validationMessages.size())
            .append(" ")
            .append(Strings2.pluralize(validationMessages.size(), "error"))
            .append(":");

        for (ValidationMessage violation : validationMessages) {
            builder.append("\n\t").append(violation.getMessage());
        }

        return new ValidationMessage(builder.toString());
    }

    public String getMessage() {
        return message;
    }
}
