// Stand-in for the DiscreteScrollView library
// com.yarolegovich.discretescrollview.InfiniteScrollAdapter: wraps another adapter and repeats its
// items without end, so the row can be scrolled either way forever. It starts in the middle, on the
// wrapped adapter's first item.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Changes notified on the wrapped adapter are not passed on in this stub, while the
        // library's adapter forwards them.
        wrapped.onAttachedToRecyclerView(recyclerView);
        int count = wrapped.getItemCount();
        if (count > 1) {
            recyclerView.scrollToPosition(CENTER - CENTER % count);
        }
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    /** Endless when there is more than one item to repeat. */
    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    /** The wrapped adapter's position for a position in the endless row. */
    private int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? position : position % count;
    }
}
