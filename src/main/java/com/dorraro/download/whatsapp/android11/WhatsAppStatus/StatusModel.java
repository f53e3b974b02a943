package com.dorraro.download.whatsapp.android11.WhatsAppStatus;

import android.net.Uri;

/**
 * One status or saved file: its path (or URI string), its file name and its URI.
 */
public final class StatusModel {
    private final String file_path;
    private final String file_name;
    private final Uri fileUri;

    public StatusModel(String filePath, String fileName, Uri fileUri) {
        this.file_path = filePath;
        this.file_name = fileName;
        this.fileUri = fileUri;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public Uri getFileUri() {
        return fileUri;
    }
}
