package com.fenvonia.ao.eventbus;

public class UpdateNoteEvent {
	private String mId;
	private String mNote;

	public UpdateNoteEvent(String id, String note)
	{
		mId = id;
		mNote = note;
	}

	// Id The id to be compared against a record.
	public String getEventId() {
		return mId;
	}

	public String getNote() {
		return mNote;
	}
}
