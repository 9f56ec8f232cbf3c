/*
 * With no active network, submitting an email on the forgot-password screen shows the connection
 * error dialog at once.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.torberel.androidcompass.activities.accounts.ForgotPassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionErrorDialogTest {

    @Test
    public void sendingWithoutNetworkShowsTheConnectionError() {
        ForgotPassActivity activity = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        // A null active network is what the screen sees as being offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.emailInput.setText("a@b.com");
        activity.submitButton.performClick();
        // The dialog is asserted without idling any looper, so it is shown synchronously within
        // the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.connection_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
