/*
 * Holds one screen's views as public final fields: a toolbar, a chip group, a recycler view, a
 * swipe-refresh layout, a status text view, two linear layouts, two Material buttons, an image
 * button and an extended floating action button. The constructor receives them together with the
 * root coordinator layout, whose reference is not kept. Callers read the fields directly instead
 * of looking views up.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ListScreenBinding {
  public final LinearLayout adView;
  public final MaterialButton changeAc;
  public final ExtendedFloatingActionButton fab;
  public final ImageButton iconBtn;
  public final LinearLayout permissionContainer;
  public final MaterialToolbar toolbar;
  public final ChipGroup wChipGroup;
  public final TextView wNoViewStatus;
  /**
   * The recycler view and the status text view are separate fields, so showing one and hiding the
   * other is left to the caller.
   */
  public final RecyclerView wRecyclerViewMedia;
  public final SwipeRefreshLayout wStatusViewRefresh;
  public final MaterialButton whAccessBtn;


  /**
   * Several parameters share a type, such as adView and permissionContainer, or changeAc and
   * whAccessBtn. The compiler will not catch them passed in the wrong order, and arguments are
   * stored as given, null included.
   */
  public ListScreenBinding(CoordinatorLayout rootView,
                           LinearLayout adView,
                           MaterialButton changeAc,
                           ExtendedFloatingActionButton fab,
                           ImageButton iconBtn,
                          LinearLayout permissionContainer,
                          MaterialToolbar toolbar,
                          ChipGroup wChipGroup,
                          TextView wNoViewStatus,
                          RecyclerView wRecyclerViewMedia,
                          SwipeRefreshLayout wStatusViewRefresh,
                            MaterialButton whAccessBtn) {
    // The assignments follow the parameter order. A blank final field that is never assigned stops
    // compilation, so a new view needs a field, a parameter and an assignment together.
    this.adView = adView;
    this.changeAc = changeAc;
    this.fab = fab;
    this.iconBtn = iconBtn;
    this.permissionContainer = permissionContainer;
    this.toolbar = toolbar;
    this.wChipGroup = wChipGroup;
    this.wNoViewStatus = wNoViewStatus;
    this.wRecyclerViewMedia = wRecyclerViewMedia;
    this.wStatusViewRefresh = wStatusViewRefresh;
      // This is the last of eleven stores. Each field is set once and can't be replaced later, so
      // changing a view means building a new binding.
      this.whAccessBtn = whAccessBtn;
  }

}
