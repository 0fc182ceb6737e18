/*
 * Resolves an access URI to the event ID that vault downloads use.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import io.reactivex.Observable;

public interface FileAccessRepository {

    Observable<String> getFileEventId(String accessUri);
}
