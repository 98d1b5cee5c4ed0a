/*
 * Tests FeedbackActivity under SettingsFixture. type fills a field, and submitAndAwait clicks
 * submit, then drains the main looper until a condition holds, because the send is answered on
 * another thread. The conditions check the latest toast text and, on success, whether the activity
 * is finishing. Accepted messages end up as JSON files under the fixture's store(). Failures are
 * scripted with answerInTurn, which also counts requests.
 */
package com.ralsadex.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.settings.R;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.SettingsFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public SettingsFixture fixture = new SettingsFixture();

    /**
     * start() sets this field, and all the helpers read it.
     */
    private FeedbackActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(fixture.app, FeedbackActivity.class))
                .setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submitAndAwait(Callable<Boolean> condition) throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        SettingsFixture.await(condition);
    }

    /**
     * Matches only the latest toast, so tests call ShadowToast.reset before waiting again;
     * otherwise an earlier toast with the same text would satisfy the wait at once.
     */
    private Callable<Boolean> toast(final int text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(text).equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private Callable<Boolean> thanksAndFinishing() {
        final Callable<Boolean> thanks = toast(R.string.setting_thx_feedback);
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return thanks.call() && activity.isFinishing();
            }
        };
    }

    @Test
    public void messageReachesTheServerAndTheScreenThanksAndCloses() throws Exception {
        start();
        type(R.id.et_question_descript, "Folders open slowly");
        type(R.id.et_contact_way, "me@example.org");
        // The counter counts the description only: "Folders open slowly" is 7 + 1 + 4 + 1 + 6 = 19
        // characters out of a 200 limit.
        assertEquals("19/200", ((TextView) activity.findViewById(R.id.tv_number_of_word)).getText().toString());

        submitAndAwait(thanksAndFinishing());

        // The fixture's server kept the first message received as feedback/1.json.
        File kept = new File(fixture.store(), "feedback/1.json");
        JsonObject message = JsonParser.parseString(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Folders open slowly", message.get("description").getAsString());
        assertEquals("me@example.org", message.get("contact").getAsString());
        assertEquals(activity.getPackageName(), message.get("inner_package_name").getAsString());
        // The contact is also remembered in SettingInfo.
        assertEquals("me@example.org", SettingInfo.getFeedbackContact());
    }

    @Test
    public void theGoogleAccountIsOfferedAsContactWhenAllowed() {
        // With an account present and GET_ACCOUNTS granted, the contact field is prefilled with
        // the account name.
        shadowOf(AccountManager.get(fixture.app)).addAccount(new Account("me@mail.example", "com.google"));
        shadowOf(fixture.app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        start();
        assertEquals("me@mail.example", ((EditText) activity.findViewById(R.id.et_contact_way)).getText().toString());
    }

    @Test
    public void blankQuestionCantBeSentAndABadAddressIsRefused() throws Exception {
        start();
        // Submit stays disabled while the description is empty or whitespace only.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        type(R.id.et_question_descript, "   ");
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        type(R.id.et_question_descript, "Folders open slowly");
        // A contact that is not an email address is refused on submit. The error toast shows, the
        // fields stay enabled and the activity stays open. No feedback directory is created, so
        // nothing reached the server.
        type(R.id.et_contact_way, "me at example");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.setting_tip_email_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.et_question_descript).isEnabled());
        assertFalse(activity.isFinishing());
        assertFalse(new File(fixture.store(), "feedback").exists());
    }

    @Test
    public void failedSendsSayTheyFailedAndLetTheUserTryAgain() throws Exception {
        // an HTTP error, then a refusal (status 1), then acceptance
        String accepted = "{\"status\":0,\"data\":\""
                + Base64.getEncoder().encodeToString(CryptoUtils.encrypt("{}".getBytes(StandardCharsets.UTF_8), CryptoUtils.KEY)) + "\"}";
        AtomicInteger calls = fixture.answerInTurn("/launcher-api/api/set/feedback", new int[] {500, 200, 200},
                accepted, "{\"status\":1,\"msg\":\"busy\"}", accepted);
        start();
        type(R.id.et_question_descript, "Folders open slowly");

        // Each of the first two rounds fails in its own way and must leave submit and the
        // description enabled. The third is accepted, giving three requests in all.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            submitAndAwait(toast(R.string.setting_tip_feedback_fail));
            assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
            assertTrue(activity.findViewById(R.id.et_question_descript).isEnabled());
            assertFalse(activity.isFinishing());
        }
        submitAndAwait(thanksAndFinishing());
        assertEquals(3, calls.get());
    }

    @Test
    public void anHttpFailureAfterARefusalStillSaysItFailed() throws Exception {
        // A refusal is followed by an HTTP 500 with an empty body; the second failure must still
        // toast and re-enable the inputs.
        fixture.answerInTurn("/launcher-api/api/set/feedback", new int[] {200, 500},
                "{\"status\":1,\"msg\":\"busy\"}", "");
        start();
        type(R.id.et_question_descript, "Folders open slowly");
        submitAndAwait(toast(R.string.setting_tip_feedback_fail));
        ShadowToast.reset();
        submitAndAwait(toast(R.string.setting_tip_feedback_fail));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(activity.findViewById(R.id.et_question_descript).isEnabled());
    }
}
