/*
 * Unchecked exception that carries a fixed copy of validation messages and builds its text from
 * them on first request.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidationException2 extends RuntimeException {
    private final List<ValidationMessage> messages;
    private @Nullable2 String cachedMessage;

    public ValidationException2(List<ValidationMessage> validationMessages) {
        // Copying first means later changes to the caller's list do not reach this exception.
        this.messages = Collections.unmodifiableList(new ArrayList<>(validationMessages));
    }

    public List<ValidationMessage> getMessages() {
        return messages;
    }

    @Override
    public String getMessage() {
        if (cachedMessage == null) {
            cachedMessage = ValidationMessage.summarize(messages).getMessage();
        }
        return cachedMessage;
    }
}
