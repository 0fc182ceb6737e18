/*
 * Wraps a map from each field to verify to the value shown for it, in a Serializable holder that
 * can be stored or passed along.
 */
package com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities;

import java.io.Serializable;
import java.util.Map;

public class FieldsToVerify implements Serializable {

    private final Map<UserEditVerifyField, String> fields;

    public FieldsToVerify(Map<UserEditVerifyField, String> fields) {
        this.fields = fields;
    }

    public Map<UserEditVerifyField, String> getFields() {
        return fields;
    }
}
