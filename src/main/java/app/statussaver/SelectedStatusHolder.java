package app.statussaver;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the full-screen viewer shows: the list it pages and the status it opens at.
 */
public abstract class SelectedStatusHolder {
    public static StatusModel current;
    public static final ArrayList<StatusModel> statuses = new ArrayList<>();

    /** The files saved so far. */
    public static ArrayList<File> getSavedFiles() {
        File[] files = StatusFiles.getSaveDirectory().listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
