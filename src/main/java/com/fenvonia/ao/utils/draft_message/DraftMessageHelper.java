/*
 * Keeps a draft's subject, body and attachments as initial versus current pairs, and decides
 * whether the draft may be saved or sent. Category "E" checks all three fields; any other category
 * checks only the body. A draft can be sent once it has content, but it can be saved only when it
 * also differs from its initial values.
 */
package com.fenvonia.ao.utils.draft_message;

import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class DraftMessageHelper {

  private DifferencePair<String> subjects;
  private DifferencePair<String> bodies;
  private DifferencePair<List<FileInfo>> attachments;

  {
    // Instance initialisers run before the constructor body, so the pairs exist when
    // defaultInitialization fills them.
    subjects = new DifferencePair<>();
    bodies = new DifferencePair<>();
    attachments = new DifferencePair<>();
  }

  public DraftMessageHelper() {
    defaultInitialization();
  }

  public void setInitialAttachments(final List<FileInfo> attachments) {
    this.attachments.setOldValue(saveAttachments(this.attachments.getOldValue(), attachments));
  }

  public void setAttachments(final List<FileInfo> attachments) {
    this.attachments.setNewValue(saveAttachments(this.attachments.getNewValue(), attachments));
  }

  /**
   * Refills the pair's own list instead of keeping the caller's list, so later changes to that
   * list do not alter the draft. newAttachments must not be null.
   */
  private List<FileInfo> saveAttachments(List<FileInfo> oldAttachments, final List<FileInfo> newAttachments) {
    oldAttachments.clear();
    oldAttachments.addAll(newAttachments);
    return oldAttachments;
  }

  public void setInitialBody(final String body) {
    this.bodies.setOldValue(body);
  }

  public void setBody(final String body) {
    this.bodies.setNewValue(body);
  }

  public void setInitialSubject(final String subject) {
    this.subjects.setOldValue(subject);
  }


  public void setSubject(final String subject) {
    this.subjects.setNewValue(subject);
  }

  /**
   * For "E", the draft is empty only when subject, body and attachments are all blank. For other
   * categories it is empty when the body is blank.
   */
  private boolean isEmptyValues(final String messageCategory) {
    if (messageCategory.equals("E")) {
      if (!subjects.hasNewValue() && !bodies.hasNewValue() && !attachments.hasNewValue()) {
        return true;
      }
    } else {
      return !bodies.hasNewValue();
    }

    return false;
  }

  /**
   * For example, with a body of "Hi" both initially and now, a non-"E" draft cannot be saved but
   * can be sent.
   */
  public boolean canSaveMessage(final String messageCategory) {
    return (messageCategory != null) && !isEmptyValues(messageCategory) && hasDifference(messageCategory);
  }

  private boolean hasDifference(final String messageCategory) {
    if (messageCategory.equals("E")) {
      return subjects.hasDifference() || bodies.hasDifference() || attachments.hasDifference();
    }

    return bodies.hasDifference();
  }

  public boolean canSendMessage(final String messageCategory) {
    return (messageCategory != null) && !isEmptyValues(messageCategory);
  }

  public void clear() {
    defaultInitialization();
  }

  /**
   * Empty strings and fresh lists keep both values non-null, which hasDifference relies on.
   */
  private void defaultInitialization() {
    subjects.setNewValue("");
    subjects.setOldValue("");

    bodies.setNewValue("");
    bodies.setOldValue("");

    attachments.setNewValue(new ArrayList<>());
    attachments.setOldValue(new ArrayList<>());
  }
}
