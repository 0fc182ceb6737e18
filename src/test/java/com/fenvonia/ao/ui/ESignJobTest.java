/*
 * Runs a signing request through the app's screens under Robolectric: alice opens the message from
 * Bob's hub, the file row leads to the PDF editor page, and the editor's JavaScript bridge and the
 * accept button are driven by hand. The first test uses a signing request the server already
 * holds. The other two build theirs through openSigningRequest, which makes the server calls as
 * Bob before alice logs in. AppHost.endProcess runs before and after every test, so no process
 * state carries from one test to the next.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.AppHost;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A signing request opens in the PDF editor page, its save reloads the e-mail, then it is accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class ESignJobTest {

    /**
     * The same method serves as setup and teardown, so each test starts and ends with the process
     * ended.
     */
    @Before
    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void signingRequestEditedAndAccepted() throws Exception {
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        // Storage permissions and a mounted external storage are set up before any screen opens,
        // and the Screenshots folder under DCIM is created ahead of time.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM + "/Screenshots").mkdirs();
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), "Contract to sign").performClick();
        Activity details = Screens.next(hub);
        RecyclerView files = details.findViewById(R.id.rv_preview);
        // The file list fills after the details screen opens, so the row is awaited for up to 3000
        // ms rather than looked up at once.
        assertTrue(AppHost.runUntil(() -> Screens.row(files, "E-signature required") != null, 3000));
        View file = Screens.row(files, "E-signature required");
        assertEquals(View.VISIBLE, file.findViewById(R.id.ll_accept).getVisibility());

        file.performClick();
        Activity editor = Screens.next(details);
        // The editor's WebView is not found by id; the test walks the children of the pager's
        // parent instead.
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.vp_preview).getParent();
        WebView page = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            // Each WebView child replaces the previous one, so page ends as the last WebView among
            // those children.
            page = root.getChildAt(i) instanceof WebView ? (WebView) root.getChildAt(i) : page;
        }
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must carry alice's user name, relation 101, converse type E, preview type P and
        // the signing-request flag; AuthToken may be any word characters and FileId and ConverseId
        // any digits.
        assertTrue(url, url.matches("https://app\\.viewer-host\\.example/pdf-viewer-android\\.html\\?AuthToken=\\w+&UserName=alice"
                + "&FileId=\\d+&RelationId=101&ConverseType=E&PreviewType=P&ConverseId=\\d+&IsSigningRequest=1"));
        Object bridge = shadowOf(page).getJavascriptInterface("WebInterface");
        // The bridge's class is known only at run time, so postMessage is found and called by
        // reflection; setAccessible lets the call through even if that class is not public.
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "saveComplete");
        // Work that the bridge call posts to the main looper runs only when it idles, so this
        // comes before the started services are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean reloaded = false;
        for (Intent started : shadowOf(main.getApplication()).getAllStartedServices()) {
            // String.valueOf turns a missing extra into "null" rather than throwing, and |= keeps
            // reloaded true once any started service asked for CONVERSE_ITEM_DATA.
            reloaded |= "CONVERSE_ITEM_DATA".equals(String.valueOf(started.getSerializableExtra("ao_request")));
        }
        assertTrue("the saved edit reloads the e-mail", reloaded);
        Screens.close(editor);

        // Accepting asks for the file to be downloaded first; once it is, accepting asks to confirm.
        Screens.row(files, "E-signature required").findViewById(R.id.htv_accept).performClick();
        Screens.confirm();
        // The condition never holds, so this just runs the app for the full second, letting the
        // download request go out before completeDownloads.
        AppHost.runUntil(() -> false, 1000);
        AppHost.completeDownloads();
        AppHost.runUntil(() -> false, 3000);
        Screens.row(files, "E-signature required").findViewById(R.id.htv_accept).performClick();
        Screens.confirm();
        // Acceptance is checked on the server: its getConverseHist answer for relation 101 must
        // hold contract.pdf with ESignStatusInd A.
        assertTrue(AppHost.runUntil(() -> Screens.serverHas("getConverseHist", "RelationIdList=101", "\"Name\": \"contract.pdf\"", "\"ESignStatusInd\": \"A\""), 5000));
    }

    /** The editor page calls its bridge on the WebView's own thread; its save still shows on the screen. */
    @Test
    public void editorPageSavesFromItsOwnThread() throws Exception {
        Activity details = openSigningRequest("Offer to sign");
        RecyclerView files = details.findViewById(R.id.rv_preview);
        assertTrue(AppHost.runUntil(() -> Screens.row(files, "E-signature required") != null, 3000));
        Screens.row(files, "E-signature required").performClick();
        Activity editor = Screens.next(details);
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.vp_preview).getParent();
        WebView page = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            page = root.getChildAt(i) instanceof WebView ? (WebView) root.getChildAt(i) : page;
        }
        Object bridge = shadowOf(page).getJavascriptInterface("WebInterface");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // A one-element array carries the failure out of the lambda, because the lambda can only
        // capture effectively final locals.
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                post.invoke(bridge, "saveComplete");
            } catch (Exception e) {
                // Method.invoke wraps what the bridge throws in an InvocationTargetException, so
                // the cause is kept when there is one.
                failed[0] = e.getCause() != null ? e.getCause() : e;
            }
        });
        bridgeThread.start();
        // join makes sure the bridge call has finished before the main looper idles and runs what
        // it posted.
        bridgeThread.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, failed[0]);
        // The "Saved!" label shows that the save made from the other thread still reached the
        // editor's view.
        assertEquals("Saved!", ((android.widget.TextView) editor.findViewById(R.id.tv_edit_file)).getText().toString());
    }

    /** Opened from the signing request, a preview of several files marks only that file as one to sign. */
    @Test
    public void previewMarksOnlyTheSigningRequestToSign() throws Exception {
        Activity details = openSigningRequest("Offer and letter to sign", "1009");
        RecyclerView files = details.findViewById(R.id.rv_preview);
        // Two rows are expected: the contract to sign and vault file 1009, which is attached
        // without the sign flag.
        assertTrue(AppHost.runUntil(() -> Screens.row(files, "E-signature required") != null && files.getChildCount() == 2, 3000));
        Screens.row(files, "E-signature required").performClick();
        // The preview list passed to the editor, not the rows on the screen, is what carries the
        // sign marks.
        java.util.List<?> items = (java.util.List<?>) Screens.next(details).getIntent().getBundleExtra("ARG_BUNDLE").getSerializable("ARG_PREVIEW_LIST");
        assertEquals(2, items.size());
        for (Object item : items) {
            PreviewItem file = (PreviewItem) item;
            // The file name is the assertion message, so a failure names the file. For example,
            // contract.pdf must be marked to sign and any other file must not.
            assertEquals(file.getFileName(), file.getFileName().equals("contract.pdf"), file.isESignReceiverFile());
        }
    }

    /**
     * Bob sends alice a message under this subject with a copy of contract.pdf to sign and the
     * other vault files attached; alice opens it from his hub. Returns the message's details screen.
     */
    private static Activity openSigningRequest(String subject, String... otherVaultFileIds) throws Exception {
        CommunicationJobTest.OtherSide bob = new CommunicationJobTest.OtherSide("bob", "bob-pass-1", "2468");
        // Bob's sendMessage reply is JSON, and its MsgId becomes the ConverseId the attachments
        // are tied to.
        String msg = new org.json.JSONObject(bob.call("sendMessage.php", "RelationId", "101", "MsgType", "E", "MsgSubject", subject,
                "MsgBody", "Please sign.", "AttachReqSignFlag", "Y")).getString("MsgId");
        String pdf = new org.json.JSONObject(bob.call("transferConverseFileToVault.php", "ConverseFileId", "1006", "RelationId", "101")).getString("VaultFileId");
        // Only the contract goes in with ReqESignFlag Y. The extra vault files below are attached
        // without it, which is what makes exactly one file one to sign.
        bob.call("obtainConverseFileFromVault.php", "VaultFileId", pdf, "ConverseId", msg, "ReqESignFlag", "Y");
        for (String vaultFileId : otherVaultFileIds) {
            bob.call("obtainConverseFileFromVault.php", "VaultFileId", vaultFileId, "ConverseId", msg);
        }
        // Alice logs in only after Bob's calls, so the new message is already on the server when
        // she does.
        Activity main = AppHost.loginAs("alice", "alice-pass-1");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM + "/Screenshots").mkdirs();
        Activity hub = Screens.openHub(main, R.id.rbtn_colleagues, "Bob Baker");
        Screens.row(hub.findViewById(R.id.fedrv_contact_actions_last_events), subject).performClick();
        return Screens.next(hub);
    }
}
