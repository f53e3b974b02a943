package b1;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Shrinks MainActivity's saved button while the list scrolls down and extends it on the way up.
 */
public final class r_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final MainActivity activity;

    public r_2(int kind, MainActivity activity) {
        this.kind = kind;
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
