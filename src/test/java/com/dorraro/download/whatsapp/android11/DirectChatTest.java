/*
 * Tests of the direct-chat screen: sending opens the chosen chat app on a link built from the
 * country code, number and message, and sharing offers a chat link in a chooser. Each test fills
 * the inputs and clicks the buttons, and checks the toasts, the field errors and the started
 * intents.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending to and sharing a number that is not in the contacts. */
@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    private DirectChatActivity activity;
    private String code;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DirectChatActivity.class).setup().get();
        // Read from the picker so expected links hold whichever country it selects by default.
        code = activity.binding.countryCodePicker.getSelectedCountryCode();
    }

    /**
     * Registers an https VIEW activity in the given package so the chat intent can resolve to it.
     */
    private void install(String packageName) {
        ComponentName chat = new ComponentName(packageName, packageName + ".Chat");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, filter);
    }

    @Test
    public void sendOpensTheChosenAppOnTheNumberWithTheMessage() {
        activity.binding.numberInput.setText("9876543210");
        activity.binding.messageInput.setText("hi & bye");
        activity.binding.sendButton.performClick();
        // Before any install, the send shows a toast and starts nothing.
        assertEquals("App Not Install", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.whatsapp");
        activity.binding.sendButton.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The message is percent-encoded: hi & bye becomes hi%20%26%20bye, with a space as %20 and
        // the ampersand as %26.
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "9876543210&text=hi%20%26%20bye", chat.getDataString());

        install("com.whatsapp.w4b");
        // The business chip sets selectedApp and makes the next send target that package.
        activity.binding.chipGroup.check(R.id.whatsAppBusiness);
        assertEquals("WhatsAppBusiness", activity.selectedApp);
        activity.binding.sendButton.performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void sendChecksTheNumber() {
        activity.binding.sendButton.performClick();
        // An empty number sets a field error; the five-digit 12345 gives a toast instead.
        assertEquals("number empty", activity.binding.numberInput.getError().toString());
        activity.binding.numberInput.setText("12345");
        activity.binding.sendButton.performClick();
        assertEquals("Chat number wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheChatLinkOnlyForALongEnoughNumber() {
        // Keeps code plus number at 8 digits at most, which share rejects; code 91 gives 123456.
        // Math.max stops the length going negative for long codes.
        String shortNumber = "123456789".substring(0, Math.max(0, 8 - code.length()));
        activity.binding.numberInput.setText(shortNumber);
        activity.binding.shareButton.performClick();
        assertEquals("Number Wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.numberInput.setText("9876543210");
        activity.binding.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the short chat link made of code and number.
        assertEquals("https://wa.me/" + code + "9876543210", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
