/*
 * Scope marker; bindings annotated with it get one instance within each matching component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
