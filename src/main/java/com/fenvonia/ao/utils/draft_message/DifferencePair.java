/*
 * Holds the initial and edited value of one draft field, so callers can ask whether the field has
 * content and whether it changed.
 */
package com.fenvonia.ao.utils.draft_message;

import android.text.TextUtils;

import java.util.List;

class DifferencePair<T> {

  private T newValue;
  private T oldValue;

  T getNewValue() {
    return newValue;
  }

  public T getOldValue() {
    return oldValue;
  }

  void setNewValue(final T newValue) {
    this.newValue = newValue;
  }

  void setOldValue(final T oldValue) {
    this.oldValue = oldValue;
  }

  public boolean hasOldValue() {
    return hasValueInternal(oldValue);
  }

  boolean hasNewValue() {
    return hasValueInternal(newValue);
  }

  /**
   * newValue must not be null. equals compares lists element by element.
   */
  boolean hasDifference() {
    if (!newValue.equals(oldValue)) {
      return true;
    }
    return false;
  }

  /**
   * Only a non-empty String or non-empty List counts as a value; null or any other type gives
   * false.
   */
  private boolean hasValueInternal(T value) {
    if (value instanceof String) {
      return !TextUtils.isEmpty((CharSequence) value);
    } else if (value instanceof List) {
      return ((List) value).size() > 0;
    }
    return false;
  }
}
