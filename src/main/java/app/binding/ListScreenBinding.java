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

/**
 * Holds a list screen's views. Each field is assigned once in the constructor and never changes
 * afterwards.
 */
public final class ListScreenBinding {
  public final LinearLayout container;
  public final MaterialButton retryButton;
  public final ExtendedFloatingActionButton fabAdd;
  public final ImageButton backButton;
  public final LinearLayout bottomBar;
  public final MaterialToolbar toolbar;
  public final ChipGroup filterChips;
  public final TextView emptyText;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public final MaterialButton actionButton;
  // The same views under the names that MainActivity and its helpers read them by.
  public final LinearLayout adView;
  public final MaterialButton changeAc;
  public final ExtendedFloatingActionButton fab;
  public final ImageButton iconBtn;
  public final LinearLayout permissionContainer;
  public final ChipGroup wChipGroup;
  public final TextView wNoViewStatus;
  public final RecyclerView wRecyclerViewMedia;
  public final SwipeRefreshLayout wStatusViewRefresh;
  public final MaterialButton whAccessBtn;


  /**
   * Several parameters share a type, such as container and bottomBar, or retryButton and
   * actionButton. The compiler will not catch them passed in the wrong order, and arguments are
   * stored as given, null included.
   */
  public ListScreenBinding(CoordinatorLayout rootView,
                           LinearLayout container,
                           MaterialButton retryButton,
                           ExtendedFloatingActionButton fabAdd,
                           ImageButton backButton,
                          LinearLayout bottomBar,
                          MaterialToolbar toolbar,
                          ChipGroup filterChips,
                          TextView emptyText,
                          RecyclerView recyclerView,
                          SwipeRefreshLayout refreshLayout,
                            MaterialButton actionButton) {
    this.container = container;
    this.retryButton = retryButton;
    this.fabAdd = fabAdd;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
    this.filterChips = filterChips;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
      this.actionButton = actionButton;
    this.adView = container;
    this.changeAc = retryButton;
    this.fab = fabAdd;
    this.iconBtn = backButton;
    this.permissionContainer = bottomBar;
    this.wChipGroup = filterChips;
    this.wNoViewStatus = emptyText;
    this.wRecyclerViewMedia = recyclerView;
    this.wStatusViewRefresh = refreshLayout;
    this.whAccessBtn = actionButton;
  }

}
