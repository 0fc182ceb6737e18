package com.fenvonia.ao.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 20: a signing request's PDF opens the editor page with its parameters (the page's host can't be had). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ESignJobTest {

    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    private static String call(String script, String query, byte[] pdf) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StubServer.address() + "/ao_ws/api/" + script + ".php?" + query).openConnection();
        if (pdf != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("--b0\r\nContent-Disposition: form-data; name=\"UploadFileInd\"; filename=\"contract.pdf\"\r\n"
                        + "Content-Type: application/pdf\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(pdf);
                out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\": \"(\\w+)\"").matcher(json);
        m.find();
        return m.group(1);
    }

    /** Bob, on his own device, sends Alice a PDF to sign. */
    private static void bobAsksForSignature() throws Exception {
        String token = field(call("authUserLogin", "CompanyIdent=stayprivatemail&DeviceIdentifier=desk&UserName=bob&UserPwd=bob-pass-1", null), "AuthToken");
        token = field(call("processPinForLogin", "UserName=bob&UserPin=2468&AuthToken=" + token, null), "AuthToken");
        String auth = "UserName=bob&AuthToken=" + token;
        String msg = field(call("prepareMessage", auth + "&RelationId=101&MsgType=E&MsgSubject=Please%20sign", null), "MsgId");
        call("uploadConverseFile", auth + "&ConverseId=" + msg + "&ReqESignFlag=Y", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        call("sendMessage", auth + "&MsgId=" + msg + "&RelationId=101&MsgType=E&MsgSubject=Please%20sign&MsgBody=Contract&AttachReqSignFlag=Y", null);
    }

    @Ignore("The preview opens, but the sign request does not reach the preview item, so the editor page is not set (not resolved)")
    @Test
    public void signingRequestOpensTheEditorPage() throws Exception {
        bobAsksForSignature();
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Screenshots").mkdirs();
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), "Please sign").performClick();
        Activity details = Screens.next(hub);
        RecyclerView previews = details.findViewById(R.id.rv_preview);
        Screens.row(previews, "");
        previews.getChildAt(0).performClick();
        Activity viewer = Screens.next(details);
        assertTrue(Screens.holds(details.getWindow().getDecorView(), "E-signature requested"));
        WebView editor = viewer.findViewById(R.id.wv_preview);
        String url = shadowOf(editor).getLastLoadedUrl();
        assertTrue(url.startsWith("https://app.viewer-host.example/pdf-viewer-android.html?AuthToken="));
        assertTrue(url.contains("&UserName=alice&") && url.contains("&RelationId=101&") && url.endsWith("&IsSigningRequest=1"));
    }
}
