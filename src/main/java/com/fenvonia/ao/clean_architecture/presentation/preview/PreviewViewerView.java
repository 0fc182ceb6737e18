package com.fenvonia.ao.clean_architecture.presentation.preview;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface PreviewViewerView extends BaseView {
    /**
     * The presenter passes the event's relId as converseId and its fileId as secDocFileId.
     */
    void updateItemFullPdfFlag(String converseId, String secDocFileId);

    void updateItemLastUpdateData(String converseId, String secDocFileId, String lastUpdateDataInMillis);

    void finishActivity();
}
