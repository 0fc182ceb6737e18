/*
 * Appends timestamped messages to a text file in an ao_logs folder at the external storage root,
 * and can delete that file. Each write reopens the file in append mode and adds the current date
 * and time on one line, then the message on the next.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;

public class LogFileWriter {

    private static final String LOG_DIRECTORY = "/ao_logs";
    private static final String LOG_FILE_NAME = "ao-log.txt";
    private static final String LOG_TAG = "LogFileWriter";

    /**
     * Only the ao_logs folder itself is created, not any missing parents, and the method returns
     * if that fails. The folder is handled before the storage availability check, so it may be
     * created even when that check then skips the write.
     */
    public static void writeToLogFile(Context context, String messageToWrite) {
        File logDir = new File(Environment.getExternalStorageDirectory() + LOG_DIRECTORY);
        if (!logDir.exists()) {
            if (!logDir.mkdir()) {
                Log.e(LOG_TAG, "Error in dir creating");
                return;
            }
        }
        File logFile = new File(logDir, LOG_FILE_NAME);
        if (IOUtils.isSdCardAvailable(context)) {
            try {
                if (!logFile.exists()) {
                    // The append-mode stream below would also create a missing file, so the result
                    // of this call is not checked.
                    logFile.createNewFile();
                }
                // The date and time are formatted in the default locale's style.
                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                FileOutputStream fileoutputstream = new FileOutputStream(logFile, true);
                try {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileoutputstream);
                    outputStreamWriter.write(currentDateTimeString + "\n" + messageToWrite + "\n");
                    // Closing the writer flushes the buffered text and closes the stream. The
                    // finally block closes the stream as well, in case writing failed before this
                    // point.
                    outputStreamWriter.close();
                } finally {
                    fileoutputstream.close();
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, ex.getMessage());
            }
        }
    }

    /**
     * Deletes the log file without checking storage availability; a missing file or a failed
     * delete is ignored.
     */
    public static void deleteLogFile() {
        File logDir = new File(Environment.getExternalStorageDirectory() + LOG_DIRECTORY);
        File logFile = new File(logDir, LOG_FILE_NAME);
        logFile.delete();
    }


}
