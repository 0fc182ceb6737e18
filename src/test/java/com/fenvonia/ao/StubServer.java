package com.fenvonia.ao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

/** Starts the server replacement (stubs/server) once per test JVM and gives its base address. */
public final class StubServer {

    private static String sAddress;

    private static String sHttpsAddress;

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
            sHttpsAddress = sOut.readLine().trim();
            trust(sOut.readLine().trim());
        }
        return sAddress;
    }

    /** The same server over TLS (https://127.0.0.1:port). */
    public static String httpsAddress() throws Exception {
        address();
        return sHttpsAddress;
    }

    /** The JVM's default trust (the app's OkHttp takes it) is the server's self-signed certificate. */
    private static void trust(String certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        try (InputStream in = new FileInputStream(certificate)) {
            store.setCertificateEntry("stub-server", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File file = new File(new File(certificate).getParentFile(), "trust.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "stub-pass".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stub-pass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The next line the server prints that starts with the prefix (the codes it "sends"). */
    public static synchronized String awaitOutput(String prefix) throws Exception {
        String line;
        while ((line = sOut.readLine()) != null && !line.startsWith(prefix)) {
        }
        return line;
    }
}
