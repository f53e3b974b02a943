package app.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ItemStatusSaveBinding {
  public final ViewGroup root;
  public final View deleteButton;
  public final View bannerImage;
  public final ViewGroup card;
  public final View videoIndicator;


  /**
   * deleteButton, bannerImage and videoIndicator are all View, so argument order alone decides
   * which field each one lands in.
   */
  public ItemStatusSaveBinding(ViewGroup root, View deleteButton,
                          View bannerImage,
                          ViewGroup card,
                          View videoIndicator) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.bannerImage = bannerImage;
    this.card = card;
    this.videoIndicator = videoIndicator;
  }

}
