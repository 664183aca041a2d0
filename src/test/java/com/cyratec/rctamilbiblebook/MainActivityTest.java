/*
 * Exercises MainActivity, its two book lists and PostDetails_Activity under Robolectric against
 * VerseServer, started once for the class. Answers arrive on other threads and are posted to the
 * main looper, so every step that depends on the server goes through waitFor, which sleeps and
 * idles the looper in turns. The lists are found through the fragments' static swipe layouts,
 * which point to the fragments created most recently, so each test calls start for a new activity.
 */
package com.cyratec.rctamilbiblebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyratec.rctamilbiblebook.postdetails.PostDetails_Activity;
import com.cyratec.rctamilbiblebook.tamilnew.Fragment_New;
import com.cyratec.rctamilbiblebook.tamilold.Fragment_Old;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import versehost.VerseServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        VerseServer.start();
    }

    /** Runs the main looper, in bounded steps, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds: each sleeps 20 ms of real time so the HTTP threads can answer, then
        // runs 20 ms of looper time so their posted callbacks run, about 5 seconds before the
        // final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView list(boolean old) {
        // The RecyclerView is child 0 of the swipe layout, so this follows whichever fragment set
        // the static field last.
        return (RecyclerView) (old ? Fragment_Old.mSwipeRefreshLayout : Fragment_New.mSwipeRefreshLayout).getChildAt(0);
    }

    static String row(ViewGroup list, int index) {
        View row = list.getChildAt(index);
        // A row that is not a TextView, such as the progress row, reads as the empty string, so a
        // title check fails by comparison instead of by ClassCastException.
        return row instanceof TextView ? ((TextView) row).getText().toString() : "";
    }

    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(true).getChildCount() > 0 && list(false).getChildCount() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls to the given row and runs main-thread tasks until the list has the given count. */
    static void scrollTo(RecyclerView list, int position, int count) {
        list.setSelection(position);
        // Up to 100 queued main tasks run one at a time until the count matches; the loop ends
        // quietly if it never does, so a caller expecting no change can pass a count that should
        // not be reached.
        for (int i = 0; i < 100 && list.getCount() != count; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static void tapNavigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child of the toolbar; the tests use it to reach the
            // navigation icon.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void startShowsToggleTabsAndBothBookLists() throws Exception {
        MainActivity activity = start();

        // The first start is expected to show Tamil titles and tabs while the toggle's label reads
        // English, and to store "on" under onoroff in PUSH.
        assertEquals("English", text(activity, R.id.menu_text));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("பழைய ஏற்பாடு", tabs.getTabAt(0).getText().toString());
        assertEquals("புதிய ஏற்பாடு", tabs.getTabAt(1).getText().toString());
        assertEquals("தொடக்க நூல்", row(list(true), 0));
        assertEquals("மத்தேயு", row(list(false), 0));
        assertEquals("on", activity.getSharedPreferences("PUSH", 0).getString("onoroff", null));
    }

    @Test
    public void bookListPagesUntilAnEmptyPageAndRefreshReloads() throws Exception {
        start();
        RecyclerView old = list(true);
        // The first page holds 10 rows. Selecting row 9 binds the last row, which adds the
        // progress row (11 rows) and loads from row 10; that page of 2 replaces it, leaving 12
        // rows with row 11 a book (type 0).
        assertEquals(10, old.getCount());

        scrollTo(old, 9, 11);
        assertTrue(old.getAdapter().getView(10, null, old) instanceof ProgressBar);
        waitFor(() -> old.getCount() == 12 && old.getAdapter().getItemViewType(11) == 0);
        // The third page is empty: it ends the paging, so the end of the list asks for nothing more.
        scrollTo(old, 11, 13);
        waitFor(() -> old.getCount() == 12);
        // This scroll finds paging off, so no progress row appears and the 100 tasks run out with
        // the count still 12.
        scrollTo(old, 11, 13);
        assertEquals("2 அரசர்கள்", row(old, old.getChildCount() - 1));
        assertEquals(12, old.getCount());

        old.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A drag 290 pixels down from the top of the list is expected to start refereshfragment,
        // which sets refreshing at once; when the reloaded first page arrives it clears it, and
        // the list is back to 10 rows.
        Fragment_Old.mSwipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        Fragment_Old.mSwipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
        assertTrue(Fragment_Old.mSwipeRefreshLayout.isRefreshing());
        waitFor(() -> !Fragment_Old.mSwipeRefreshLayout.isRefreshing());
        assertEquals(10, old.getCount());
    }

    @Test
    public void languageToggleSwitchesBothListsAndIsKeptAcrossRestart() throws Exception {
        MainActivity activity = start();
        // The label shows the language a tap switches to: after the tap the lists are in English
        // and the label reads Tamil with the india image.
        activity.findViewById(R.id.menu_image).performClick();
        waitFor(() -> row(list(true), 0).equals("Genesis") && row(list(false), 0).equals("Matthew"));
        assertEquals("Tamil", text(activity, R.id.menu_text));
        assertEquals(R.drawable.india, shadowOf(((ImageView) activity.findViewById(R.id.menu_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Old Testament", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).getText().toString());

        // A second start builds a new activity whose lists load in English at once, so the choice
        // outlives the activity.
        activity = start();
        waitFor(() -> row(list(true), 0).equals("Genesis"));
        assertEquals("Tamil", text(activity, R.id.menu_text));
        assertEquals("New Testament", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).getText().toString());

        activity.findViewById(R.id.menu_text).performClick();
        waitFor(() -> row(list(true), 0).equals("தொடக்க நூல்"));
        assertEquals("English", text(activity, R.id.menu_text));
        assertEquals(R.drawable.usa, shadowOf(((ImageView) activity.findViewById(R.id.menu_image)).getDrawable()).getCreatedFromResId());
    }

    static PostDetails_Activity openFirstBook() throws InterruptedException {
        MainActivity activity = start();
        list(true).getChildAt(0).performClick();
        // Robolectric records the started intent but does not launch it, so the details activity
        // is built from that intent here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("CAT_ID"));
        PostDetails_Activity details = Robolectric.buildActivity(PostDetails_Activity.class, intent).setup().get();
        RecyclerView verses = details.findViewById(R.id.recycler_view);
        // At least two rows must be bound, since the share test clicks child 1.
        waitFor(() -> verses.getChildCount() > 1);
        return details;
    }

    @Test
    public void bookOpensItsChaptersAndPagedVerses() throws Exception {
        PostDetails_Activity details = openFirstBook();
        Spinner spinner = details.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("அதிகாரம் 2", spinner.getItemAtPosition(1));
        RecyclerView verses = details.findViewById(R.id.recycler_view);
        assertEquals("தொடக்க நூல்", text(details, R.id.cat_name));
        assertEquals("அதிகாரம் 1", text(details, R.id.cat_subname));

        assertEquals(10, verses.getCount());
        scrollTo(verses, 9, 11);
        waitFor(() -> verses.getCount() == 11);

        tapNavigationButton(details.findViewById(R.id.toolbar));
        assertTrue(details.isFinishing());
    }

    @Test
    public void verseRowSharesBookChapterAndText() throws Exception {
        PostDetails_Activity details = openFirstBook();
        RecyclerView verses = details.findViewById(R.id.recycler_view);
        verses.getChildAt(1).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the book title, a comma, the chapter label, a blank line, then the
        // verse number, a period and the verse.
        assertEquals("தொடக்க நூல், அதிகாரம் 1\n\n1. அமைதியான பூமியின் மேல் ஒளி வந்தது.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void selectDrawerItem(Activity activity, int position) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // NavigationView here is a ListView, so a selection is an item click at the given
        // position; its listener does not use the id.
        nav.performItemClick(null, position, position);
    }

    @Test
    public void fontSizeStartsAt20CancelKeepsItAndSetStoresAndReloads() throws Exception {
        MainActivity activity = start();
        selectDrawerItem(activity, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar slider = dialog.findViewById(R.id.seekbar);
        // With no stored size the slider starts at 20, and the size label follows the slider as it
        // moves.
        assertEquals(20, slider.getProgress());
        slider.setProgress(25);
        assertEquals("25", ((TextView) dialog.findViewById(R.id.text_fontsize)).getText().toString());
        dialog.findViewById(R.id.text_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSharedPreferences("FONTSIZE", 0).getString("size", null));

        selectDrawerItem(activity, 3);
        dialog = ShadowDialog.getLatestDialog();
        slider = dialog.findViewById(R.id.seekbar);
        assertEquals(20, slider.getProgress());
        slider.setProgress(30);
        dialog.findViewById(R.id.text_setvalue).performClick();
        assertEquals("30", activity.getSharedPreferences("FONTSIZE", 0).getString("size", null));
        // getTextSize reports pixels while the stored 30 is applied in sp, so the expected value
        // is 30 times scaledDensity.
        float size = 30 * activity.getResources().getDisplayMetrics().scaledDensity;
        waitFor(() -> list(true).getChildCount() > 0 && ((TextView) list(true).getChildAt(0)).getTextSize() == size
                && ((TextView) list(false).getChildAt(0)).getTextSize() == size);
    }

    @Test
    public void drawerItemsShareReviewAndContactThenCloseTheDrawer() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Drawer items 0 to 2 must start share, view and chooser intents in that order, each
        // closing the drawer; the toolbar icon reopens it every round.
        String[] actions = {Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER};
        for (int i = 0; i < 3; i++) {
            tapNavigationButton(activity.findViewById(R.id.toolbar));
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            selectDrawerItem(activity, i);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void backClosesTheOpenDrawerElseAsksBeforeExit() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // With the drawer open, back only closes it; with it closed, back shows an exit dialog.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button finishes the activity after starting a market view of this app's id.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.cyratec.rctamilbiblebook", shadowOf(activity).getNextStartedActivity().getDataString());

        activity = start();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
