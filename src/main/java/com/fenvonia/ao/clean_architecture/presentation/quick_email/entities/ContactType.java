/*
 * Two constants that tell the to-contact and cc-contact groups apart.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.entities;

public enum ContactType {TO_CONTACT, CC_CONTACT}
