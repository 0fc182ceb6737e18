/*
 * Fetches the latest terms from the terms API and converts them to the domain Terms entity.
 * getLatestTerms builds the request parameters, taking credentials from the shared AuthHolder when
 * the caller passes none. It then maps the response with TermsMapper and routes any error to the
 * base class's handler. The context, exception mapper and both executors are only handed on to
 * BaseHttpRepository.
 */
package com.fenvonia.ao.clean_architecture.data.terms;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.TermsApi;
import com.fenvonia.ao.clean_architecture.data.terms.entities.ApiTerms;
import com.fenvonia.ao.clean_architecture.data.terms.entities.TermsMapper;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.domain.terms.entities.Terms;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class TermsRepositoryImpl extends BaseHttpRepository implements TermsRepository {
    private final TermsApi api;
    private final TermsMapper termsMapper;

    public TermsRepositoryImpl(Context context,
                               AuthHolder authHolder,
                               ExceptionMapper exceptionMapper,
                               ApplicationLogoutExecutor applicationLogoutExecutor,
                               UserRemovedExecutor userRemovedExecutor,
                               TermsApi api, TermsMapper termsMapper) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.api = api;
        this.termsMapper = termsMapper;
    }

    @Override
    public Single<Terms> getLatestTerms(String token, String username) {
        Map<String, String> params = new HashMap<>();
        // A null token or username falls back to the values held by mAuthHolder, so callers can
        // pass explicit credentials or pass null to reuse the stored ones; the two fall back
        // independently.
        params.put("AuthToken", token == null ? mAuthHolder.getToken() : token);
        params.put("UserName", username == null ? mAuthHolder.getUsername() : username);
        // The company identifier always comes from stored preferences, and callers cannot override
        // it.
        params.put("CompanyIdent", PrefsUtils.getCompanyIdent());

        Single<ApiTerms> termsSingle = api.getLatestTerms(params);
        // Failures from the request and from the mapper both reach handleSingleRequestHttpError,
        // which supplies the replacement Single.
        return termsSingle.map(termsMapper::transform).
                onErrorResumeNext(this::handleSingleRequestHttpError);
    }

}
