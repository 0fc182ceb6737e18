/*
 * Share targets; ShareActivity picks both its theme and fragment from these.
 */
package com.fenvonia.ao.clean_architecture.presentation.share;

public enum ShareContentBy {
    VAULT(),
    CHAT(),
    EMAIL(),
    MEMO(),
    QUICK_EMAIL()
}
