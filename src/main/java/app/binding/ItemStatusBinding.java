package app.binding;

import android.view.View;

/**
 * The views of one item_status row: the card (as root and as the clickable card), the image, the
 * download button, the downloaded icon and the video indicator.
 */
public final class ItemStatusBinding {
    public final View root;
    public final View bannerImage;
    public final View card;
    public final View downloadButton;
    public final View downloadedImage;
    public final View videoIndicator;

    public ItemStatusBinding(View root, View bannerImage, View card, View downloadButton, View downloadedImage, View videoIndicator) {
        this.root = root;
        this.bannerImage = bannerImage;
        this.card = card;
        this.downloadButton = downloadButton;
        this.downloadedImage = downloadedImage;
        this.videoIndicator = videoIndicator;
    }
}
