package com.fenvonia.ao.clean_architecture.presentation.chat;

/**
 * Checks on chat input made on the device before anything is sent.
 */
public class LocalChatValidation {

    /**
     * True when the input holds more than whitespace.
     */
    public boolean isNotEmpty(String input) {
        return !input.trim().isEmpty();
    }
}
