/*
 * Adapts a book list of either Testament to a RecyclerView and drives its paging. Binding the last
 * row calls the load-more listener once, and isLoading blocks another call until the fragment's
 * callback calls notifyDataChanged. isMoreDataAvailable, turned off by an empty page, stops
 * further requests. Book rows are TextViews whose text size follows the stored font size.
 */
package com.cyratec.rctamilbiblebook.tamilold;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratec.rctamilbiblebook.R;
import com.cyratec.rctamilbiblebook.postdetails.PostDetails_Activity;

import java.util.List;

/**
 * Recycler adapter over a fragment's book list, of either Testament: "movie" items are book rows,
 * any other type the progress row shown while the next page loads.
 */
public class Old_ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    public final int TYPE_BOOK = 0;
    public final int TYPE_LOAD = 1;
    public OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * The adapter only reads this list; the fragment owns and edits it, and the wildcard lets both
     * Old_Model and New_Model lists fit.
     */
    List<? extends Old_Model> latestlist;
    /** The latest page asked for; an older call that answers later is dropped. */
    Object pending;

    public Old_ListAdapter(Context context, List<? extends Old_Model> latestlist) {
        this.context = context;
        this.latestlist = latestlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_BOOK)
            return new BookHolder(inflater.inflate(R.layout.row_book, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the last row asks once for the next page, until notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_BOOK)
            ((BookHolder) holder).bindData(latestlist.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose type is null throws NullPointerException here; any type other than "movie",
        // such as "load", is drawn as the progress row.
        if (latestlist.get(position).type.equals("movie"))
            return TYPE_BOOK;
        else
            return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return latestlist.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - call this method whenever notifyDataSetChanged() is to be called */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public class BookHolder extends RecyclerView.ViewHolder {
        String CAT_ID, CAT_TITLE;
        private TextView cat_title;

        public BookHolder(View itemView) {
            super(itemView);
            // The root of row_book is used as the title view, so it must be a TextView or this
            // cast throws ClassCastException.
            cat_title = (TextView) itemView;
        }

        void bindData(Old_Model latest) {
            CAT_ID = latest.cat_id;
            CAT_TITLE = latest.cat_title;
            cat_title.setText(CAT_TITLE);

            // The preference is read on every bind, so a new size shows once rows rebind; the
            // stored string must parse as an integer or parseInt throws NumberFormatException, and
            // setTextSize takes the value in sp.
            SharedPreferences prefs = context.getSharedPreferences("FONTSIZE", Context.MODE_PRIVATE);
            String restoredText = prefs.getString("size", null);
            if (restoredText != null) {
                cat_title.setTextSize(Integer.parseInt(restoredText));
            }

            // A tap opens the book's chapters.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostDetails_Activity.class);
                    intent.putExtra("CAT_ID", CAT_ID);
                    intent.putExtra("CAT_TITLE", CAT_TITLE);
                    context.startActivity(intent);
                }
            });
        }
    }
}
