/*
 * Immutable pair of a signature apply flag and the signature's HTML, set once in the constructor
 * and exposed only through getters.
 */
package com.fenvonia.ao.clean_architecture.domain.email_signature.entities;

public class EmailSignature {
    private final String applySignatureFlag;
    private final String signatureHtml;

    public EmailSignature(String applySignatureFlag, String signatureHtml) {
        this.applySignatureFlag = applySignatureFlag;
        this.signatureHtml = signatureHtml;
    }

    public String getApplySignatureFlag() {
        return applySignatureFlag;
    }

    public String getSignatureHtml() {
        return signatureHtml;
    }
}
