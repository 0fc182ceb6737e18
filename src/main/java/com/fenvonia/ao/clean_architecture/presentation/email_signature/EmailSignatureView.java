/*
 * View contract driven by the signature presenter; it only adds setting the switch state.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface EmailSignatureView extends BaseView {
    void setEmailSignature(boolean isEnabled);
}
