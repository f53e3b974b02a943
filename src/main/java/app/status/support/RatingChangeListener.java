/*
 * Acts on every rating change whether or not fromUser is set, so a rating set in code also
 * triggers the store or mail action. The mail path catches a missing handler and shows a toast
 * instead of crashing.
 */
package app.status.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Rating listener for {@code MainActivity}: a rating of 4 or more is
 * handed to {@code StatusFiles.openPlayStore} and remembered under
 * "app_rate"; a lower rating opens a feedback mail composer.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final MainActivity activity;

    public RatingChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The threshold is inclusive: 4.0 opens the store, while 3.5 goes to the mail path.
        if (rating >= 4) {
            StatusFiles.openPlayStore(activity, activity.getPackageName());
            // app_rate is written only on this branch. A low rating never sets it.
            AppPreferences.get(activity).edit().putBoolean("app_rate", true).apply();
        } else {
            sendFeedbackMail(activity);
        }
    }

    private void sendFeedbackMail(Context context) {
        String emailAddress = "feedback@mail.example";
        String emailSubject = "Feedback of status saver";
        String emailBody = "your query";

        // ACTION_SENDTO with a mailto: URI limits matching apps to mail handlers, and the subject
        // and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        emailIntent.setData(Uri.parse("mailto:" + emailAddress));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The chooser wraps the intent. ActivityNotFoundException covers the case where no app
            // can handle it.
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_LONG).show();
        }
    }
}
