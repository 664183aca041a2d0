/*
 * Shows the New Testament book list using the adapter and page handling that the Old Testament
 * list also uses. onCreateView fills the static fields. load picks the Tamil or English service by
 * language and hands the call to Fragment_Old.addPage, which appends each page. The static fields
 * hold the views of the fragment created most recently, so refereshfragment and load need
 * onCreateView to have run and language to be set first.
 */
package com.cyratec.rctamilbiblebook.tamilnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyratec.rctamilbiblebook.R;
import com.cyratec.rctamilbiblebook.tamilold.Fragment_Old;
import com.cyratec.rctamilbiblebook.tamilold.Old_ListAdapter;
import com.cyratec.rctamilbiblebook.utils.Eng_ServiceGenerator;
import com.cyratec.rctamilbiblebook.utils.NewApi;
import com.cyratec.rctamilbiblebook.utils.RcTamil_ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The New Testament books, paged from new.php in the language MainActivity sets. The members are
 * static so that MainActivity can reload the list after a language or font size change.
 */
public class Fragment_New extends Fragment {

    public static String language;
    public static List<New_Model> latestlist;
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
                // onLoadMore is called from inside onBindViewHolder while the RecyclerView is
                // laying out, so the insert is posted to run after that pass, since RecyclerView
                // rejects change notifications during layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        latestlist.add(new New_Model("load"));
                        adapter.notifyItemInserted(latestlist.size() - 1);
                        // Once the progress row is added, size - 1 equals the number of book rows:
                        // with 10 rows loaded the progress row sits at index 10 and load(10) asks
                        // for the page that starts at row 10.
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
        // notifyDataChanged resets the adapter's isLoading, so the next bind of the last row may
        // ask for a page again; the spinner turned on here is turned off by addPage when the page
        // from row 0 arrives or fails.
        adapter.notifyDataChanged();
        latestlist.clear();
        mSwipeRefreshLayout.setRefreshing(true);
        load(0);
        adapter.setMoreDataAvailable(true);
    }

    public static void load(int index) {
        // Only the exact, case-sensitive "Tamil" selects the Tamil service and any other value the
        // English one; a null language throws NullPointerException here.
        NewApi api = language.equals("Tamil") ? RcTamil_ServiceGenerator.createService(NewApi.class) : Eng_ServiceGenerator.createService(NewApi.class);
        Fragment_Old.addPage(api.getBooks(index), index, latestlist, adapter, mSwipeRefreshLayout);
    }
}
