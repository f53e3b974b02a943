package app.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ContainerBinding {
  public final ViewGroup rootGroup;
  public final View topView;
  public final View bottomView;
  public final ViewGroup contentGroup;
  public final View overlayView;


  /**
   * topView, bottomView and overlayView are all View, so argument order alone decides which field
   * each one lands in.
   */
  public ContainerBinding(ViewGroup rootGroup, View topView,
                          View bottomView,
                          ViewGroup contentGroup,
                          View overlayView) {
    this.rootGroup = rootGroup;
    this.topView = topView;
    this.bottomView = bottomView;
    this.contentGroup = contentGroup;
    this.overlayView = overlayView;
  }

}
