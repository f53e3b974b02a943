package app.status.support;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Shrinks MainActivity's saved button while the list scrolls down and extends it on the way up.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public FabScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            activity.binding.fab.shrink();
        } else if (dy < 0) {
            activity.binding.fab.extend();
        }
    }
}
