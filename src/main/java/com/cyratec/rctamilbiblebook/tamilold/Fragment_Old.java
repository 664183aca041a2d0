/*
 * Shows the Old Testament book list and holds addPage, the response handling both Testament
 * fragments share. onCreateView sets the static list, adapter and swipe layout, then requests row
 * 0. The adapter's load-more callback and the swipe refresh both lead back to load, and addPage's
 * callback edits the list and adapter on the main thread. Each page call is stored on the adapter
 * as pending, so only the most recent request may change the list.
 */
package com.cyratec.rctamilbiblebook.tamilold;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyratec.rctamilbiblebook.R;
import com.cyratec.rctamilbiblebook.utils.Eng_ServiceGenerator;
import com.cyratec.rctamilbiblebook.utils.OldApi;
import com.cyratec.rctamilbiblebook.utils.RcTamil_ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Old Testament books, paged from old.php in the language MainActivity sets. The members are
 * static so that MainActivity can reload the list after a language or font size change.
 */
public class Fragment_Old extends Fragment {

    public static String language;
    public static List<Old_Model> latestlist;
    public static Old_ListAdapter adapter;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        latestlist = new ArrayList<>();
        adapter = new Old_ListAdapter(getActivity(), latestlist);
        // The next page starts at the number of rows already shown, behind a progress row.
        adapter.setLoadMoreListener(new Old_ListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list change is posted out of the bind pass that called onLoadMore, because
                // RecyclerView does not accept inserts during layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        latestlist.add(new Old_Model("load"));
                        adapter.notifyItemInserted(latestlist.size() - 1);
                        load(latestlist.size() - 1);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refereshfragment();
            }
        });

        load(0);
        return view;
    }

    /**
     * Reloads the list from row 0 in the language last set, with paging enabled again.
     */
    public static void refereshfragment() {
        adapter.notifyDataChanged();
        latestlist.clear();
        mSwipeRefreshLayout.setRefreshing(true);
        load(0);
        adapter.setMoreDataAvailable(true);
    }

    public static void load(int index) {
        // As in Fragment_New, "Tamil" selects the Tamil service, other values the English one, and
        // a null language throws.
        OldApi api = language.equals("Tamil") ? RcTamil_ServiceGenerator.createService(OldApi.class) : Eng_ServiceGenerator.createService(OldApi.class);
        addPage(api.getBooks(index), index, latestlist, adapter, mSwipeRefreshLayout);
    }

    /**
     * Adds the page that the call fetches from row index to a book list of either Testament.
     */
    public static <M extends Old_Model> void addPage(Call<List<M>> page, final int index, final List<M> latestlist,
                                                     final Old_ListAdapter adapter, final SwipeRefreshLayout mSwipeRefreshLayout) {
        // Storing the call before enqueue makes any earlier call for this adapter stale: if a
        // refresh's load(0) is issued while a later page is in flight, that page's answer returns
        // at the identity check without touching the list.
        adapter.pending = page;
        page.enqueue(new Callback<List<M>>() {
            @Override
            public void onResponse(Call<List<M>> call, Response<List<M>> response) {
                if (call != adapter.pending) return;
                if (response.isSuccessful()) {
                    // A later page takes the progress row's place; an empty page ends the paging.
                    if (index > 0) latestlist.remove(latestlist.size() - 1);
                    if (response.body().isEmpty()) adapter.setMoreDataAvailable(false);
                    // Worked case: with 10 rows and the progress row at 10, a page of 2 from row
                    // 10 leaves 12 rows; the next request, load(12), gets an empty page, which
                    // just removes the progress row and turns paging off.
                    latestlist.addAll(response.body());
                    // notifyDataChanged clears isLoading, so binding the new last row may start
                    // the following page.
                    adapter.notifyDataChanged();
                    if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // A non-2xx answer goes down the failure path, with the HTTP status code in
                    // the logged message.
                    onFailure(call, new Exception("code " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<M>> call, Throwable t) {
                if (call != adapter.pending) return;
                Log.e("Fragment_Old", " Response Error " + t.getMessage());
                // On failure the progress row stays in the list and isLoading stays set, so no
                // further page is requested until refereshfragment clears the list and resets the
                // flag.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mSwipeRefreshLayout.getContext(), "Could not load, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
