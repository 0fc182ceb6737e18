/*
 * Declares an empty annotation type with default retention and no @Scope meta-annotation.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.scope.converse_history;

public @interface ConverseHistoryDeleteEmailDelegateScope {
}
