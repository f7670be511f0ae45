/*
 * Robolectric tests drive the SelectUser login screen, with a MockWebServer in place of the
 * backend. JUnit makes a new instance for each test, so the field initialisers give every test its
 * own server and a freshly launched activity. The helpers fill in the fields and click login.
 * candidateLogin also queues the server's reply and pumps the main looper until the progress
 * dialog closes. Assertions check which activity was started, field errors, toasts, the outgoing
 * requests and the static Information values.
 */
package com.jalrefen.geotaggingapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrefen.geotaggingapp.retrofit.ApiClient;
import com.jalrefen.geotaggingapp.retrofit.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    MockWebServer server = new MockWebServer();
    /**
     * Field order matters: server must already exist when start() reads its URL.
     */
    SelectUser activity = start();

    SelectUser start() {
        // Set before the activity is built, so every request it makes reaches this test's server.
        ApiClient.BASE_URL = server.url("/").toString();
        // A stale value, so opensForAssessorWithSessionCleared can show that launching the screen
        // clears it.
        Information.geoaddress = "old";
        return Robolectric.buildActivity(SelectUser.class).setup().get();
    }

    TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    void login(String id, String pass) {
        view(R.id.user_id).setText(id);
        view(R.id.password).setText(pass);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * A null body queues nothing, for the case where the server has been shut down.
     */
    void candidateLogin(String id, String body) throws Exception {
        if (body != null) server.enqueue(new MockResponse().setBody(body));
        login(id, "");
        // Assumes the click showed a ProgressDialog. The loop waits at most 500 × 10 ms = 5 s,
        // idling the main looper so the Retrofit callback can run and close the dialog.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String started() {
        // Gives the short class name of the next started activity, e.g. ".IdentityDetails".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void opensForAssessorWithSessionCleared() {
        assertEquals("Assessor/Proctor", view(R.id.type).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.password).getVisibility());
        assertEquals("", Information.geoaddress);
    }

    @Test
    public void cardsSwitchUserType() {
        // Values are typed in first, so the test can show that switching to the candidate card
        // clears the id field.
        login("x", "y");
        activity.findViewById(R.id.candidate).performClick();
        assertEquals("Candidate", view(R.id.type).getText().toString());
        assertEquals("", view(R.id.user_id).getText().toString());
        assertEquals(View.GONE, view(R.id.password).getVisibility());
        // The selected card's label takes the button start colour.
        assertEquals(activity.getColor(R.color.base_button_start_color), view(R.id.candidateTxt).getCurrentTextColor());
        activity.findViewById(R.id.assessors).performClick();
        assertEquals(View.VISIBLE, view(R.id.password).getVisibility());
    }

    @Test
    public void assessorLoginOpensAssessmentDetails() {
        // No server reply is queued, yet these credentials open the next screen.
        login("tsa", "tsa123");
        assertEquals(".Assessment_Details", started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void assessorLoginRefusesMissingOrWrongCredentials() {
        // Each missing field is flagged "required" on that field; wrong or unknown credentials
        // give a toast instead.
        login("", "tsa123");
        assertEquals("required", view(R.id.user_id).getError());
        login("tsa", "");
        assertEquals("required", view(R.id.password).getError());
        login("tsa", "wrong");
        assertEquals("Invalid Credential", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can't pass on the earlier toast.
        ShadowToast.reset();
        login("other", "tsa123");
        assertEquals("Invalid Credential", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void candidateLoginOpensIdentityDetails() throws Exception {
        activity.findViewById(R.id.candidate).performClick();
        candidateLogin("C7", "{\"status\":true,\"data\":[{\"id\":\"1\",\"candidateId\":\"C7\"}]}");
        // The candidate id goes out as the uid query parameter of a GET to /api/login.
        assertEquals("/api/login?uid=C7", server.takeRequest().getPath());
        assertEquals(".IdentityDetails", started());
        assertTrue(activity.isFinishing());
        // A candidate login stores the typed id, the type "candidate" and the app user type 2.
        assertEquals("C7 candidate 2", Information.id + " " + Information.USER_TYPE + " " + Information.APP_USER_TYPE);
    }

    @Test
    public void candidateLoginRefusesEmptyUnknownOrUnanswered() throws Exception {
        activity.findViewById(R.id.candidate).performClick();
        login("", "");
        assertEquals("required", view(R.id.user_id).getError());
        // A reply with status false counts as an unknown id.
        candidateLogin("C9", "{\"status\":false}");
        assertEquals("Invalid ID", ShadowToast.getTextOfLatestToast());
        // A body Gson can't parse takes the failure path, with the same message as an unreachable
        // server.
        candidateLogin("C9", "not json");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With the server shut down the request can't connect, and no reply is queued for it.
        server.shutdown();
        candidateLogin("C9", null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveCandidateDetailPostsTheFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        // Calls the API interface directly, with no activity involved, to check the form-encoded
        // POST it sends.
        assertTrue(ApiClient.getClient().create(ApiInterface.class)
                .saveCandidateDetail("self", "extra", "candidate", "a b", "PAN", "P1", "C7").execute().body().isStatus());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /api/save/add HTTP/1.1", request.getRequestLine());
        // Fields arrive in argument order, with the space in the address encoded as %20.
        assertEquals("self_image=self&additional_image=extra&usertype=candidate&address=a%20b&id_type=PAN&id_value=P1&id=C7",
                request.getBody().readUtf8());
    }
}
