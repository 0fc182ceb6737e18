/*
 * Records microphone audio in segments that can be paused and resumed, keeping the running result
 * in PrefsUtils so a later instance can continue it. Each startRecording opens a MediaRecorder on
 * a background thread and writes to a new file. pauseRecord stops that recorder, adds the
 * segment's time to the stored duration and merges the segment into the file whose path is kept in
 * preferences. stopRecordingAndUpload or stopRecordingAndGetInfo close any open segment, pass on
 * the merged file with its start time and length in seconds, and clear both the fields and the
 * stored values. Recorder work is synchronized on the instance, so a pause waits for a start that
 * is still preparing.
 */
package com.fenvonia.ao.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.util.Log;

import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.services.AOService;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SoundRecorder {
    private static final String TAG = "SoundRecorder";
    private MediaRecorder mRecorder = null;
    /**
     * Volatile because startRecording writes it outside the lock and its background thread reads
     * it, so the thread sees a pause or stop issued in between.
     */
    private volatile Status mStatus;
    private String mOutputFilePath;
    private Context mContext;
    /**
     * Start of the whole recording in seconds since the epoch. It is set only when the first
     * segment starts and is persisted across instances.
     */
    private long mStartTimestamp;
    /**
     * Sum of finished segment lengths in milliseconds, divided by 1000 when reported.
     */
    private long mDuration;
    /**
     * Wall-clock milliseconds at which the current segment began; pauseRecord subtracts it from
     * the stop time.
     */
    private long mResumeTimestamp;
    private AudioManager mAudioManager;
    public static final String FILENAME_PART = "audio_record_";
    public static final int FILE_BUFFER_SIZE = 1024;

    public enum Status {READY_TO_RECORD, RECORDING, RECORD_PAUSED}

    public SoundRecorder(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Restores a recording left paused earlier, and reset() then reports RECORD_PAUSED if a
        // merged file path is stored.
        mStartTimestamp = PrefsUtils.getVoiceRecordStartTimestamp();
        mDuration = PrefsUtils.getVoiceRecordDuration();
        reset();
    }

    public Status getStatus() {
        return mStatus;
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    public long getDuration() {
        return mDuration;
    }

    public void startRecording(final Activity activity, boolean showProgress) {
        // Set before the thread starts, so a pauseRecord that runs first finds no recorder, resets
        // the status, and makes the thread bail out at the check below.
        mStatus = Status.RECORDING;
        muteMic(false);
        if (showProgress) {
            ProgressManager.show(activity);
        }
        new Thread(() -> {
            synchronized (SoundRecorder.this) {
                if (mStatus != Status.RECORDING) {
                    activity.runOnUiThread(ProgressManager::dismiss);
                    return;
                }
                // Colons in the user name become underscores so the name can serve as a folder.
                // The file name comes from the current local time, to the second.
                mOutputFilePath = getVoiceMessageFilePath(mContext, PrefsUtils.getSystemUserName().replace(":", "_"))
                        + File.separator
                        + getVoiceMessageFileName(System.currentTimeMillis());

                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setOutputFile(mOutputFilePath);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                try {
                    mRecorder.prepare();
                    mRecorder.start();
                    // A stored duration of zero means no segment has been counted yet, so only the
                    // first segment fixes the start time, truncated from milliseconds to seconds.
                    if (PrefsUtils.getVoiceRecordDuration() == 0) {
                        mStartTimestamp = System.currentTimeMillis()/1000;
                        PrefsUtils.setVoiceRecordStartTimestamp(mStartTimestamp);
                    }
                    mResumeTimestamp = System.currentTimeMillis();
                } catch (IOException e) {
                    // On failure the recorder is released and nulled so pauseRecord takes its
                    // no-recorder path, and reset() returns the status to paused or ready
                    // depending on earlier segments.
                    Log.e(TAG, "startRecording prepare() failed: " + e.toString());
                    mRecorder.release();
                    mRecorder = null;
                    reset();
                } catch (Exception e) {
                    Log.e(TAG, "startRecording prepare() failed: " + e.toString());
                    mRecorder.release();
                    mRecorder = null;
                    reset();
                } finally {
                    // Runs after success and after either failure, so the progress shown by
                    // startRecording is always dismissed.
                    activity.runOnUiThread(ProgressManager::dismiss);
                }
            }
        }).start();
    }

    public synchronized void pauseRecord() {
        if (mRecorder == null) {
            // No segment was started: paused only if earlier segments were saved.
            reset();
            return;
        }
        try {
            mRecorder.stop();
            long currentTimestamp = System.currentTimeMillis();
            // Example: a segment resumed at 10 000 ms and stopped at 14 500 ms adds 4 500 ms.
            mDuration += (currentTimestamp - mResumeTimestamp);
            PrefsUtils.setVoiceRecordDuration(mDuration);
        } catch (RuntimeException e) {
            // If stop() throws, the elapsed time is not added, but the finally block still
            // releases the recorder.
            Log.e(TAG, e.toString());
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
        // The first segment's file becomes the stored merge target. Each later segment is appended
        // into it and then deleted by append.
        if (PrefsUtils.getVoiceRecordFileName() != null && mOutputFilePath != null) {
            append(PrefsUtils.getVoiceRecordFileName(), mOutputFilePath);
        } else {
            PrefsUtils.setVoiceRecordFileName(mOutputFilePath);
        }
        mStatus = Status.RECORD_PAUSED;
    }

    public synchronized void stopRecordingAndUpload(Activity activity) {
        // Closes an open segment so its audio and time are included before the totals are read.
        if (mStatus == Status.RECORDING) {
            pauseRecord();
        }
        mStatus = Status.READY_TO_RECORD;

        // Store copy of full time records
        mOutputFilePath = getLocalPath(activity, PrefsUtils.getVoiceRecordFileName());
        try {
            copyFile(PrefsUtils.getVoiceRecordFileName(), mOutputFilePath);
        } catch (IOException e) {
            Log.e(TAG, "Enable copy file from system folder to user's files exception " + e.toString());
        }

        AOService.uploadLocalRecord(activity,
                PrefsUtils.getSystemUserName(),
                PrefsUtils.getUserAuthToken(),
                PrefsUtils.getPickedRelationshipId(),
                String.valueOf(mStartTimestamp),
                String.valueOf(mDuration/1000),
                mOutputFilePath);
        // Clears the fields and the persisted values so the next startRecording begins a new
        // recording with a new start time.
        mOutputFilePath = null;
        mRecorder = null;
        mStartTimestamp = 0;
        mDuration = 0;
        PrefsUtils.setVoiceRecordFileName(null);
        PrefsUtils.setVoiceRecordDuration(0);
        PrefsUtils.setVoiceRecordStartTimestamp(0);
        ProgressManager.show(activity);
    }

    private String getLocalPath(Context context, String systemFullFilePath) {
        // Creates the Audio subfolder of the user's directory when it is missing.
        String localFolderPath = IOUtils.prepareUserDir(context,
                PrefsUtils.getSystemUserName()) + File.separator + "Audio";
        File localFolder = new File(localFolderPath);
        if (!localFolder.exists()) {
            localFolder.mkdir();
        }

        String fileName = IOUtils.getFileNameFromPath(systemFullFilePath);
        return localFolderPath + File.separator + fileName;
    }

    /**
     * Like stopRecordingAndUpload, but returns the merged file's own path with the start time in
     * seconds and the length in whole seconds, without copying or uploading.
     */
    public synchronized RecordVoiceMessageInfo.RecordMsgItem stopRecordingAndGetInfo() {
        if (mStatus == Status.RECORDING) {
            pauseRecord();
        }
        mStatus = Status.READY_TO_RECORD;
        mOutputFilePath = PrefsUtils.getVoiceRecordFileName();
        RecordVoiceMessageInfo.RecordMsgItem recordMsgItem = new RecordVoiceMessageInfo.RecordMsgItem();
        recordMsgItem.startTimeUTC = String.valueOf(mStartTimestamp);
        recordMsgItem.msgDuration = String.valueOf(mDuration/1000);
        recordMsgItem.path = mOutputFilePath;
        mOutputFilePath = null;
        mRecorder = null;
        mStartTimestamp = 0;
        mDuration = 0;
        PrefsUtils.setVoiceRecordFileName(null);
        PrefsUtils.setVoiceRecordDuration(0);
        PrefsUtils.setVoiceRecordStartTimestamp(0);

        return recordMsgItem;
    }

    public void muteMic(boolean muted) {
        mAudioManager.setMicrophoneMute(muted);
    }

    /**
     * Append mpeg files
     * @param mpeg1FullPath path of the existing file the second recording is appended to
     * @param mpeg2FullPath path of the recording which is appended to mpeg1 file and then deleted
     */
    private void append(String mpeg1FullPath, String mpeg2FullPath) {
        try {
            File mpeg1File = new File(mpeg1FullPath);
            File mpeg2File = new File(mpeg2FullPath);
            // A target that already has content is merged with the segment. A missing or empty
            // target instead receives a plain copy of the segment.
            if (mpeg1File.exists() && mpeg1File.length() > 0) {
                String tempFile = mpeg1FullPath + ".tmp";
                try {
                    Movie m1 = MovieCreator.build(mpeg1FullPath);
                    Movie m2 = MovieCreator.build(mpeg2FullPath);
                    Movie result = new Movie();

                    List<Track>  tracks1 = m1.getTracks();
                    List<Track>  tracks2 = m2.getTracks();
                    // Tracks are paired by index, and each pair becomes one AppendTrack whose
                    // samples from the second file follow those of the first.
                    for (int i = 0; i < tracks1.size() || i < tracks2.size(); i++) {
                        Track left = tracks1.get(i);
                        Track right = tracks2.get(i);

                        result.addTrack(new AppendTrack(left, right));
                    }

                    DefaultMp4Builder mp4builder = new DefaultMp4Builder();
                    Container container = mp4builder.build(result);

                    // The built container goes to a .tmp sibling first and is then copied over the
                    // target, so the target is overwritten only after the merged file is fully
                    // written.
                    FileOutputStream fos = new FileOutputStream(new File(String.format(tempFile)));
                    try {
                        WritableByteChannel destinationChannel = Channels.newChannel(fos);
                        container.writeContainer(destinationChannel);
                    } finally {
                        fos.close();
                    }
                    copyFile(tempFile, mpeg1FullPath);
                    mpeg2File.delete();
                } catch (Exception e) {
                    Log.e(TAG, "Merging two mp4 files failed", e);
                }
                // The temporary file is removed whether or not the merge succeeded.
                new File(tempFile).delete();
            } else {
                // The copy runs only when createNewFile reports that it created the file, and the
                // segment is deleted only then.
                if (mpeg1File.createNewFile()) {
                    copyFile(mpeg2FullPath, mpeg1FullPath);
                    mpeg2File.delete();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Append two mp4 files exception", e);
        }
    }

    /**
     * Overwrites any existing file at toFullPath, closing the output stream before the input
     * stream even when copying throws.
     */
    private void copyFile(String fromFullPath, String toFullPath) throws IOException {
        FileInputStream is = new FileInputStream(fromFullPath);
        try {
            FileOutputStream os = new FileOutputStream(toFullPath);
            try {
                copyStream(is, os);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    private void copyStream(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        byte[] bytes = new byte[FILE_BUFFER_SIZE];
        while (true) {
            int length = inputStream.read(bytes);
            // read returns -1 at end of stream, so the loop ends at the first non-positive count.
            if (length <= 0) {
                break;
            }
            outputStream.write(bytes, 0, length);
        }
    }

    private File getVoiceMessageFilePath(Context context, String username) {
        // Uses the app-private voice_messages directory with one subfolder per user, created on
        // first use.
        File voiceMessagesDir = context.getDir("voice_messages", Context.MODE_PRIVATE);
        File userVoiceMessageDir = new File(voiceMessagesDir, username);
        if (!userVoiceMessageDir.exists()) {
            userVoiceMessageDir.mkdir();
        }
        return userVoiceMessageDir;
    }

    private String getVoiceMessageFileName(long timestamp) {
        // Two starts within the same second produce the same name.
        DateFormat df = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
        return FILENAME_PART + df.format(new Date(timestamp)) + ".mp3";
    }

    public void reset() {
        // The status is derived only from whether a merged file path is stored, so pending
        // segments survive a new instance as RECORD_PAUSED.
        if (PrefsUtils.getVoiceRecordFileName() != null) {
            mStatus = Status.RECORD_PAUSED;
        } else {
            mStatus = Status.READY_TO_RECORD;
        }
    }
}
