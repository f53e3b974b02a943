package app.status.ui;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recycler.RecyclerAdapter;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

// Handles the delete request result and swipe-to-refresh of SavedActivity
public final class SavedActivityCallbacks
        implements
        ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener
{
    public final SavedActivity activity;

    public SavedActivityCallbacks(SavedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result)
    {
        ActivityResult result_casted = (ActivityResult) result;
        SavedActivity activity2 = this.activity;
        // -1 is Activity.RESULT_OK. Any other result, such as the user declining the delete,
        // leaves the list untouched.
        if (result_casted.getResultCode() == -1) {
            Toast.makeText(activity2, "Delete Successfully", Toast.LENGTH_SHORT).show();
            // selectedPosition must still point at the deleted row when the result arrives. The
            // row is removed before notifying so the adapter sees the new size.
            activity2.statusList.remove(activity2.selectedPosition);
            RecyclerAdapter r0 = activity2.adapter;
            r0.notifyItemRangeRemoved(activity2.selectedPosition, 1);
        }
    }

    @Override
    public final void onRefresh()
    {
        SavedActivity activity2 = this.activity;
        // The refresh spinner is turned off as soon as refreshStatuses returns.
        activity2.refreshStatuses();
        ((SwipeRefreshLayout) activity2.binding.swipeRefreshLayout).setRefreshing(false);
    }

}
