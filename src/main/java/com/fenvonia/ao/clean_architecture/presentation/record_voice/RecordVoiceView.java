/*
 * View contract for the recording screen, adding nothing beyond BaseView.
 */
package com.fenvonia.ao.clean_architecture.presentation.record_voice;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;

public interface RecordVoiceView extends BaseView {
}
