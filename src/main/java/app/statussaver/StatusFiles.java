/*
 * Static helpers for a status saver. They hold fixed source directory paths, save a status into
 * DCIM/status_saver, request storage permission, build a progress dialog, show centered toasts and
 * open a store page. saveStatus chooses by API level. On API 30 and above it inserts a MediaStore
 * row and streams the source URI into it. Below that it copies from the URI's file path into the
 * save directory and then starts a media scan.
 */
package app.statussaver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorraro.download.whatsapp.android11.R;

import alert.AlertBuilder;
import alert.AppAlertDialog;

import app.support.IoUtils;
import app.support.SupportUtils;

import fileutil.FileCopy;
import fileutil.StreamCopy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StatusFiles {

    /**
     * Each path is built once, at class load, from the external storage root. The Android11
     * variants point to folders under Android/media.
     */
    public static final File whatsAppStatusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");

    public static final File whatsAppStatusDirAndroid11 = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");

    public static final File businessStatusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp Business/Media/.Statuses");

    public static final File businessStatusDirAndroid11 = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");

    public static final File gbWhatsAppStatusDir = new File(Environment.getExternalStorageDirectory() + "/GBWhatsApp/Media/.Statuses");

    public static final File gbWhatsAppStatusDirAndroid11 = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses");

    public static final File facebookDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Facebook");

    /**
     * The market URI is tried first. If no app handles it, ActivityNotFoundException leads to the
     * web URL. A failure there propagates to the caller.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * fileName is the target file name, and a ".mp4" suffix picks the video collection over images.
     * Returns true only after the whole copy finishes. An IOException shows its message and
     * returns false.
     */
    public static boolean saveStatus(Context context, Uri uri, String fileName) {
        File saveDirectory = getSaveDirectory();
        boolean saved = false;
        // getSaveDirectory has already tried mkdirs. A failure here only shows a toast, and the
        // method carries on.
        if (!saveDirectory.exists() && !saveDirectory.mkdirs()) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        File file = new File(saveDirectory + File.separator + fileName);
        InputStream input = null;
        OutputStream output = null;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                // Android 11+: copy through MediaStore into DCIM/status_saver
                ContentValues contentValues = new ContentValues();
                // MediaStore files the new item by display name and relative path, which places it
                // in DCIM/status_saver.
                contentValues.put("_display_name", fileName);
                contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/status_saver");
                Uri collection;
                // For example, "clip.mp4" is stored as video/mp4 in the video collection.
                // "pic.jpg" gets image/jpeg from guessContentTypeFromName and goes into the image
                // collection.
                if (fileName.endsWith(".mp4")) {
                    contentValues.put("mime_type", "video/mp4");
                    collection = MediaStore.Video.Media.getContentUri("external_primary");
                } else {
                    contentValues.put("mime_type", java.net.URLConnection.guessContentTypeFromName(fileName));
                    collection = MediaStore.Images.Media.getContentUri("external_primary");
                }
                // insert returns the new row's URI, which is then opened as the output.
                Uri target = context.getContentResolver().insert(collection, contentValues);
                input = context.getContentResolver().openInputStream(uri);
                output = context.getContentResolver().openOutputStream(target);
                byte[] buffer = new byte[StreamCopy.bufferSize];
                // The loop copies until read returns -1. Only the count actually read is written,
                // so the last partial chunk is not padded.
                while (true) {
                    int read = input.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // These closes flush the copy on success. The finally block closes the streams
                // again, quietly.
                input.close();
                output.close();
            } else {
                // Below API 30 the URI's path is treated as a plain file path.
                FileCopy.copyFile(new File(uri.getPath()), file);
                // The copy is stamped with the save time.
                file.setLastModified(System.currentTimeMillis());
                // Scans the saved file so the gallery lists it.
                new FileMediaScanner(context, file);
            }
            showToast(context, "Download Successfully");
            saved = true;
            return true;
        } catch (IOException e) {
            // String concatenation turns a null exception message into the text "null".
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return saved;
        } finally {
            // A failed copy leaves the streams open; a finished one has closed them already.
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * The result of mkdirs is ignored, and the path is returned whether or not it exists.
     */
    public static File getSaveDirectory() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "status_saver");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        String[] strArr;
        // Nothing is requested when READ_EXTERNAL_STORAGE is already granted, which the check sees
        // as result 0.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE")) {
                boolean showRationale = false;
                // The rationale check runs only on API 23 and above and stays false below. Both
                // branches ask for the same read and write pair.
                if (Build.VERSION.SDK_INT >= 23) {
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE");
                }
                if (showRationale) {
                    strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                } else {
                    strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                ActivityCompat.requestPermissions(activity, strArr, requestCode);
                return;
            }
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * API level 30 is Android 11.
     */
    public static boolean isAndroid11OrAbove() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Inflates progress_bar and requires two child views. The result is a non-cancelable dialog
     * with a transparent window background.
     */
    public static AppAlertDialog buildProgressDialog(Activity activity) {
        AlertBuilder builder = new AlertBuilder(activity);
        View inflate = activity.getLayoutInflater().inflate(R.layout.progress_bar, null, false);
        // missingId tracks which check failed. It starts as progressBar and switches to textView2
        // once the first view is found, so the exception names the absent id.
        int missingId = R.id.progressBar;
        if (SupportUtils.findChildViewById(inflate, R.id.progressBar) != null) {
            missingId = R.id.textView2;
            if (SupportUtils.findChildViewById(inflate, R.id.textView2) != null) {
                builder.setView(inflate);
                builder.params.cancelable = false;
                AppAlertDialog progressDialog = builder.create();
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                return progressDialog;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * The toast is centered both ways, with zero offsets.
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
