/*
 * Robolectric tests that drive the account screens by filling in fields and clicking buttons,
 * against a local HTTP server that LocalServer starts afresh for each test. setUp points
 * ApiServiceProvider at that server and drops the cached Retrofit instance, so the next call uses
 * the new URL. Answers come from another thread, so every step that waits on the server goes
 * through await, which sleeps and runs the main looper until a condition holds. awaitDialog and
 * press read and close the dialogs that AppUtils.showDialog opens. The first group covers whole
 * jobs; the second covers the order in which each screen checks its fields.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;
import app.network.ApiServiceProvider;

import common.core.base.shared.util.AppUtils;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sun.net.httpserver.HttpServer;
import com.torberel.androidcompass.activities.accounts.AccountActivity;
import com.torberel.androidcompass.activities.accounts.ChangePassActivity;
import com.torberel.androidcompass.activities.accounts.ForgotPassActivity;
import com.torberel.androidcompass.activities.accounts.LoginActivity;
import com.torberel.androidcompass.activities.accounts.ProfileActivity;
import com.torberel.androidcompass.activities.accounts.RegisterActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the server replacement running on a free port. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private HttpServer server;
    private Context app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        server = LocalServer.start(0);
        // Retrofit needs the base URL to end with a slash.
        ApiServiceProvider.baseUrlToken = "http://localhost:" + server.getAddress().getPort() + "/";
        // Cleared so the client is built again for this test's port instead of reusing the
        // previous one.
        ApiClient.retrofit = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Resets the account values set by the sign-in tests, so none carries into the next test.
        c.c.b.b.b.a.d.d.h_2.setAccount(null);
        LoginButton.setAccount(null, null);
    }

    // --- the jobs ---

    @Test
    public void registerThenSameMailRefused() {
        // The first registration succeeds, and its dialog's positive button finishes the screen;
        // the same mail a second time is refused and the screen stays open.
        RegisterActivity first = register("Lan", "lan@test.com", "secret1");
        assertEquals("Đăng ký tài khoản thành công.", awaitDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(first.isFinishing());
        RegisterActivity again = register("Lan B", "lan@test.com", "secret2");
        assertEquals("Email này đã được đăng ký.", awaitDialog());
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginWithWrongThenRightPassword() {
        registered();
        login("lan@test.com", "wrong12");
        assertEquals("Email hoặc mật khẩu không đúng.", awaitDialog());
        // A refused login stores no user id.
        assertEquals(0, AppUtils.getUserId(app));
        LoginActivity login = login("lan@test.com", "secret1");
        await(login::isFinishing);
        // A good login finishes the screen, opens AccountActivity and stores the user, whose mail
        // is kept in symbol.
        assertEquals(AccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppUtils.getUserId(app) > 0);
        assertEquals("lan@test.com", AppUtils.getUserInfo(app).symbol);
    }

    @Test
    public void googleSignInOpensAccount() {
        // With an account set, the Google button starts a sign-in activity for a result;
        // receiveResult answers it with RESULT_OK, so the screen reads that account.
        c.c.b.b.b.a.d.d.h_2.setAccount(new GoogleSignInAccount("Minh", "minh@gmail.com"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.googleButton.performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(login::isFinishing);
        assertEquals("Minh", AppUtils.getUserInfo(app).name);
        assertEquals("minh@gmail.com", AppUtils.getUserInfo(app).symbol);
    }

    @Test
    public void facebookCancelledThenSignedInToTheAccountOfItsMail() {
        registered();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.facebookButton.performClick();
        // With no Facebook account set, the click fails with a toast.
        assertEquals("Login Failed!!!", ShadowToast.getTextOfLatestToast());
        LoginButton.setAccount("Lan FB", "lan@test.com");
        login.facebookButton.performClick();
        await(login::isFinishing);
        assertEquals(AccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The Facebook mail matches the registered user, so that account is used: id 1 on the
        // fresh server, keeping its registered name rather than the Facebook one.
        assertEquals(1, AppUtils.getUserId(app));
        assertEquals("Lan", AppUtils.getUserInfo(app).name);
    }

    @Test
    public void forgotPasswordUnknownThenKnownMail() {
        registered();
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        forgot.emailInput.setText("nobody@test.com");
        forgot.submitButton.performClick();
        assertEquals("Email này chưa được đăng ký.", awaitDialog());
        // The negative button only closes the dialog, leaving the screen open for another try.
        press(DialogInterface.BUTTON_NEGATIVE);
        forgot.emailInput.setText("lan@test.com");
        forgot.submitButton.performClick();
        // For a known mail the dialog begins with the new password notice, and its positive button
        // finishes the screen.
        assertTrue(awaitDialog().startsWith("Mật khẩu mới"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void accountHubShowsProfile() {
        signedIn();
        AccountActivity hub = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The hub fills its fields from the server after it opens, so the test waits for the name
        // before reading them.
        await(() -> hub.nameText.getText().length() > 0);
        assertEquals("Lan", hub.nameText.getText().toString());
        assertEquals("lan@test.com", hub.mailText.getText().toString());
        assertEquals("1/2/1990", hub.birthdayText.getText().toString());
    }

    @Test
    public void profileLoadsThenUpdates() {
        signedIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Waits for the loaded profile, seen as the male radio becoming checked.
        await(profile.maleRadio::isChecked);
        assertEquals("Lan", profile.nameEdit.getText().toString());
        assertEquals("lan@test.com", profile.emailText.getText().toString());
        assertEquals("1/2/1990", profile.birthdayButton.getText().toString());
        profile.nameEdit.setText("Lan Anh");
        profile.birthdayButton.setText("3/4/1991");
        profile.femaleRadio.setChecked(true);
        profile.updateButton.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Cập nhật thông tin thành công.", ShadowToast.getTextOfLatestToast());
        assertEquals("Lan Anh", AppUtils.getUserInfo(app).name);
        assertEquals("3/4/1991", AppUtils.getUserInfo(app).summary);
        // Female is stored as 2 in count, and the birthday goes into summary.
        assertEquals(2, AppUtils.getUserInfo(app).count);
    }

    @Test
    public void changePasswordWrongThenRightOld() {
        signedIn();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        change.oldPassInput.setText("wrong12");
        change.newPassInput.setText("newpass1");
        change.confirmPassInput.setText("newpass1");
        change.changePassButton.performClick();
        // The server refuses a wrong old password with a dialog.
        assertEquals("Mật khẩu cũ không đúng.", awaitDialog());
        press(DialogInterface.BUTTON_NEGATIVE);
        change.oldPassInput.setText("secret1");
        change.changePassButton.performClick();
        await(change::isFinishing);
        assertEquals("Đổi mật khẩu thành công.", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows that the server took the change.
        LoginActivity login = login("lan@test.com", "newpass1");
        await(login::isFinishing);
    }

    @Test
    public void signOutClearsAccount() {
        signedIn();
        AccountActivity hub = Robolectric.buildActivity(AccountActivity.class).setup().get();
        await(() -> hub.nameText.getText().length() > 0);
        hub.signOutLayout.performClick();
        // The positive button of the sign-out dialog clears both user keys, finishes the hub and
        // opens LoginActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, AppUtils.getUserId(app));
        assertNull(AppUtils.getUserInfo(app));
        assertTrue(hub.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    // --- the field checks of each screen, in order ---

    @Test
    public void loginFieldChecks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each expectError clicks while the earlier fields are valid, so these checks follow the
        // order in which the screen validates.
        expectError(a.loginButton, a.emailInput, R.string.email_require);
        // This mail is refused, while the mixed-case one with a hyphenated domain below passes.
        a.emailInput.setText("lan@test");
        expectError(a.loginButton, a.emailInput, R.string.mail_error);
        a.emailInput.setText("Lan@mail.test-2.com");
        expectError(a.loginButton, a.passwordInput, R.string.pass_null_error);
    }

    @Test
    public void registerFieldChecks() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        expectError(a.registerButton, a.nameEdit, R.string.name_error);
        a.nameEdit.setText("Lan");
        expectError(a.registerButton, a.passwordEdit, R.string.pass_null_error);
        a.passwordEdit.setText("12345");
        // Five characters are refused and six pass.
        expectError(a.registerButton, a.passwordEdit, R.string.pass_error);
        a.passwordEdit.setText("123456");
        expectError(a.registerButton, a.confirmPasswordEdit, R.string.cfpass_require);
        // A confirmation that differs from the password is refused.
        a.confirmPasswordEdit.setText("123457");
        expectError(a.registerButton, a.confirmPasswordEdit, R.string.cfpass_error);
        a.confirmPasswordEdit.setText("123456");
        expectError(a.registerButton, a.emailEdit, R.string.email_require);
        a.emailEdit.setText("lan@");
        expectError(a.registerButton, a.emailEdit, R.string.mail_error);
        a.emailEdit.setText("Lan@mail.test-2.com");
        // Birthday, gender and agreement are reported by toast, not by a field error.
        a.birthdayButton.setText("");
        expectToast(a.registerButton, R.string.birthday_error);
        a.birthdayButton.setText("1/2/1990");
        expectToast(a.registerButton, R.string.gender_error);
        a.genderGroup.check(R.id.radioBtn_Male);
        // With a gender chosen, the unchecked agreement box is the last thing refused.
        expectToast(a.registerButton, R.string.agree_error);
    }

    @Test
    public void forgotPassFieldChecks() {
        ForgotPassActivity a = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        expectError(a.submitButton, a.emailInput, R.string.email_require);
        a.emailInput.setText("lan");
        expectError(a.submitButton, a.emailInput, R.string.mail_error);
        a.emailInput.setText("Lan@mail.test-2.com");
        // A well-formed but unregistered mail passes the local checks and is refused by the
        // server.
        a.submitButton.performClick();
        assertEquals("Email này chưa được đăng ký.", awaitDialog());
    }

    @Test
    public void profileRefusedWhenSignedOutAndFieldChecks() {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // When signed out, the profile screen reports a missing account, but its local checks
        // still run afterwards.
        assertEquals("Không tìm thấy tài khoản.", awaitDialog());
        press(DialogInterface.BUTTON_NEGATIVE);
        a.nameEdit.setText("");
        expectError(a.updateButton, a.nameEdit, R.string.name_error);
        a.nameEdit.setText("Lan");
        a.birthdayButton.setText("");
        expectToast(a.updateButton, R.string.birthday_error);
        a.birthdayButton.setText("1/2/1990");
        // clearCheck leaves no gender chosen.
        a.genderGroup.clearCheck();
        expectToast(a.updateButton, R.string.gender_error);
    }

    @Test
    public void changePassFieldChecks() {
        ChangePassActivity a = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // The empty old password is caught before the new one is looked at.
        expectError(a.changePassButton, a.oldPassInput, R.string.pass_null_error);
        a.oldPassInput.setText("secret1");
        a.newPassInput.setText("12345");
        expectError(a.changePassButton, a.newPassInput, R.string.pass_error);
        a.newPassInput.setText("123456");
        expectError(a.changePassButton, a.confirmPassInput, R.string.cfpass_require);
        a.confirmPassInput.setText("123457");
        expectError(a.changePassButton, a.confirmPassInput, R.string.cfpass_error);
    }

    // --- steps ---

    private static RegisterActivity register(String name, String mail, String password) {
        // Fills every field with valid values and clicks, without waiting for the server.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.nameEdit.setText(name);
        a.passwordEdit.setText(password);
        a.confirmPasswordEdit.setText(password);
        a.emailEdit.setText(mail);
        a.birthdayButton.setText("1/2/1990");
        a.genderGroup.check(R.id.radioBtn_Male);
        a.agreeCheckBox.setChecked(true);
        a.registerButton.performClick();
        return a;
    }

    private static LoginActivity login(String mail, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.emailInput.setText(mail);
        a.passwordInput.setText(password);
        a.loginButton.performClick();
        return a;
    }

    /** Lan (lan@test.com, secret1, male, born 1/2/1990) registered through the form. */
    private static void registered() {
        // The first user on a fresh server, given id 1, which the Facebook test relies on.
        register("Lan", "lan@test.com", "secret1");
        awaitDialog();
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void signedIn() {
        registered();
        LoginActivity login = login("lan@test.com", "secret1");
        // A finished login screen means the user id and info have been stored.
        await(login::isFinishing);
    }

    /** Lets the HTTP call finish and its callback run on the main looper. */
    private static void await(BooleanSupplier done) {
        // At most 500 rounds of 20 ms, about ten seconds. Sleeping gives the server and the HTTP
        // client time to answer, and idle runs the callbacks they posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The message of the message dialog (AppUtils.showDialog) once one shows. */
    private static String awaitDialog() {
        // Waits for the latest dialog to be a showing AlertDialog; the message is read from its
        // standard android.R.id.message view.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idles so the click's work finishes before checking that the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void expectError(View button, TextView field, int message) {
        button.performClick();
        // String.valueOf turns a missing error into "null", so a field without an error fails the
        // comparison.
        assertEquals(field.getContext().getString(message), String.valueOf(field.getError()));
    }

    private static void expectToast(View button, int message) {
        button.performClick();
        assertEquals(button.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }
}
