/*
 * Declares a runtime-retained javax.inject scope annotation that lets an injector reuse a single
 * instance of each marked binding within the scope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConverseHistoryDelegateScope {
}
