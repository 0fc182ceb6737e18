/*
 * Process-wide singleton holding eight nullable note strings, one per action, that callers set and
 * read through plain getters and setters. getInstance creates the object lazily with
 * double-checked locking, and clearSavedNotes resets every note to null at once.
 */
package com.fenvonia.ao.utils;

public class NotesContainer
{
    /**
     * volatile lets the unsynchronized first null check see a fully built instance.
     */
    private volatile static NotesContainer instance;
    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private NotesContainer(){}

    /**
     * The note fields are neither volatile nor synchronized; only the instance reference gets that
     * treatment.
     */
    private String mSendMessageNote;
    private String mSendFileNote;
    private String mRecordVoiceNote;
    private String mJoinMeetingNote;
    private String mMakeCallNote;
    private String mTextChatNote;
    private String mVaultNote;
    private String mOfficeToolsNote;

    public static NotesContainer getInstance()
    {
        if(instance == null)
        {
            synchronized (NotesContainer.class)
            {
                // This second check inside the lock stops two threads that both passed the first
                // one from creating two instances.
                if(instance == null)
                {
                    instance = new NotesContainer();
                }
            }
        }

        return instance;
    }

    public String getSendMessageNote()
    {
        return mSendMessageNote;
    }

    public void setSendMessageNote(String sendMessageNote)
    {
        this.mSendMessageNote = sendMessageNote;
    }

    public String getSendFileNote()
    {
        return mSendFileNote;
    }

    public void setSendFileNote(String sendFileNote)
    {
        this.mSendFileNote = sendFileNote;
    }

    public String getRecordVoiceNote()
    {
        return mRecordVoiceNote;
    }

    public void setRecordVoiceNote(String recordVoiceNote)
    {
        this.mRecordVoiceNote = recordVoiceNote;
    }

    public String getJoinMeetingNote()
    {
        return mJoinMeetingNote;
    }

    public void setJoinMeetingNote(String joinMeetingNote)
    {
        this.mJoinMeetingNote = joinMeetingNote;
    }

    public String getMakeCallNote()
    {
        return mMakeCallNote;
    }

    public void setMakeCallNote(String makeCallNote)
    {
        this.mMakeCallNote = makeCallNote;
    }

    public String getTextChatNote()
    {
        return mTextChatNote;
    }

    public void setTextChatNote(String textChatNote)
    {
        this.mTextChatNote = textChatNote;
    }

    public String getOfficeToolsNote()
    {
        return mOfficeToolsNote;
    }

    public void setOfficeToolsNote(String officeToolsNote)
    {
        this.mOfficeToolsNote = officeToolsNote;
    }

    public String getVaultNote()
    {
        return mVaultNote;
    }

    public void setVaultNote(String vaultNote)
    {
        this.mVaultNote = vaultNote;
    }

    public void clearSavedNotes()
    {
        mSendMessageNote = null;
        mSendFileNote = null;
        mRecordVoiceNote = null;
        mJoinMeetingNote = null;
        mMakeCallNote = null;
        mTextChatNote = null;
        mVaultNote = null;
        mOfficeToolsNote = null;
    }
}
