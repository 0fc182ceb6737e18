/*
 * View callbacks the preview presenter drives: per-item updates keyed by relId and fileId, plus
 * closing the screen.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface PreviewViewerView extends BaseView {
    /**
     * The presenter passes the event's relId and fileId.
     */
    void updateItemFullPdfFlag(String relId, String fileId);

    /**
     * The presenter never passes a null value here.
     */
    void updateItemLastUpdateData(String relId, String fileId, String lastUpdateDataInMillis);

    void finishActivity();
}
