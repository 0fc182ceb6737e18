/*
 * Lazily created singleton that writes log entries to the Firebase Realtime Database under a
 * per-user path. Call setName before sendMessage; until then name is null, and string
 * concatenation puts the text "null" into the path. Each entry is keyed by a formatted timestamp
 * plus a small counter and stores the class name, the epoch time and the action as three child
 * values.
 */
package com.fenvonia.ao.firebase;

import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AOFirebaseLoggingDatabase {

    private static AOFirebaseLoggingDatabase INSTANCE=null;
    private static FirebaseDatabase database;
    private static int count;
    private static String name;


    public static AOFirebaseLoggingDatabase getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AOFirebaseLoggingDatabase();
            // The database handle is fetched together with the first instance and reused for every
            // later call.
            database = FirebaseDatabase.getInstance();
        }
        return INSTANCE;
    }


    /**
     * Keys look like "<formatted time>-<counter>". The counter cycles 0 through 9: once count++
     * brings it to 10, the check below resets it to 0, so the next key again ends in -0.
     */
    public void sendMessage(String clsName, String msgHead) {
        Long curTime = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd HH-mm-ss-SSS";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date(curTime));
        // the rolling counter suffix keeps keys distinct within the same millisecond
        String key = date + "-" + count++;
        // Each entry lives at android/login/<name>/<key>. Each setValue call writes its own child
        // (class, time, action), so the three are separate writes.
        String path = "android/login/" + name + "/" + key;
        database.getReference(path + "/" + "class").setValue(clsName);
        database.getReference(path + "/" + "time").setValue(curTime);
        database.getReference(path + "/" + "action").setValue(msgHead);
        if (count > 9)
            count = 0;
    }

    /**
     * Writes the static field, so the name applies to every caller of the singleton.
     */
    public void setName(String name) {
        AOFirebaseLoggingDatabase.name = name;
    }
}
