/*
 * Feeds a list of StatusModel files to a RecyclerView, showing each one as a zoomable photo or a
 * looping video. onCreateViewHolder inflates the page and builds its binding, then
 * onBindViewHolder chooses which view to show from the MIME type guessed from the file name. Video
 * playback starts through VideoPreparedListener, which also stores the prepared player in
 * mediaPlayer, while VideoLoopListener restarts it at each end.
 */
package app.status.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.SupportUtils;

import bindings.SlidingImagesBinding;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.net.URLConnection;
import java.util.ArrayList;

public final class ImagesAdapter extends RecyclerAdapter {

    public final Context context;
    /**
     * Holds StatusModel items; this adapter reads it by index and size but never adds or removes
     * entries.
     */
    public final ArrayList mediaFiles;

    /**
     * Last player prepared for any bound page, set by VideoPreparedListener; null until a video
     * has been prepared.
     */
    public MediaPlayer mediaPlayer;

    public ImagesAdapter(Context context, ArrayList mediaFiles)
    {
        this.context = context;
        this.mediaFiles = mediaFiles;
    }

    @Override
    public final int getItemCount()
    {
        return mediaFiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position)
    {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        StatusModel model = (StatusModel) mediaFiles.get(position);
        String filePath = model.getFile_path();
        RequestManager requestManager = Glide.with(context);
        RequestBuilder requestBuilder = requestManager.load(filePath);

        SlidingImagesBinding binding = imageHolder.binding;
        // The file is loaded into the photo view even for videos, where that view is then hidden.
        requestBuilder.into((PhotoView) binding.photoView);

        String fileName = model.getFile_name();
        // Only the extension matters: 'clip.mp4' gives video/mp4 and takes the video branch, while
        // an unknown extension gives null and is shown as an image.
        String fileMime = URLConnection.guessContentTypeFromName(fileName);
        boolean isVideo = ((fileMime != null) && fileMime.startsWith("video"));

        // Both branches set both views' visibility because holders are recycled and may still
        // carry the other media type's state.
        if (isVideo) {
            binding.photoView.setVisibility(View.GONE);
            VideoView videoView = (VideoView) binding.videoView;
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(model.getFile_path());
            videoView.setOnPreparedListener(new VideoPreparedListener(imageHolder));
            videoView.setOnCompletionListener(new VideoLoopListener());
        } else {
            binding.videoView.setVisibility(View.GONE);
            binding.photoView.setVisibility(View.VISIBLE);
        }

        imageHolder.binding.videoView.setOnClickListener(new VideoTapListener(imageHolder));
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slidingimages_layout, parent, false);
        // vid always holds the id being looked up, so when a lookup fails the exception below
        // names that view; the three lookups run in order and stop at the first miss.
        int vid = R.id.im_fullVideoView;
        VideoView videoView = (VideoView) SupportUtils.findChildViewById(itemView, vid);
        if (videoView != null) {
            vid = R.id.im_fullViewImage;
            PhotoView fullViewImage = (PhotoView) SupportUtils.findChildViewById(itemView, vid);
            if (fullViewImage != null) {
                vid = R.id.play_pause_btn;
                ImageView playBtn = (ImageView) SupportUtils.findChildViewById(itemView, vid);
                if (playBtn != null) {
                    SlidingImagesBinding binding = new SlidingImagesBinding(
                            (RelativeLayout) itemView,
                            videoView,
                            fullViewImage,
                            playBtn
                    );
                    return new ImageViewHolder(this, binding);
                }
            }
        }
        String missingId = itemView.getResources().getResourceName(vid);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
