/*
 * Declares the data source behind terms reads, returning the latest terms as a Single.
 */
package com.fenvonia.ao.clean_architecture.domain.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.entities.Terms;

import io.reactivex.Single;

public interface TermsRepository {

    Single<Terms> getLatestTerms(String token, String username);

}
