/*
 * Declares one read of the latest terms for a token and username.
 */
package com.fenvonia.ao.clean_architecture.domain.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.entities.Terms;

import io.reactivex.Single;

public interface TermsInteractor {
    Single<Terms> getLatestTerms(String token, String username);
}
