/*
 * Sets the three @Inject fields of an UploadService from Dagger providers. injectMembers fetches
 * each provider's value at injection time, in the order exception mapper, API, event subject. The
 * fields stay null until this runs, which UploadService requests in onCreate. Each static inject
 * method assigns one field directly, so those fields must stay visible within the package.
 */
package com.fenvonia.ao.clean_architecture.data.file.upload;

import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class UploadService_MembersInjector implements MembersInjector<UploadService> {
  private final Provider<ExceptionMapper> mExceptionMapperProvider;

  private final Provider<UploadApi> mApiProvider;

  private final Provider<PublishSubject<UploadFileEvent>> uploadedFileEventSubjectProvider;

  public UploadService_MembersInjector(
      Provider<ExceptionMapper> mExceptionMapperProvider,
      Provider<UploadApi> mApiProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedFileEventSubjectProvider) {
    this.mExceptionMapperProvider = mExceptionMapperProvider;
    this.mApiProvider = mApiProvider;
    this.uploadedFileEventSubjectProvider = uploadedFileEventSubjectProvider;
  }

  /**
   * Same as the constructor; the providers are stored, not called.
   */
  public static MembersInjector<UploadService> create(
      Provider<ExceptionMapper> mExceptionMapperProvider,
      Provider<UploadApi> mApiProvider,
      Provider<PublishSubject<UploadFileEvent>> uploadedFileEventSubjectProvider) {
    return new UploadService_MembersInjector(
        mExceptionMapperProvider, mApiProvider, uploadedFileEventSubjectProvider);
  }

  /**
   * get() runs on every injection, so a provider that is not scoped may hand each instance its own
   * object.
   */
  @Override
  public void injectMembers(UploadService instance) {
    injectMExceptionMapper(instance, mExceptionMapperProvider.get());
    injectMApi(instance, mApiProvider.get());
    injectUploadedFileEventSubject(instance, uploadedFileEventSubjectProvider.get());
  }

  public static void injectMExceptionMapper(UploadService instance,
      ExceptionMapper mExceptionMapper) {
    instance.mExceptionMapper = mExceptionMapper;
  }

  public static void injectMApi(UploadService instance, UploadApi mApi) {
    instance.mApi = mApi;
  }

  public static void injectUploadedFileEventSubject(UploadService instance,
      PublishSubject<UploadFileEvent> uploadedFileEventSubject) {
    instance.uploadedFileEventSubject = uploadedFileEventSubject;
  }
}
