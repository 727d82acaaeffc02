/*
 * Checks that a user list row with level WRITE fails bean validation with exactly one message,
 * Unknown access level, while the anonymous level is NONE and rows are added by indexed form
 * names.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.validation.ConstraintViolation;

import java.util.List;

import org.junit.jupiter.api.Test;

class UserListCommandTest {

    @Test
    void unknownAccessLevelIsAConstraintViolation() {
        UserListCommand command = new UserListCommand();
        command.anonymousLevel = NodeAccessLevel.NONE;
        command.add("username[0]", "alice");
        command.add("level[0]", "WRITE");

        List<String> messages = BeanValidator.ValidatorHolder.validator.validate(command).stream()
            .map(ConstraintViolation::getMessage)
            .toList();

        assertEquals(List.of("Unknown access level"), messages);
    }
}
