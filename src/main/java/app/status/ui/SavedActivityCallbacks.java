/*
 * Both callbacks act only on the SavedActivity passed in, reading its statusList, adapter and
 * selectedPosition fields rather than keeping state of their own.
 */
package app.status.ui;

import android.app.Activity;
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
        ActivityResult activityResult = (ActivityResult) result;
        SavedActivity activity = this.activity;
        // Any other result than RESULT_OK, such as the user declining the delete, leaves the list
        // untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
            // selectedPosition must be set by the activity before the request is launched; it
            // indexes both the list removal and the adapter notification, which stay in that order
            // so the counts agree.
            activity.statusList.remove(activity.selectedPosition);
            RecyclerAdapter adapter = activity.adapter;
            adapter.notifyItemRangeRemoved(activity.selectedPosition, 1);
        }
    }

    @Override
    public final void onRefresh()
    {
        SavedActivity activity = this.activity;
        activity.refreshStatuses();
        ((SwipeRefreshLayout) activity.binding.swipeRefreshLayout).setRefreshing(false);
    }

}
