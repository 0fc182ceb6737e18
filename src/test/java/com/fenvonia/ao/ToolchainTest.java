/*
 * Checks that the compiled R ids match the resources Robolectric loads for a plain Application.
 * The package name must be the app's, and looking up app_name by name must return the id the
 * generated R class holds.
 */
package com.fenvonia.ao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt links are the ones Robolectric loads for the app's package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolchainTest {

    @Test
    public void appResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.fenvonia.ao", app.getPackageName());
        assertEquals(R.string.app_name, app.getResources().getIdentifier("app_name", "string", "com.fenvonia.ao"));
    }
}
