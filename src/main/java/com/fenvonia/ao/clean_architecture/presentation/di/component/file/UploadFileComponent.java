/*
 * Dagger subcomponent under UploadScope that injects an UploadService; it lists no modules, so it
 * draws only on parent and constructor-injected bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.file;

import com.fenvonia.ao.clean_architecture.data.file.upload.UploadService;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.UploadScope;

import dagger.Subcomponent;

@UploadScope
@Subcomponent
public interface UploadFileComponent {
    void inject(UploadService uploadService);
}
