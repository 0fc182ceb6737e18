package com.fenvonia.ao;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the server replacement (stubs/server) once per test JVM and gives its base address. */
public final class StubServer {

    private static String sAddress;

    private static BufferedReader sOut;

    private StubServer() {
    }

    public static synchronized String address() throws Exception {
        if (sAddress == null) {
            Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            sOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
            sAddress = sOut.readLine().trim();
        }
        return sAddress;
    }

    /** The next line the server prints that starts with the prefix (the codes it "sends"). */
    public static synchronized String awaitOutput(String prefix) throws Exception {
        String line;
        while ((line = sOut.readLine()) != null && !line.startsWith(prefix)) {
        }
        return line;
    }
}
