/*
 * Runtime-retained scope annotation; like-scoped bindings keep a single instance per matching
 * component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OnlinePresenceScope {
}
