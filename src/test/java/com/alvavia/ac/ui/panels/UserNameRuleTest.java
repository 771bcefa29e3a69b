package com.alvavia.ac.ui.panels;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserNameRuleTest {

    @Test
    void passwordEqualToUserNameIsRejected() {
        String name = "Kx7#vQ2!mP9z";
        assertFalse(UIUtils.isPasswordValid(name, name));
        assertTrue(UIUtils.getPasswordValidationResults(name, name).getDetails().stream()
                .anyMatch(d -> UserNameRule.ERROR_CODE.equals(d.getErrorCode())));
        assertTrue(UIUtils.isPasswordValid("operator", name));
    }
}
