/*
 * Binds the app's network layer into Dagger: the HTTP client, JSON mapper, exception mapper,
 * Retrofit instance and the REST API interfaces. Twenty of its twenty-four bindings return objects
 * that CompatDIModule already holds. FeedbackApi, ManageRelationshipApi, JitsiApi and
 * QuickEmailApi are instead generated here by Retrofit.create on the Retrofit binding. Every
 * binding is @Singleton, so one component calls each method at most once and shares the result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.UserApi;
import com.fenvonia.ao.clean_architecture.data.net.api.AOFirebaseApi;
import com.fenvonia.ao.clean_architecture.data.net.api.AuthApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ESignApi;
import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;
import com.fenvonia.ao.clean_architecture.data.net.api.MemoApi;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.data.net.api.RegistrationApi;
import com.fenvonia.ao.clean_architecture.data.net.api.RelationshipApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SendMessageApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SignUpApi;
import com.fenvonia.ao.clean_architecture.data.net.api.SubscriptionApi;
import com.fenvonia.ao.clean_architecture.data.net.api.TermsApi;
import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.data.net.api.VaultApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The module keeps no state of its own; every value comes either from CompatDIModule or from the
 * Retrofit binding.
 */
@dagger.Module
public class ApiModule {

    /**
     * Ok http client singleton
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(CompatDIModule compatDIModule) {
        // The client is passed through unchanged, so its settings are whatever the CompatDIModule
        // instance gave it.
        return compatDIModule.getOkHttpClient();
    }

    /**
     * Object mapper singleton
     */
    @Provides
    @Singleton
    ObjectMapper provideObjectMapper(CompatDIModule compatDIModule) {
        // Returned as is; any Jackson configuration that injected code relies on comes from
        // CompatDIModule.
        return compatDIModule.getObjectMapper();
    }

    /**
     * Exception mapper singleton
     */
    @Provides
    @Singleton
    ExceptionMapper provideExceptionMapper(CompatDIModule compatDIModule) {
        // Code that injects ExceptionMapper gets the same object CompatDIModule uses, so error
        // mapping matches on both paths.
        return compatDIModule.getExceptionMapper();
    }

    /**
     * Retrofit singleton
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(CompatDIModule compatDIModule) {
        // This is the Retrofit the four create-based APIs below are built on, so its base URL and
        // converters apply to them as well.
        return compatDIModule.getRetrofit();
    }

    /**
     * Vault api singleton
     */
    @Provides
    @Singleton
    VaultApi provideVaultApi(CompatDIModule compatDIModule) {
        return compatDIModule.getVaultApi();
    }

    /**
     * Feedback api singleton
     */
    @Provides
    @Singleton
    FeedbackApi provideFeedbackApi(Retrofit retrofit) {
        // Retrofit.create builds a proxy for the annotated interface; under @Singleton this runs
        // once per component, so every FeedbackApi injection shares that proxy.
        return retrofit.create(FeedbackApi.class);
    }

    /**
     * Manage relationship api singleton
     */
    @Provides
    @Singleton
    ManageRelationshipApi provideManageRelationshipApi(Retrofit retrofit) {
        // Built from the injected Retrofit rather than taken from CompatDIModule, so the Retrofit
        // binding has to resolve first.
        return retrofit.create(ManageRelationshipApi.class);
    }

    /**
     * Upload api singleton
     */
    @Provides
    @Singleton
    UploadApi provideUploadApi(CompatDIModule compatDIModule) {
        return compatDIModule.getUploadApi();
    }

    /**
     * Invite api singleton
     */
    @Provides
    @Singleton
    InviteApi provideInviteApi(CompatDIModule compatDIModule) {
        return compatDIModule.getInviteApi();
    }

    /**
     * Relationship api singleton
     */
    @Provides
    @Singleton
    RelationshipApi provideRelationshipApi(CompatDIModule compatDIModule) {
        return compatDIModule.getRelationshipApi();
    }

    /**
     * Converse History Api singleton
     */
    @Provides
    @Singleton
    ConverseHistoryApi provideConverseHistoryApi(CompatDIModule compatDIModule) {
        return compatDIModule.getConverseHistoryApi();
    }

    /**
     * Jitsi Api singleton
     */
    @Provides
    @Singleton
    JitsiApi provideJitsiApi(Retrofit retrofit) {
        // Built the same way as FeedbackApi, so any change to the Retrofit setup changes the
        // requests this proxy sends.
        return retrofit.create(JitsiApi.class);
    }

    /**
     * Auth Api singleton
     */
    @Provides
    @Singleton
    AuthApi provideAuthApi(CompatDIModule compatDIModule) {
        return compatDIModule.getAuthApi();
    }

    /**
     * Converse File Api singleton
     */
    @Provides
    @Singleton
    ConverseFileApi provideConverseFile(CompatDIModule compatDIModule) {
        // The method name lacks the Api suffix, but Dagger keys the binding by its return type
        // ConverseFileApi, so injection sites are unaffected.
        return compatDIModule.getConverseFileApi();
    }

    /**
     * User api singleton, used for changing the pin
     */
    @Provides
    @Singleton
    UserApi provideChangePinApi(CompatDIModule compatDIModule) {
        // Dagger binds this by its return type, so every UserApi injection gets this instance,
        // whether or not the code deals with the pin.
        return compatDIModule.getUserApi();
    }

    /**
     * Quick Email Api singleton
     */
    @Provides
    @Singleton
    QuickEmailApi provideQuickEmailApi(Retrofit retrofit) {
        // The fourth and last interface built through Retrofit.create; all remaining APIs come
        // ready-made from CompatDIModule.
        return retrofit.create(QuickEmailApi.class);
    }

    /**
     * Memo Api singleton
     */
    @Singleton
    @Provides
    MemoApi provideMemoApi(CompatDIModule compatDIModule) {
        // Placing @Singleton before @Provides has no effect; the binding is scoped the same way as
        // the others.
        return compatDIModule.getMemoApi();
    }

    /**
     * E sign api singleton
     */
    @Provides
    @Singleton
    ESignApi provideESignApi(CompatDIModule compatDIModule) {
        return compatDIModule.getESignApi();
    }

    /**
     * Sign up api singleton
     */
    @Singleton
    @Provides
    SignUpApi provideSignUpApi(CompatDIModule compatDIModule) {
        return compatDIModule.getSignUpApi();
    }

    /**
     * Terms api singleton
     */
    @Provides
    @Singleton
    TermsApi provideTermsApi(CompatDIModule compatDIModule) {
        return compatDIModule.getTermsApi();
    }

    /**
     * Send message api singleton
     */
    @Provides
    @Singleton
    SendMessageApi provideSendMessageApi(CompatDIModule compatDIModule) {
        return compatDIModule.getSendMessageApi();
    }

    /**
     * Subscription api singleton
     */
    @Singleton
    @Provides
    SubscriptionApi provideSubscriptionApi(CompatDIModule compatDIModule) {
        return compatDIModule.getSubscriptionApi();
    }

    /**
     * AO Firebase api singleton
     */
    @Singleton
    @Provides
    AOFirebaseApi provideAOFirebaseApi(CompatDIModule compatDIModule) {
        return compatDIModule.getAoFirebaseApi();
    }

    /**
     * Registration api singleton
     */
    @Singleton
    @Provides
    RegistrationApi provideRegistrationApi(CompatDIModule compatDIModule) {
        return compatDIModule.getRegistrationApi();
    }
}
