/*
 * Shows a chapter's rows in a RecyclerView as header, verse or progress rows, chosen from each
 * model's type string. It asks a listener for more rows once the last row is bound. The list is
 * the caller's own instance, so the activity adds and removes rows and then calls
 * notifyDataChanged, which also reopens paging. Verse rows apply a saved font size and share their
 * text through the system chooser.
 */
package com.cyratec.rctamilbiblebook.postdetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyratec.rctamilbiblebook.R;

import java.util.List;

public class KuralList_ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The screen that this adapter inflates, reads preferences and starts the share chooser with.
     */
    Context context;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any row
     * that is neither a header nor a verse gets TYPE_LOAD.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_VERSE = 1;
    public final int TYPE_LOAD = 2;
    public OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks a second load request until notifyDataChanged clears it;
     * isMoreDataAvailable turns off when the activity sees an empty page, until a refresh or a new
     * selection sets it back.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<KuralList_Model> latestlist;

    public KuralList_ListAdapter(Context context, List<KuralList_Model> latestlist) {
        this.context = context;
        this.latestlist = latestlist;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder hold) {
        super.onViewDetachedFromWindow(hold);
        // Stops any animation running on the row so a recycled view does not carry it into its
        // next position.
        hold.itemView.clearAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER)
            return new HeaderHolder(inflater.inflate(R.layout.row_headerdetail, parent, false));
        else if (viewType == TYPE_VERSE)
            return new VerseHolder(inflater.inflate(R.layout.row_posrdetails, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when the last row is bound, e.g. binding position 9 of a 10-row list; the flags
        // allow one request at a time and none after the data has run out.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_VERSE)
            ((VerseHolder) holder).bindData(latestlist.get(position));
        else if (getItemViewType(position) == TYPE_HEADER)
            ((HeaderHolder) holder).bindData(latestlist.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with type "head" become headers and "movie" verses; any other value, such as the
        // "load" row the activity appends, shows the progress layout, so each model's type must be
        // set.
        if (latestlist.get(position).type.equals("head"))
            return TYPE_HEADER;
        else if (latestlist.get(position).type.equals("movie"))
            return TYPE_VERSE;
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
        // Because the flag is cleared only here, a new load starts only after the activity has put
        // the answered rows in the list.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView cat_name, cat_subname;
        String POST_TITLE;

        public HeaderHolder(View v) {
            super(v);
            cat_name = v.findViewById(R.id.cat_name);
            cat_subname = v.findViewById(R.id.cat_subname);
        }


        void bindData(KuralList_Model latest) {
            POST_TITLE = latest.post_title;
            // The title comes from the activity's static field, so every header shows the current
            // category above its own post title.
            cat_name.setText(PostDetails_Activity.CAT_TITLE);
            cat_subname.setText(POST_TITLE);
        }
    }

    public class VerseHolder extends RecyclerView.ViewHolder {
        String POST_ID, POST_TITLE, POST_CONTENTLIST;
        private TextView post_contentlist;
        ImageView share;

        public VerseHolder(View itemView) {
            super(itemView);
            post_contentlist = itemView.findViewById(R.id.post_contentlist);
            share = itemView.findViewById(R.id.share);
        }

        void bindData(KuralList_Model latest) {

            POST_ID = latest.post_id;
            POST_TITLE = latest.post_title;
            POST_CONTENTLIST = latest.content_list;
            post_contentlist.setText(POST_CONTENTLIST);

            // Font size is stored as a string under "size"; for example "18" sets 18 sp, and
            // without a saved value the layout's size stays.
            SharedPreferences prefs = context.getSharedPreferences(
                    "FONTSIZE", Context.MODE_PRIVATE);
            String restoredText = prefs.getString("size", null);
            if (restoredText != null) {
                post_contentlist.setTextSize(Integer.parseInt(restoredText));
            }

            // Tapping the icon, tapping the row and long-pressing the row all share the same text.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sharetext();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    sharetext();
                    // Returning true consumes the long press, so its release doesn't share again as a tap.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sharetext();
                }
            });
        }

        private void sharetext() {

            // Builds "category, title", a blank line, then the verse text; e.g. category A, title
            // B and text C give "A, B\n\nC", and the title also goes in as the subject.
            String ext = PostDetails_Activity.CAT_TITLE + ", " + POST_TITLE + "\n\n" + POST_CONTENTLIST;

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, POST_TITLE);
            sendIntent.putExtra(Intent.EXTRA_TEXT, ext);
            context.startActivity(Intent.createChooser(sendIntent, "Share"));
        }

    }
}
