/*
 * Base view contract plus one call that receives terms to display.
 */
package com.fenvonia.ao.clean_architecture.presentation.terms;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface TermsView extends BaseView {

    void showTerms(String terms);

}
