/*
 * The five encryption choices an EmailEncryptionTypeItem can carry.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities;

public enum EncryptionType {
    REDUCED_SECURITY, SIGNING_REQUEST, STANDARD_SECURITY, ENHANCED_SECURITY, MAXIMUM_SECURITY
}
