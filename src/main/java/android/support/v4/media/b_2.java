/*
 * A single Parcelable.Creator serves many unrelated types, and the int field a, fixed at
 * construction, selects which one it rebuilds. Codes 0 to 28 each name one type, and any other
 * value falls to the g_2 default. createFromParcel and newArray switch on the same code, so both
 * must agree on the type for every value. Most cases pass the Parcel to the target's own Parcel
 * constructor. A few decode inline: case 1 converts a platform MediaDescription, case 11 reads an
 * IntentSender record, and cases 23 and 24 walk a tagged field layout.
 */
package android.support.v4.media;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.activity.result.i_2;
import androidx.appcompat.widget.t0_2;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.q;
import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.timepicker.g_2;

import persist.PersistedState;

import restore.RestoredState;

import saved.SavedRecord;
import saved.SavedSnapshot;
import saved.SavedState;

import state.SavedParcel;

import status.StatusResult;

import util.Utils;

/**
 * Each instance stays tied to one type for its whole life, so every parcelable type needs its own
 * instance, built with its code.
 */
public final class b_2 implements Parcelable.Creator {
    /**
     * This is the type code read by both switch statements. Values outside 0 to 28, including
     * negatives, select the g_2 branch.
     */
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // str and statusCode are declared here so the two tag-walking cases can share them. They
        // are locals, so every call starts them at null and 0.
        String str = null;
        int statusCode = 0;
        switch (this.a) {
            case 0:
                return new MediaBrowserCompat$MediaItem(in);
            case 1:
                // Case 1 decodes the platform object first. A null result returns null instead of
                // an empty MediaDescriptionCompat.
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(in);
                if (createFromParcel == null) {
                    return null;
                }
                MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                String mediaId = mediaDescription.getMediaId();
                CharSequence title = mediaDescription.getTitle();
                CharSequence subtitle = mediaDescription.getSubtitle();
                CharSequence description = mediaDescription.getDescription();
                Bitmap iconBitmap = mediaDescription.getIconBitmap();
                Uri iconUri = mediaDescription.getIconUri();
                Bundle extras = mediaDescription.getExtras();
                Uri mediaUri = null;
                if (extras != null) {
                    // The bundle gets the class loader of AppPreferences before a Parcelable is
                    // read out of it.
                    extras.setClassLoader(app.status.support.AppPreferences.class.getClassLoader());
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                }
                if (mediaUri != null) {
                    // A media URI found in extras was stored there next to the caller's keys. When
                    // the bundle holds exactly that URI and the null-bundle flag (size 2), extras
                    // becomes null. Otherwise both helper keys are removed. For example,
                    // {MEDIA_URI, NULL_BUNDLE_FLAG} gives null, while {MEDIA_URI, "k"} gives
                    // {"k"}.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // With no URI in extras, API 23 and above read it from the description itself.
                // Older releases leave it null.
                if (mediaUri == null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        mediaUri = mediaDescription.getMediaUri();
                    } else {
                        mediaUri = null;
                    }
                }
                MediaDescriptionCompat obj = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, mediaUri);
                // The decoded platform object is kept on the result alongside the fields copied
                // from it.
                obj.i = createFromParcel;
                return obj;
            case 2:
                return new MediaMetadataCompat(in);
            case 3:
                // The rating style int comes first and the float value second. This must match the
                // order the writer used.
                int ratingStyle = in.readInt();
                float ratingValue = in.readFloat();
                return new RatingCompat(ratingStyle, ratingValue);
            case 4:
                return new MediaSessionCompat$QueueItem(in);
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper(in);
            case 6:
                // The token is read with a null class loader and then wrapped as it is.
                Parcelable token = in.readParcelable(null);
                return new MediaSessionCompat$Token(token);
            case 7:
                return new ParcelableVolumeInfo(in);
            case 8:
                return new PlaybackStateCompat(in);
            case 9:
                return new SavedParcel(in);
            case 10:
                return new androidx.activity.result.a_2(in);
            case 11:
                // The IntentSender must be present, because checkNotNull rejects null. The Intent
                // may be null. The two ints follow in a fixed order.
                Utils.checkNotNullParameter(in, "inParcel");
                Parcelable readParcelable = in.readParcelable(IntentSender.class.getClassLoader());
                Utils.checkNotNull(readParcelable);
                IntentSender intentSender = (IntentSender) readParcelable;
                Intent intent = (Intent) in.readParcelable(Intent.class.getClassLoader());
                int readInt2 = in.readInt();
                int readInt3 = in.readInt();
                return new i_2(intentSender, intent, readInt2, readInt3);
            case 12:
                return new t0_2(in);
            case 13:
                return new PersistedState(in);
            case 14:
                return new androidx.fragment.app.b_2(in);
            case 15:
                return new i0_2(in);
            case 16:
                return new m0_2(in);
            case 17:
                return new p0_2(in);
            case 18:
                return new SavedState(in);
            case 19:
                return new SavedRecord(in);
            case 20:
                return new SavedSnapshot(in);
            case 21:
                return new ParcelImpl(in);
            case 22:
                return new WrappedParcelable(in);
            case 23:
                // The tagged layout starts here. validateObjectHeader returns the offset where
                // this object ends. Each field then begins with an int header that says which
                // field it is and how large it is. Fields may appear in any order, and any field
                // that is absent keeps its default.
                int statusEnd = Utils.validateObjectHeader(in);
                str = null;
                PendingIntent pendingIntent = null;
                StatusResult statusResult = null;
                int versionCode = 0;
                while (in.dataPosition() < statusEnd) {
                    int header = in.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field id. For
                    // example, header 0x00100001 gives id 1.
                    switch ((char) header) {
                        case 1:
                            statusCode = Utils.readInt(in, header);
                            break;
                        case 2:
                            int stringSize = Utils.readSize(in, header);
                            int dataPosition = in.dataPosition();
                            // A size of 0 encodes a null string. Otherwise, after readString the
                            // position is reset to the field start plus its size, so any padding
                            // after the string is skipped.
                            if (stringSize != 0) {
                                str = in.readString();
                                in.setDataPosition(dataPosition + stringSize);
                                break;
                            } else {
                                str = null;
                                break;
                            }
                        case 3:
                            pendingIntent = (PendingIntent) Utils.createParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            statusResult = (StatusResult) Utils.createParcelable(in, header, StatusResult.CREATOR);
                            break;
                        case 1000:
                            versionCode = Utils.readInt(in, header);
                            break;
                        default:
                            // Unknown ids are skipped by their size, so fields this reader does
                            // not know about are tolerated.
                            int skipSize = Utils.readSize(in, header);
                            in.setDataPosition(in.dataPosition() + skipSize);
                            break;
                    }
                }
                // The walk must land exactly on the end offset. Overshooting means a field claimed
                // bytes past the object, and the method throws q.
                if (in.dataPosition() == statusEnd) {
                    // versionCode comes from id 1000 and is 0 when that field is absent.
                    return new Status(versionCode, statusCode, str, pendingIntent, statusResult);
                }
                throw new q(a_2.g("Overread allowed size end=", statusEnd), in);
            case 24:
                // This uses the same tagged layout as case 23. Ids 1 and 2 are ints, 3 is a
                // PendingIntent and 4 is a string. The constructor takes them in that same order.
                int resultEnd = Utils.validateObjectHeader(in);
                str = null;
                PendingIntent pendingIntent2 = null;
                int firstValue = 0;
                int secondValue = 0;
                while (in.dataPosition() < resultEnd) {
                    int header2 = in.readInt();
                    switch ((char) header2) {
                        case 1:
                            firstValue = Utils.readInt(in, header2);
                            break;
                        case 2:
                            secondValue = Utils.readInt(in, header2);
                            break;
                        case 3:
                            pendingIntent2 = (PendingIntent) Utils.createParcelable(in, header2, PendingIntent.CREATOR);
                            break;
                        case 4:
                            int stringSize2 = Utils.readSize(in, header2);
                            int dataPosition2 = in.dataPosition();
                            if (stringSize2 != 0) {
                                str = in.readString();
                                in.setDataPosition(dataPosition2 + stringSize2);
                                break;
                            } else {
                                str = null;
                                break;
                            }
                        default:
                            int skipSize2 = Utils.readSize(in, header2);
                            in.setDataPosition(in.dataPosition() + skipSize2);
                            break;
                    }
                }
                if (in.dataPosition() == resultEnd) {
                    return new StatusResult(firstValue, secondValue, pendingIntent2, str);
                }
                throw new q(a_2.g("Overread allowed size end=", resultEnd), in);
            case 25:
                return new RestoredState(in);
            case 26:
                // The three o_2 values and the b_2 value are read in stream order. The third o_2
                // is passed after bounds, as the constructor's fourth argument.
                o_2 first = (o_2) in.readParcelable(o_2.class.getClassLoader());
                o_2 second = (o_2) in.readParcelable(o_2.class.getClassLoader());
                o_2 third = (o_2) in.readParcelable(o_2.class.getClassLoader());
                com.google.android.material.datepicker.b_2 bounds = (com.google.android.material.datepicker.b_2) in.readParcelable(com.google.android.material.datepicker.b_2.class.getClassLoader());
                int intValue = in.readInt();
                return new com.google.android.material.datepicker.c_2(first, second, bounds, third, intValue);
            case 27:
                // Case 27 reads a single long.
                return new com.google.android.material.datepicker.d_2(in.readLong());
            case 28:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument to o_2.a.
                return o_2.a(in.readInt(), in.readInt());
            default:
                return new g_2(in);
        }
    }

    /**
     * Each case returns an array of the same type that createFromParcel builds for that code. This
     * lets the framework store the decoded objects in it.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.a) {
            case 0:
                return new MediaBrowserCompat$MediaItem[size];
            case 1:
                return new MediaDescriptionCompat[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new RatingCompat[size];
            case 4:
                return new MediaSessionCompat$QueueItem[size];
            case 5:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 6:
                return new MediaSessionCompat$Token[size];
            case 7:
                return new ParcelableVolumeInfo[size];
            case 8:
                return new PlaybackStateCompat[size];
            case 9:
                return new SavedParcel[size];
            case 10:
                return new androidx.activity.result.a_2[size];
            case 11:
                return new i_2[size];
            case 12:
                return new t0_2[size];
            case 13:
                return new PersistedState[size];
            case 14:
                return new androidx.fragment.app.b_2[size];
            case 15:
                return new i0_2[size];
            case 16:
                return new m0_2[size];
            case 17:
                return new p0_2[size];
            case 18:
                return new SavedState[size];
            case 19:
                return new SavedRecord[size];
            case 20:
                return new SavedSnapshot[size];
            case 21:
                return new ParcelImpl[size];
            case 22:
                return new WrappedParcelable[size];
            case 23:
                return new Status[size];
            case 24:
                return new StatusResult[size];
            case 25:
                return new RestoredState[size];
            case 26:
                return new com.google.android.material.datepicker.c_2[size];
            case 27:
                return new com.google.android.material.datepicker.d_2[size];
            case 28:
                return new o_2[size];
            default:
                return new g_2[size];
        }
    }
}
