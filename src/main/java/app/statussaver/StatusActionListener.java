/*
 * Receives click and long-click events for StatusModel items; long clicks return a boolean.
 */
package app.statussaver;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

public interface StatusActionListener {
    void onStatusClick(StatusModel modal);

    boolean onStatusLongClick(StatusModel modal);
}
