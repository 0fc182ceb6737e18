/*
 * Supplies the sign-up screens' presenters and the shared sign-up interactor to the dependency
 * graph. Sign-up values captured when the module is built are carried into the presenters that
 * need them. Each presenter provider takes the interactor from provideSignUpInteractor, plus a
 * router and resource manager from elsewhere in the graph, so all three presenters in one
 * fragment-scoped component share one interactor. The constructor used decides what the presenters
 * receive: any field that is not set stays null and is passed on as null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpPresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailPresenter;

import dagger.Provides;

@dagger.Module
public class SignUpModule {

    /**
     * Read only by provideSignUpPresenter, and stays null unless the five-argument constructor is
     * used.
     */
    private SignUpSecurityCode signUpSecurityCode;
    private String email;
    private String phone;
    private String countryCode;
    private String promoCode;

    public SignUpModule(SignUpSecurityCode signUpSecurityCode, String email, String phone, String countryCode, String promoCode) {
        this.signUpSecurityCode = signUpSecurityCode;
        this.email = email;
        this.phone = phone;
        this.countryCode = countryCode;
        this.promoCode = promoCode;
    }

    /**
     * Leaves signUpSecurityCode null, so a SignUpPresenter built from this module gets a null
     * code.
     */
    public SignUpModule(String email, String phone, String countryCode, String promoCode) {
        this.email = email;
        this.phone = phone;
        this.countryCode = countryCode;
        this.promoCode = promoCode;
    }

    /**
     * Every field stays null here; only provideSignUpWithEmailPresenter and
     * provideSignUpInteractor use none of them.
     */
    public SignUpModule() {

    }

    @FragmentScope
    @Provides
    SignUpPresenter provideSignUpPresenter(SignUpInteractor signUpInteractor,
                                           Router router,
                                           ResourceManager resourceManager) {
        return new SignUpPresenter(signUpInteractor, router, resourceManager, signUpSecurityCode, email, phone, countryCode, promoCode);
    }

    @FragmentScope
    @Provides
    SignUpWithEmailPresenter provideSignUpWithEmailPresenter(SignUpInteractor signUpInteractor, Router router, ResourceManager resourceManager) {
        return new SignUpWithEmailPresenter(signUpInteractor, router, resourceManager);
    }

    /**
     * Gets the same email, phone, country code and promo values as SignUpPresenter, but not the
     * security code.
     */
    @FragmentScope
    @Provides
    SignUpSecureCodePresenter provideSignUpSecureCodePresenter(SignUpInteractor signUpInteractor, Router router, ResourceManager resourceManager) {
        return new SignUpSecureCodePresenter(signUpInteractor, router, resourceManager, email, phone, countryCode, promoCode);
    }

    @FragmentScope
    @Provides
    SignUpInteractor provideSignUpInteractor(SignUpRepository signUpRepository) {
        return new SignUpInteractorImpl(signUpRepository);
    }
}
