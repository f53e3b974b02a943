/*
 * Feeds a RecyclerView with status items from a shared list, in one of two layouts fixed by
 * viewType. Type 0 is for saved items with a delete button; any other value is for statuses with a
 * download button and a saved mark. Binding loads each thumbnail with Glide and wires clicks back
 * to the StatusActionListener through ModelClickListener or StatusClickListener. updateItems
 * computes the difference between the current and new lists, matching items by file path. It sends
 * the resulting remove, insert, move and change events to the adapter, then refills the same list
 * object.
 */
package app.status.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStatusSaveBinding;
import app.binding.ItemStatusBinding;
import app.diff.ListPair;
import app.listener.ModelClickListener;
import app.recycler.DiffOutcome;
import app.recycler.DiffRange;
import app.recycler.DiffSnake;
import app.recycler.PendingUpdate;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusActionListener;
import app.support.SupportUtils;

import com.bumptech.glide.Glide;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public final class StatusAdapter extends RecyclerAdapter {
    /**
     * The list the adapter reads; updateItems clears and refills this same object instead of
     * replacing it, so anyone holding it sees the new contents.
     */
    public final ArrayList items;
    public final StatusActionListener listener;
    /**
     * Fixed at construction; every method switches on it, so holder creation, binding and counting
     * all agree on one layout.
     */
    public final int viewType;

    public StatusAdapter(ArrayList items, StatusActionListener listener, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // Each branch inflates without attaching, then looks up every required child in turn;
        // missingId always holds the ID being looked up, so the exception names the first missing
        // view.
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
                View root = inflater.inflate(R.layout.item_status_save, recyclerView, false);
                int missingId = R.id.delete_btn;
                ImageView deleteButton = (ImageView) SupportUtils.findChildViewById(root, R.id.delete_btn);
                if (deleteButton != null) {
                    missingId = R.id.save_bannerImage;
                    ImageView bannerImage = (ImageView) SupportUtils.findChildViewById(root, R.id.save_bannerImage);
                    if (bannerImage != null) {
                        MaterialCardView cardView = (MaterialCardView) root;
                        missingId = R.id.save_video_indicator_image;
                        ImageView videoIndicator = (ImageView) SupportUtils.findChildViewById(root, R.id.save_video_indicator_image);
                        if (videoIndicator != null) {
                            // The root card is passed twice, as the binding's root and as its card
                            // field.
                            return new CardViewHolder(this, new ItemStatusSaveBinding(cardView, deleteButton, bannerImage, cardView, videoIndicator));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
                View root = inflater.inflate(R.layout.item_status, recyclerView, false);
                int missingId = R.id.bannerImage;
                ImageView bannerImage = (ImageView) SupportUtils.findChildViewById(root, R.id.bannerImage);
                if (bannerImage != null) {
                    MaterialCardView cardView = (MaterialCardView) root;
                    missingId = R.id.item_download_btn;
                    ImageView downloadButton = (ImageView) SupportUtils.findChildViewById(root, R.id.item_download_btn);
                    if (downloadButton != null) {
                        missingId = R.id.item_downloaded;
                        ImageView downloadedImage = (ImageView) SupportUtils.findChildViewById(root, R.id.item_downloaded);
                        if (downloadedImage != null) {
                            missingId = R.id.video_indicator_image;
                            ImageView videoIndicator = (ImageView) SupportUtils.findChildViewById(root, R.id.video_indicator_image);
                            if (videoIndicator != null) {
                                return new StatusViewHolder(this, new ItemStatusBinding(cardView, bannerImage, cardView, downloadButton, downloadedImage, videoIndicator));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                StatusModel statusModel = (StatusModel) this.items.get(position);
                ItemStatusSaveBinding itemBinding = cardViewHolder.binding;
                // The indicator shows only when the text from the last dot on is exactly .mp4:
                // clip.mp4 shows it, while photo.jpg and clip.MP4 do not.
                itemBinding.videoIndicator.setVisibility(statusModel.getFile_name().substring(statusModel.getFile_name().lastIndexOf(".")).equals(".mp4") ? View.VISIBLE : View.GONE);
                // The card click goes through ModelClickListener with the holder and action 2,
                // while the delete button below passes the adapter and action 1.
                itemBinding.root.setOnClickListener(new ModelClickListener(cardViewHolder, 2, statusModel));
                try {
                    RequestManager requestManager = Glide.with(cardViewHolder.itemView.getContext());
                    String filePath = statusModel.getFile_path();
                    requestManager.load(filePath).into((ImageView) itemBinding.bannerImage);
                } catch (Exception ignored) {
                }
                itemBinding.deleteButton.setOnClickListener(new ModelClickListener(this, 1, statusModel));
                return;
            }
            default: {
                StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
                StatusModel statusModel = (StatusModel) this.items.get(position);
                String filePath = statusModel.getFile_path();
                // The type is guessed from the name alone: status.mp4 gives video/mp4 and shows
                // the indicator, while an unknown extension gives null and hides it.
                String contentType = URLConnection.guessContentTypeFromName(filePath);
                ItemStatusBinding binding = statusViewHolder.binding;
                if (contentType == null || !contentType.startsWith("video")) {
                    binding.videoIndicator.setVisibility(View.GONE);
                } else {
                    binding.videoIndicator.setVisibility(View.VISIBLE);
                }
                StatusClickListener statusClickListener = new StatusClickListener(statusViewHolder, statusModel, 0);
                MaterialCardView cardView = (MaterialCardView) binding.root;
                cardView.setOnClickListener(statusClickListener);
                ImageView downloadButton = (ImageView) binding.downloadButton;
                downloadButton.setOnClickListener(new StatusClickListener(statusViewHolder, statusModel, 1));
                try {
                    RequestManager requestManager = Glide.with(statusViewHolder.itemView.getContext());
                    // This layout loads the thumbnail from the model's Uri, while the saved layout
                    // loads it from the file path.
                    Uri fileUri = ((StatusModel) this.items.get(position)).getFileUri();
                    requestManager.load(fileUri).into((ImageView) binding.bannerImage);
                } catch (Exception ignored) {
                }
                // An item counts as saved when any saved file has the same name; only names are
                // compared, so a same-named file elsewhere also matches.
                ArrayList savedFiles = SelectedStatusHolder.getSavedFiles();
                boolean saved = false;
                for (int index = 0; index < savedFiles.size(); index++) {
                    if (((File) savedFiles.get(index)).getName().equals(((StatusModel) this.items.get(position)).getFile_name())) {
                        saved = true;
                    }
                }
                ImageView downloadedImage = (ImageView) binding.downloadedImage;
                // Exactly one of the two views ends up visible: saved shows the mark and hides the
                // button, unsaved does the reverse, and both are set on every bind because holders
                // are recycled.
                ImageView hiddenView = downloadButton;
                if (saved) {
                    downloadedImage.setVisibility(View.VISIBLE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    hiddenView = downloadedImage;
                }
                hiddenView.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0: {
                // Both layouts count the whole list.
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    /** Two items are the same item when they name the same file; DiffOutcome compares their contents. */
    private static boolean sameFile(Object oldItem, Object newItem) {
        return ((StatusModel) oldItem).getFile_path().equals(((StatusModel) newItem).getFile_path());
    }

    /**
     * Works in two phases. First, a divide-and-conquer search collects runs of matching items
     * (snakes), matched by file path. Then a walk from the end of both lists turns the gaps
     * between those runs into adapter notifications.
     */
    public void updateItems(ArrayList newItems) {
        ArrayList oldItems = this.items;
        ListPair listPair = new ListPair(oldItems, newItems);
        ArrayList oldList = (ArrayList) listPair.oldList;
        // A null list counts as empty.
        int oldSize = oldList != null ? oldList.size() : 0;
        ArrayList newList = (ArrayList) listPair.newList;
        int newSize = newList != null ? newList.size() : 0;
        ArrayList diagonals = new ArrayList();
        ArrayList stack = new ArrayList();
        // The stack holds unsolved sub-ranges, starting with both whole lists; each pass pops one,
        // finds its middle snake and pushes the parts before and after it.
        stack.add(new DiffRange(oldSize, newSize));
        // Diagonal k = x - y spans about plus or minus (oldSize + newSize), so the arrays indexed
        // by max + k need twice that: for 3 old and 2 new items, max = 1 + 5 = 6 and each array
        // holds 12 entries.
        int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int arraySize = max * 2;
        int[] forward = new int[arraySize];
        int[] backward = new int[arraySize];
        // Ranges that yield no snake are kept here and reused as later left halves, saving
        // allocations.
        ArrayList recycledRanges = new ArrayList();
        while (!stack.isEmpty()) {
            DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            int oldStart = range.oldStart;
            int oldEnd = range.oldEnd;
            int newStart = range.newStart;
            int newEnd = range.newEnd;
            int oldLength = oldEnd - oldStart;
            int newLength = newEnd - newStart;
            DiffSnake snake;
            findSnake:
            {
                // A range that is empty on either side has no snake; its items come out as pure
                // inserts or removes.
                if (oldLength >= 1 && newLength >= 1) {
                    // delta is the diagonal where the backward search starts, and its parity
                    // decides which direction can detect the meeting.
                    int delta = oldLength - newLength;
                    int dLimit = (oldLength + newLength + 1) / 2;
                    // Only diagonals within dLimit of the centre are reset, forward x to 0 and
                    // backward x to oldLength shifted by delta; with oldLength 3 and newLength 2,
                    // dLimit is 3 and forward is cleared at indexes 2 to 9.
                    int fillStart = max - dLimit - 1;
                    int fillEnd = max + dLimit + 1;
                    Arrays.fill(forward, fillStart, fillEnd, 0);
                    Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                    // With odd delta, the two paths can only be seen to meet after a forward step;
                    // with even delta, after a backward step.
                    boolean checkInForward = delta % 2 != 0;
                    int step = 0;
                    search:
                    while (step <= dLimit) {
                        int minusStep = -step;
                        int k = minusStep;
                        boolean reverse;
                        while (true) {
                            if (k <= step) {
                                int x;
                                boolean removal;
                                // The outermost diagonals have only one neighbour; otherwise the
                                // path extends whichever neighbour reached further, taking k + 1
                                // as an insertion (x unchanged) or k - 1 as a removal (x + 1).
                                if (k != minusStep) {
                                    if (k != step) {
                                        int center = max + k;
                                        if (forward[center - 1] < forward[center + 1]) {
                                            x = forward[max + k + 1];
                                            removal = false;
                                        } else {
                                            x = forward[max + k - 1] + 1;
                                            removal = true;
                                        }
                                    } else {
                                        x = forward[max + k - 1] + 1;
                                        removal = true;
                                    }
                                } else {
                                    x = forward[max + k + 1];
                                    removal = false;
                                }
                                int y = x - k;
                                // slide along the diagonal while both sides name the same file
                                for (; x < oldLength && y < newLength && sameFile(oldList.get(oldStart + x), newList.get(newStart + y)); x++, y++) {
                                }
                                int index = max + k;
                                forward[index] = x;
                                // The paths meet on this diagonal once the forward x reaches the
                                // backward x; the run between them becomes the snake, in
                                // coordinates relative to the range start.
                                if (checkInForward && k >= delta - step + 1 && k <= delta + step - 1) {
                                    int backwardX = backward[index];
                                    if (x >= backwardX) {
                                        snake = new DiffSnake();
                                        snake.x = backwardX;
                                        snake.y = backwardX - k;
                                        snake.size = x - backwardX;
                                        snake.removal = removal;
                                        reverse = false;
                                        break;
                                    }
                                }
                                k += 2;
                                continue;
                            }
                            int backK = minusStep;
                            while (true) {
                                if (backK <= step) {
                                    int kPlusDelta = backK + delta;
                                    int x;
                                    boolean removal;
                                    // Mirrors the forward step on diagonal backK + delta, moving
                                    // toward the range start: it extends the neighbour with the
                                    // smaller x, counting k + 1 minus one as a removal and k - 1
                                    // as an insertion.
                                    if (kPlusDelta != step + delta) {
                                        if (kPlusDelta != minusStep + delta) {
                                            int center = max + kPlusDelta;
                                            if (backward[center - 1] < backward[center + 1]) {
                                                x = backward[max + kPlusDelta - 1];
                                                removal = false;
                                            } else {
                                                x = backward[max + kPlusDelta + 1] - 1;
                                                removal = true;
                                            }
                                        } else {
                                            x = backward[max + kPlusDelta + 1] - 1;
                                            removal = true;
                                        }
                                    } else {
                                        x = backward[max + kPlusDelta - 1];
                                        removal = false;
                                    }
                                    int y = x - kPlusDelta;
                                    // slide back along the diagonal while both sides name the same file
                                    for (; x > 0 && y > 0 && sameFile(oldList.get(oldStart + x - 1), newList.get(newStart + y - 1)); x--, y--) {
                                    }
                                    int index = max + kPlusDelta;
                                    backward[index] = x;
                                    if (!checkInForward && kPlusDelta >= minusStep && kPlusDelta <= step) {
                                        int forwardX = forward[index];
                                        if (forwardX >= x) {
                                            snake = new DiffSnake();
                                            snake.x = x;
                                            snake.y = x - kPlusDelta;
                                            snake.size = forwardX - x;
                                            snake.removal = removal;
                                            reverse = true;
                                            break;
                                        }
                                    }
                                    backK += 2;
                                    continue;
                                }
                                // No meeting at this edit count, so one more edit is tried in each
                                // direction.
                                step++;
                                continue search;
                            }
                            break;
                        }
                        snake.reverse = reverse;
                        break findSnake;
                    }
                    // Reached when the search uses up dLimit steps without the two paths meeting.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                snake = null;
            }
            if (snake != null) {
                // Zero-length snakes still split the range but are not recorded as matches.
                if (snake.size > 0) {
                    diagonals.add(snake);
                }
                // Snake coordinates are made absolute before the range is split.
                snake.x += range.oldStart;
                snake.y += range.newStart;
                DiffRange left;
                if (recycledRanges.isEmpty()) {
                    left = new DiffRange();
                } else {
                    left = (DiffRange) recycledRanges.remove(recycledRanges.size() - 1);
                }
                left.oldStart = range.oldStart;
                left.newStart = range.newStart;
                int leftNewEnd;
                // The left half ends where the snake starts; for a forward snake, the edit step
                // leading into it is left out, on the old side for a removal and on the new side
                // for an insertion.
                if (snake.reverse) {
                    left.oldEnd = snake.x;
                    leftNewEnd = snake.y;
                } else if (!snake.removal) {
                    left.oldEnd = snake.x;
                    leftNewEnd = snake.y - 1;
                } else {
                    left.oldEnd = snake.x - 1;
                    leftNewEnd = snake.y;
                }
                left.newEnd = leftNewEnd;
                stack.add(left);
                int rightNewStart;
                // The popped range is reused as the right half, starting after the snake; for a
                // backward snake, the edit step following it is skipped the same way.
                if (snake.reverse) {
                    if (!snake.removal) {
                        range.oldStart = snake.x + snake.size;
                        rightNewStart = snake.y + snake.size + 1;
                    } else {
                        range.oldStart = snake.x + snake.size + 1;
                        rightNewStart = snake.y + snake.size;
                    }
                } else {
                    range.oldStart = snake.x + snake.size;
                    rightNewStart = snake.y + snake.size;
                }
                range.newStart = rightNewStart;
                stack.add(range);
            } else {
                recycledRanges.add(range);
            }
        }
        // The snakes are ordered with SupportUtils.diagonalComparator; DiffOutcome then supplies
        // the list sizes and per-item status arrays read below.
        Collections.sort(diagonals, SupportUtils.diagonalComparator);
        DiffOutcome diffOutcome = new DiffOutcome(listPair, diagonals, forward, backward);
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this);
        // Events pass through a batching callback that merges adjacent events of the same kind
        // before they reach the adapter; dispatchLastEvent at the end flushes the one still held.
        BatchingListUpdateCallback batchedCallback = (Object) adapterCallback instanceof BatchingListUpdateCallback ? (BatchingListUpdateCallback) (Object) adapterCallback : new BatchingListUpdateCallback(adapterCallback);
        ArrayList pendingUpdates = new ArrayList();
        int currentOldSize = diffOutcome.oldListSize;
        int currentNewSize = diffOutcome.newListSize;
        // Walking the snakes from last to first means every event touches positions after the
        // current snake, so earlier old positions stay valid; currentOldSize and currentNewSize
        // bound the gap after each snake.
        for (int index = diagonals.size() - 1; index >= 0; index--) {
            DiffSnake diagonal = (DiffSnake) diagonals.get(index);
            int size = diagonal.size;
            int endX = diagonal.x + size;
            int endY = diagonal.y + size;
            int[] oldStatuses = diffOutcome.oldItemStatuses;
            boolean detectMoves = diffOutcome.detectMoves;
            if (endX < currentOldSize) {
                // Old items from the snake's end to currentOldSize are removed; a snake ending at
                // 2 with currentOldSize 5 covers old positions 2 to 4, visited from 4 down.
                int removedCount = currentOldSize - endX;
                if (detectMoves) {
                    for (int offset = removedCount - 1; offset >= 0; offset--) {
                        int oldPosition = endX + offset;
                        int status = oldStatuses[oldPosition];
                        // The low five bits of a status choose the event, and status >> 5 is the
                        // position handed to findPendingUpdate for moves.
                        int flag = status & 31;
                        // 0 is a plain removal, so every pending position shifts down by one to
                        // track the list.
                        if (flag == 0) {
                            batchedCallback.onRemoved(oldPosition, 1);
                            Iterator iterator = pendingUpdates.iterator();
                            while (iterator.hasNext()) {
                                ((PendingUpdate) iterator.next()).currentPosition--;
                            }
                        } else if (flag == 4 || flag == 8) {
                            // 4 and 8 move the item to its pending partner's current position; 4
                            // also reports a change where it lands.
                            PendingUpdate pendingUpdate = DiffOutcome.findPendingUpdate(pendingUpdates, status >> 5, false);
                            batchedCallback.onMoved(oldPosition, pendingUpdate.currentPosition - 1);
                            if (flag == 4) {
                                batchedCallback.onChanged(pendingUpdate.currentPosition - 1, 1, null);
                            }
                        } else if (flag == 16) {
                            // 16 records the item as pending until its partner on the new side is
                            // visited.
                            pendingUpdates.add(new PendingUpdate(oldPosition, oldPosition, true));
                        } else {
                            throw new IllegalStateException("unknown flag for pos " + oldPosition + " " + Long.toBinaryString(flag));
                        }
                    }
                } else {
                    // Without move detection the whole gap is removed in one event.
                    batchedCallback.onRemoved(endX, removedCount);
                }
            }
            if (endY < currentNewSize) {
                // Inserted items go in at endX, because everything before it is still in old-list
                // order.
                int insertedCount = currentNewSize - endY;
                if (detectMoves) {
                    for (int offset = insertedCount - 1; offset >= 0; offset--) {
                        int newPosition = endY + offset;
                        int status = diffOutcome.newItemStatuses[newPosition];
                        int flag = status & 31;
                        if (flag == 0) {
                            // A plain insert shifts every pending position up by one.
                            batchedCallback.onInserted(endX, 1);
                            Iterator iterator = pendingUpdates.iterator();
                            while (iterator.hasNext()) {
                                ((PendingUpdate) iterator.next()).currentPosition++;
                            }
                        } else if (flag == 4 || flag == 8) {
                            batchedCallback.onMoved(DiffOutcome.findPendingUpdate(pendingUpdates, status >> 5, true).currentPosition, endX);
                            if (flag == 4) {
                                batchedCallback.onChanged(endX, 1, null);
                            }
                        } else if (flag == 16) {
                            // A pending entry from the new side keeps endX as its landing spot for
                            // when its old partner is reached.
                            pendingUpdates.add(new PendingUpdate(newPosition, endX, false));
                        } else {
                            throw new IllegalStateException("unknown flag for pos " + newPosition + " " + Long.toBinaryString(flag));
                        }
                    }
                } else {
                    batchedCallback.onInserted(endX, insertedCount);
                }
            }
            // Items inside the snake that are flagged 2 stay in place but report a content change.
            for (int offset = size - 1; offset >= 0; offset--) {
                int changedPosition = diagonal.x + offset;
                if ((oldStatuses[changedPosition] & 31) == 2) {
                    batchedCallback.onChanged(changedPosition, 1, null);
                }
            }
            // The gap before this snake ends where the snake starts, which bounds the next,
            // earlier snake.
            currentOldSize = diagonal.x;
            currentNewSize = diagonal.y;
        }
        batchedCallback.dispatchLastEvent();
        // The list is refilled in place, so the object the adapter reads now holds the new items.
        oldItems.clear();
        oldItems.addAll(newItems);
    }
}
