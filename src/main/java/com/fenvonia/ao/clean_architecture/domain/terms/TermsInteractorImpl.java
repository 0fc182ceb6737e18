/*
 * Serves the latest terms by passing the token and username unchanged to the injected terms
 * repository and returning its Single as is.
 */
package com.fenvonia.ao.clean_architecture.domain.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.entities.Terms;

import io.reactivex.Single;

public class TermsInteractorImpl implements TermsInteractor {

    private final TermsRepository termsRepository;

    public TermsInteractorImpl(TermsRepository termsRepository) {
        this.termsRepository = termsRepository;
    }

    @Override
    public Single<Terms> getLatestTerms(String token, String username) {
        return termsRepository.getLatestTerms(token, username);
    }
}
