/*
 * Hosts the app's main screen: a navigation drawer and a two-tab pager whose first page is
 * Fragment_Old and whose second is Fragment_New. The display language reaches both fragments
 * through their static language fields and is persisted in the "LANGUAGE" preferences. onCreate
 * reads it at start, and changelanguage flips it, writes it back and asks both fragments to
 * refresh. Drawer items share the app, open the store page, start an email, or open ViewDialog,
 * which saves a font size in the "FONTSIZE" preferences and then makes both fragments reload their
 * lists. A back press closes an open drawer first and otherwise asks before exiting.
 */
package com.cyratec.rctamilbiblebook;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyratec.rctamilbiblebook.tamilnew.Fragment_New;
import com.cyratec.rctamilbiblebook.tamilold.Fragment_Old;
import com.rey.material.widget.Slider;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private PendingIntent pendingIntent;
    private AlarmManager manager;
    private int timefinal;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView menu_image;
    private TextView menu_text;
    private TextView note_timer;
    private ProgressBar progressBar;
    /**
     * Font size as text, as held by the open font dialog; it is reloaded from preferences each
     * time the dialog opens and changes as the slider moves.
     */
    private String FontSize = null;
    /**
     * Push setting read in onCreate; it becomes "on" when nothing usable is stored.
     */
    private String switchonoffvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so the tabs are created from its two
        // pages. With only two pages, an offscreen limit of 3 keeps both fragments retained
        // whichever tab is shown.
        setupViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The stored "language" value is the label of the switch button, that is, the language
        // offered next, so the fragments get the other one: a stored "Tamil" makes both fragments
        // use English. newlanguage and oldlanguage hold the tab labels written by changelanguage.
        SharedPreferences sharedPreferences = getSharedPreferences("LANGUAGE", MODE_PRIVATE);
        String newlanguage = sharedPreferences.getString("newlanguage", null);
        String oldlanguage = sharedPreferences.getString("oldlanguage", null);
        String langug = sharedPreferences.getString("language", null);


        if (newlanguage != null) {

            if (langug.equals("Tamil")) {
                Fragment_New.language = "English";
                Fragment_Old.language = "English";
            } else {
                Fragment_New.language = "Tamil";
                Fragment_Old.language = "Tamil";
            }

        } else {

            // Nothing stored yet: the button offers English, the fragments use Tamil, and the tabs
            // take the frag_old and frag_new resource strings.
            langug = "English";
            oldlanguage = getResources().getString(R.string.frag_old);
            newlanguage = getResources().getString(R.string.frag_new);
            Fragment_New.language = "Tamil";
            Fragment_Old.language = "Tamil";
        }
        // Tab labels are set after setupWithViewPager, because that call titles the tabs from
        // getPageTitle, which returns the null titles given in setupViewPager. Index 0 is the
        // old-testament page and index 1 the new one, matching the add order; each pass of the
        // loop writes the same two labels.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            tabLayout.getTabAt(0).setText(oldlanguage);
            tabLayout.getTabAt(1).setText(newlanguage);

        }
        toolbar.setTitle("ssdsd");
        menu_image = findViewById(R.id.menu_image);
        menu_text = findViewById(R.id.menu_text);
        menu_text.setText(langug);


        // Tapping either the flag image or the label toggles the language.
        menu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changelanguage();
            }
        });

        menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changelanguage();
            }
        });

        // A missing, empty or literal "null" value counts as unset; it is replaced by "on" and
        // saved, so later starts find it.
        SharedPreferences sharedPreferences_pushswitchon = getSharedPreferences("PUSH", MODE_PRIVATE);
        final String storedOnOrOff = sharedPreferences_pushswitchon.getString("onoroff", null);

        if (storedOnOrOff != null && !storedOnOrOff.isEmpty() && !storedOnOrOff.equals("null")) {
            switchonoffvalue = storedOnOrOff;
        } else {
            switchonoffvalue = "on";
            SharedPreferences.Editor editor = sharedPreferences_pushswitchon.edit();
            editor.putString("onoroff", "on");
            editor.apply();
        }
        Log.e("switchonoffvalue", switchonoffvalue);


    }


    /**
     * Flips the language by reading the stored button label. For example, a stored "Tamil"
     * switches the fragments to Tamil, makes the button read "English" with the usa image, gives
     * the tabs the resource strings, and stores "English". Any other stored value sends the
     * fragments to English, shows "Tamil" with the india image, gives the tabs English labels, and
     * stores "Tamil".
     */
    private void changelanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("LANGUAGE", MODE_PRIVATE);
        final String currentLanguage = sharedPreferences.getString("language", null);


        // Null, empty and the text "null" all fall to the last branch, which does the same as the
        // branch for a stored "English".
        if (currentLanguage != null && !currentLanguage.isEmpty() && !currentLanguage.equals("null")) {
            if (currentLanguage.equals("Tamil")) {
                Fragment_New.language = "Tamil";
                Fragment_Old.language = "Tamil";
                menu_text.setText("English");
                menu_image.setImageDrawable(getResources().getDrawable(R.drawable.usa));

                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(0).setText(getResources().getString(R.string.frag_old));
                    tabLayout.getTabAt(1).setText(getResources().getString(R.string.frag_new));

                }

                // Saves the new button label and both tab labels, so onCreate restores the same
                // state at the next start.
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("language", "English");
                editor1.putString("newlanguage", getResources().getString(R.string.frag_new));
                editor1.putString("oldlanguage", getResources().getString(R.string.frag_old));

                editor1.apply();

            } else {
                Fragment_New.language = "English";
                Fragment_Old.language = "English";
                menu_text.setText("Tamil");
                menu_image.setImageDrawable(getResources().getDrawable(R.drawable.india));

                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(0).setText("Old Testament");
                    tabLayout.getTabAt(1).setText("New Testament");
                }

                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("language", "Tamil");
                editor1.putString("newlanguage", "New Testament");
                editor1.putString("oldlanguage", "Old Testament");

                editor1.apply();
            }


        } else {
            Fragment_New.language = "English";
            Fragment_Old.language = "English";
            menu_text.setText("Tamil");
            menu_image.setImageDrawable(getResources().getDrawable(R.drawable.india));

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(0).setText("Old Testament");
                tabLayout.getTabAt(1).setText("New Testament");
            }

            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putString("language", "Tamil");
            editor1.putString("newlanguage", "New Testament");
            editor1.putString("oldlanguage", "Old Testament");

            editor1.apply();
        }
        // Runs after the static language fields are set, so both fragments refresh with the new
        // language.
        Fragment_New.refereshfragment();
        Fragment_Old.refereshfragment();
    }

    /**
     * Page order follows add order: Fragment_Old at position 0 and Fragment_New at 1. Titles are
     * null; the tab texts are set separately in onCreate and changelanguage.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_Old(), null);
        adapter.addFragment(new Fragment_New(), null);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_settings) {


            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            shareapp();

        } else if (id == R.id.nav_review) {
            Reviewnow();

        } else if (id == R.id.nav_contact) {
            // The mailto URI limits the chooser to email apps, and the subject and body are
            // prefilled.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@appmail.example ", null));
            i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Bible App");
            i.putExtra(Intent.EXTRA_TEXT, "Body");
            startActivity(Intent.createChooser(i, "Send email..."));
        } else if (id == R.id.nav_font) {
            // The message argument is passed, but fontsizedialog does not read it.
            new ViewDialog().fontsizedialog(MainActivity.this, "Error de conexi\u00f3n al servidor");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends a plain-text share containing the store link; the system picks the receiving app.
     */
    private void shareapp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, " Check Tamil Bible app at" + " https://play.google.com/store/apps/details?id=com.cyratec.rctamilbiblebook");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    /**
     * Opens the store listing through the market scheme. If no app handles it, startActivity
     * throws, and the exception is only logged, so the user sees nothing.
     */
    private void Reviewnow() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("market://details?id=com.cyratec.rctamilbiblebook"));
            startActivity(intent);

        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't show privacy dialog");
        }
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press; the exit dialog appears only when the drawer is
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("If you like this app please Review Now").setTitle("Exit App?")
                    .setCancelable(true).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.d("CDA", "onBackPressed Called");

                    finish();
                }
            })
                    .setNegativeButton("Review Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // finish only marks the activity to close, so the store can still be
                            // launched from this same callback.
                            finish();
                            Reviewnow();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
            // The dialog's buttons exist only once it has been shown, so their colors are set
            // after show.
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists; a position indexes both, so addFragment
     * must append to both together.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);

        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mFragmentTitleList.get(position);

        }
    }

    public class ViewDialog {

        /**
         * Shows a slider for the text size, starting at the saved value or at 20 when none is
         * saved. Cancel only dismisses; the slider value stays in FontSize unsaved and is replaced
         * from preferences on the next open. Set saves the value and reloads both fragments.
         */
        public void fontsizedialog(Activity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_fontsize);

            Slider seekBar = dialog.findViewById(R.id.seekbar);
            final TextView text_fontsize = dialog.findViewById(R.id.text_fontsize);
            final TextView cancel = dialog.findViewById(R.id.text_cancel);
            final TextView setvalue = dialog.findViewById(R.id.text_setvalue);

            SharedPreferences sharedPreferences = getSharedPreferences("FONTSIZE", MODE_PRIVATE);
            MainActivity.this.FontSize = sharedPreferences.getString("size", null);

            if (FontSize == null) {
                FontSize = "20";
            }

            seekBar.setValue(Integer.parseInt(FontSize), true);
            text_fontsize.setText(FontSize);

            seekBar.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
                @Override
                public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                    text_fontsize.setText(String.valueOf(newValue));
                    // Writes the activity's field rather than a local, so the Set handler below
                    // reads the latest slider value.
                    FontSize = String.valueOf(newValue);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            setvalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The size is saved first, then the dialog closes, and each fragment is reset
                    // through its static members in the same order: adapter notified, list
                    // emptied, refresh indicator shown, load(0) called, and more data marked
                    // available.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("size", FontSize);
                    editor.apply();
                    dialog.dismiss();

                    Fragment_New.adapter.notifyDataChanged();
                    Fragment_New.latestlist.clear();
                    Fragment_New.mSwipeRefreshLayout.setRefreshing(true);
                    Fragment_New.load(0);
                    Fragment_New.adapter.setMoreDataAvailable(true);


                    // The same reset runs for the old-testament page; both resets need each
                    // fragment's static adapter, list and refresh layout to be set already.
                    Fragment_Old.adapter.notifyDataChanged();
                    Fragment_Old.latestlist.clear();
                    Fragment_Old.mSwipeRefreshLayout.setRefreshing(true);
                    Fragment_Old.load(0);
                    Fragment_Old.adapter.setMoreDataAvailable(true);

                }
            });
            dialog.show();
        }
    }
}
