/*
 * Reads the number and message fields of DirectChatActivity and either opens a chat through a send
 * link in the selected app or shares a short chat link through the system chooser. Both paths
 * prefix the typed number with the country code chosen in the picker.
 */
package app.status.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;

import java.io.File;

// Handles both the message and the share button, picked by mode
public final class SendClickListener implements View.OnClickListener {

    public final DirectChatActivity activity;

    public final int mode;

    public SendClickListener(DirectChatActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.mode) {
            case 0: // message 
                activity.chatMessage = activity.binding.messageInput.getText()
                        .toString();
                String chatNumber = activity.binding.numberInput.getText()
                        .toString();
                String chatNumberWithCode = activity.binding.countryCodePicker.getSelectedCountryCode() + chatNumber;

                // These length checks apply to the typed number alone: an empty field flags the
                // input, '12345' (5 digits) is rejected as too short, and 7 or more digits pass.
                if (chatNumber.length() == 0) {
                    activity.binding.numberInput.setError("number empty");
                    Toast.makeText(activity, "Chat number empty", Toast.LENGTH_SHORT).show();
                } else if (chatNumber.length() < 7) {
                    Toast.makeText(activity, "Chat number wrong", Toast.LENGTH_SHORT).show();
                } else {
                    String chatMessage = activity.chatMessage;
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        Intent i = new Intent("android.intent.action.VIEW");
                        try {
                            // Uri.encode percent-escapes the message so it stays one query value,
                            // e.g. 'hi there' becomes 'hi%20there'; the number is appended as
                            // typed.
                            String url = "https://api.whatsapp.com/send?phone=" + chatNumberWithCode +
                                    "&text=" + Uri.encode(chatMessage);
                            // The package is picked from selectedApp as set by
                            // AppSelectionListener, so the intent targets only that app.
                            i.setPackage(activity.selectedApp.equals("WhatsApp") ? "com.whatsapp" : "com.whatsapp.w4b");
                            i.setData(Uri.parse(url));
                            // resolveActivity returns null when no installed activity of that
                            // package handles the link, and that case is reported by toast instead
                            // of calling startActivity.
                            if (i.resolveActivity(packageManager) != null) {
                                activity.startActivity(i);
                            } else {
                                Toast.makeText(activity.getApplicationContext(), "App Not Install", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), "Error1 /n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        Toast.makeText(activity.getApplicationContext(), "Error2 /n" + e2, Toast.LENGTH_SHORT).show();
                    }
                }
            break;
            
            default: // Share
                String chatNumber2 = activity.binding.numberInput.getText().toString();
                String chatNumberWithCode2 = activity.binding.countryCodePicker.getSelectedCountryCode() + chatNumber2;
                // Here the check includes the country code: code '91' plus '1234567' gives 9
                // characters and passes, while code '1' plus the same 7 digits gives 8 and fails.
                if (chatNumberWithCode2.length() < 9) {
                    activity.binding.numberInput.setError("Number Wrong");
                    Toast.makeText(activity, "Number Wrong", Toast.LENGTH_SHORT).show();
                } else {
                    String sharingLink = "https://wa.me/".concat(chatNumberWithCode2);
                    File originalFile = StatusFiles.whatsAppStatusDir;

                    try {
                        Intent shareFile = new Intent();
                        shareFile.setAction("android.intent.action.SEND");
                        shareFile.putExtra(Intent.EXTRA_TEXT, sharingLink);
                        shareFile.setType("text/plain");
                        shareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // createChooser lets the user pick the receiving app; the link travels as
                        // plain text in EXTRA_TEXT.
                        activity.startActivity(Intent.createChooser(shareFile, "Select an app to share"));
                    } catch (Exception e) {
                        Toast.makeText(activity, "" + e, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
