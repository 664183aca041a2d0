/*
 * Shows one category's verses, split by chapter, with paged loading, pull-to-refresh and a banner
 * ad. A saved language choice picks the chapter-list endpoint and the verse API service. The
 * chapter list, fetched with Volley, fills the spinner, and picking a chapter clears the list and
 * loads its first page through Retrofit. Paging adds a progress row and asks for the rows after
 * those already shown, and each answer lands in the shared list the adapter displays. Only the
 * newest request's answer is applied.
 */
package com.cyratec.rctamilbiblebook.postdetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyratec.rctamilbiblebook.R;
import com.cyratec.rctamilbiblebook.utils.Eng_ServiceGenerator;
import com.cyratec.rctamilbiblebook.utils.PostDetailsApi;
import com.cyratec.rctamilbiblebook.utils.RcTamil_ServiceGenerator;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PostDetails_Activity extends AppCompatActivity implements Spinner.OnItemSelectedListener {

    /**
     * The adapter reads this same instance, so rows added or removed here show after an adapter
     * notify.
     */
    List<KuralList_Model> latestlist;
    KuralList_ListAdapter adapter;
    RecyclerView recyclerView;
    Context context;
    /**
     * SPINNERPOST_ID starts empty and holds the chosen chapter's post_id, which is sent with each
     * verse request.
     */
    String CAT_ID, SPINNERPOST_ID;
    /**
     * Static so the adapter's rows can read it for headers and share text; it is set from the
     * intent extras in onCreate.
     */
    public static String CAT_TITLE;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    AdView adView;
    String TAG = "PostDetails_Activity - ";
    PostDetailsApi api;
    String spinnerurl = "http://www.bible-api.example/v1.0/spinner.php";

    private JSONArray result;
    private Spinner spinner;
    private ArrayList<String> chapters;
    private RequestQueue requestQueue;
    /** The latest list request; an older one that answers later is dropped. */
    private Call<List<KuralList_Model>> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetails);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);



        SharedPreferences sharedpreferences = PostDetails_Activity.this.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE);
         // Without a saved choice the English branch is taken.
         String lang = sharedpreferences.getString("language", "English");

        Log.e(TAG, lang);

        if (lang.equals("English")) {
            spinnerurl = "http://www.bible-api.example/v1.0/spinner.php";
            api = RcTamil_ServiceGenerator.createService(PostDetailsApi.class);
        } else {
            spinnerurl = "http://www.bible-api.example/v2.0/spinner.php";
            api = Eng_ServiceGenerator.createService(PostDetailsApi.class);
        }

        SPINNERPOST_ID = "";
        context = this;
        recyclerView = findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        progressBar = findViewById(R.id.progressBar);

        // Stays visible until a chapter's first page arrives or a load fails.
        progressBar.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CAT_ID = extras.getString("CAT_ID");
            CAT_TITLE = extras.getString("CAT_TITLE");
        }

        toolbar.setTitle("");

        latestlist = new ArrayList<>();
        adapter = new KuralList_ListAdapter(this, latestlist);
        // Called by the adapter when its last row is bound.
        adapter.setLoadMoreListener(new KuralList_ListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the change until after the current layout pass, since
                // RecyclerView does not accept adapter change notifications while it is laying out
                // rows.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        latestlist.add(new KuralList_Model("load"));
                        adapter.notifyItemInserted(latestlist.size() - 1);
                        // The index is the count of rows before the new progress row; e.g. with 20
                        // rows shown, the progress row goes to position 20 and load(20) asks for
                        // what follows.
                        load(latestlist.size() - 1);
                    }
                });
            }
        });

        recyclerView.setHasFixedSize(true);

        GridLayoutManager manager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Empties the list and reloads from index 0; paging is enabled again in case an
                // earlier empty page turned it off.
                adapter.notifyDataChanged();
                latestlist.clear();
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
                adapter.setMoreDataAvailable(true);
            }
        });

        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        chapters = new ArrayList<>();





        getData();

    }

    private void getData() {

        // The category id is URL-encoded into the query string.
        StringRequest stringRequest = new StringRequest(spinnerurl + "?cat_id=" + Uri.encode(CAT_ID),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject j = null;
                        try {
                            j = new JSONObject(response);

                            // Kept in a field because getPostId later reads post_id from the same
                            // array by spinner position.
                            result = j.getJSONArray("categories");

                            // A parse failure is only logged, leaving the spinner without
                            // chapters.
                            getChapters(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadFailed();
                    }
                });


        // The queue is kept in a field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void getChapters(JSONArray j) {
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);

                // Titles are added in array order so that spinner positions line up with entries
                // in result.
                chapters.add(json.getString("post_title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.row_spinner, chapters));
    }

    /**
     * Reads the post_id at the given spinner position from the stored categories array; on a JSON
     * error it returns an empty string, and it also writes the id to SPINNERPOST_ID itself.
     */
    private String getPostId(int position) {
        String name = "";
        try {
            JSONObject json = result.getJSONObject(position);

            name = json.getString("post_id");
            SPINNERPOST_ID = json.getString("post_id");

            Log.e("SPINNERPOST_ID", SPINNERPOST_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return name;
    }

    @Override
    public void onItemSelected(Spinner view, View selectedView, int position, long id) {
        // A new chapter restarts the list: the id is stored, the old rows are dropped and the
        // first page is requested with paging enabled.
        SPINNERPOST_ID = getPostId(position);
        progressBar.setVisibility(View.VISIBLE);
        adapter.notifyDataChanged();
        latestlist.clear();
        load(0);
        adapter.setMoreDataAvailable(true);
        Log.e("onItemSelected", SPINNERPOST_ID);

    }

    public void onNothingSelected(Spinner view) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's worker threads, which would otherwise outlive this screen.
        requestQueue.stop();
        super.onDestroy();
    }

    /** Ends the shown loading and tells the user that the list could not be loaded. */
    private void loadFailed() {
        // Hides both loading indicators so that neither keeps spinning after a failure.
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(context, "Could not load, please try again", Toast.LENGTH_SHORT).show();
    }

    private void load(int index) {

        // Replacing pending makes any earlier request stale; e.g. if chapter 2 and then chapter 3
        // are picked quickly, a late answer for chapter 2 fails the check below and is ignored.
        pending = api.getVerses(CAT_ID, SPINNERPOST_ID, index);
        pending.enqueue(new retrofit2.Callback<List<KuralList_Model>>() {
            @Override
            public void onResponse(Call<List<KuralList_Model>> call, retrofit2.Response<List<KuralList_Model>> response) {
                if (call != pending) return;
                if (response.isSuccessful()) {
                    // A later page takes the progress row's place; an empty page ends the paging.
                    if (index > 0) latestlist.remove(latestlist.size() - 1);
                    // addAll on an empty body adds nothing, but notifyDataChanged still runs and
                    // clears the adapter's loading flag.
                    if (response.body().isEmpty()) adapter.setMoreDataAvailable(false);
                    latestlist.addAll(response.body());
                    adapter.notifyDataChanged();
                    if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                } else {
                    Log.e(TAG, " Response Error " + response.code());
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<List<KuralList_Model>> call, Throwable t) {
                // Network or conversion failures pass the same staleness check before the failure
                // is shown.
                if (call != pending) return;
                Log.e(TAG, " Response Error " + t.getMessage());
                loadFailed();
            }
        });
    }
}
