package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

/**
 * File upload event
 */
public class UploadFileEvent {
}
