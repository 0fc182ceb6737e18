package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

/**
 * Event, which emitted when user subscription limits exceeds.
 */
public class UploadFileSubscriptionLimitEvent extends UploadFileEvent {
}
