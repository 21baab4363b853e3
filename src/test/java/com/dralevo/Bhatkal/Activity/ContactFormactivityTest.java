/*
 * Robolectric tests for the contact form, run against StubServer, which is started before each
 * test. fill opens the screen and types a full set of fields, leaving name and phone to the
 * caller. The first test sends the form and waits for the screen to close. The second checks that
 * blank required fields stop the send.
 */
package com.dralevo.Bhatkal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactFormactivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    static ContactFormactivity fill(String name, String phone) {
        ContactFormactivity activity = Robolectric.setupActivity(ContactFormactivity.class);
        activity.user_name.setText(name);
        activity.user_email.setText("amina@example.com");
        activity.user_phone.setText(phone);
        activity.user_looking.setText("A tailor");
        activity.user_comment.setText("Open on Fridays?");
        return activity;
    }

    @Test
    public void sendsTheFormAndShowsTheServersMessage() throws Exception {
        ContactFormactivity activity = fill("Amina", "9845000009");
        activity.send_button.performClick();
        // The screen only closes after a valid reply, so once it is finishing, the latest toast
        // holds the server's message.
        StubServer.waitUntil(activity::isFinishing);
        assertEquals("Thank you Amina, we will get back to you soon.", ShadowToast.getTextOfLatestToast());
        // The server's log shows all five fields under their request keys, in key order.
        assertTrue(StubServer.log().contains("contact: {\"user_comment\": \"Open on Fridays?\", \"user_email\": \"amina@example.com\", "
                + "\"user_looking\": \"A tailor\", \"user_name\": \"Amina\", \"user_phone\": \"9845000009\"}"));
    }

    @Test
    public void emptyNameOrPhoneIsRefusedAndNothingIsSent() {
        ContactFormactivity activity = fill("", "9845000009");
        activity.send_button.performClick();
        assertNotNull(activity.user_name.getError());

        activity.user_name.setText("Amina");
        // A single space would pass the length check without trim; here it must still be refused.
        activity.user_phone.setText(" ");
        activity.send_button.performClick();
        assertNotNull(activity.user_phone.getError());

        // The overlay never appeared and the screen stayed open, so neither click reached
        // sendContact.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
