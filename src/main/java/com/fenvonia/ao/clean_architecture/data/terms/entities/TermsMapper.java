/*
 * Stateless one-to-one conversion from ApiTerms to the domain Terms entity, passing the added time
 * on unchanged.
 */
package com.fenvonia.ao.clean_architecture.data.terms.entities;

import com.fenvonia.ao.clean_architecture.domain.terms.entities.Terms;

public class TermsMapper {

    public Terms transform(ApiTerms apiTerms) {
        return new Terms(apiTerms.termsId, apiTerms.termsText, apiTerms.termsAddedTimeUTC);
    }
}
