/*
 * Declares a javax.inject scope annotation kept at runtime, giving each marked binding one shared
 * instance per scope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.scope.invite;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface InviteScope {
}
