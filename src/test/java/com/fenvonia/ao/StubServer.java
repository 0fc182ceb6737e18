package com.fenvonia.ao;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the server replacement (stubs/server) once per test JVM and gives its base address. */
public final class StubServer {

    private static String sAddress;

    private StubServer() {
    }

    public static synchronized String address() throws Exception {
        if (sAddress == null) {
            Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            sAddress = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().trim();
        }
        return sAddress;
    }
}
