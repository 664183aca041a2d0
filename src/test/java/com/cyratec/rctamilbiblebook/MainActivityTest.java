package com.cyratec.rctamilbiblebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyratec.rctamilbiblebook.tamilnew.Fragment_New;
import com.cyratec.rctamilbiblebook.tamilold.Fragment_Old;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView list(boolean old) {
        return (RecyclerView) (old ? Fragment_Old.mSwipeRefreshLayout : Fragment_New.mSwipeRefreshLayout).getChildAt(0);
    }

    static String row(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void startShowsTogglesTabsAndBothBookLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(true).getChildCount() > 0 && list(false).getChildCount() > 0);

        assertEquals("English", ((TextView) activity.findViewById(R.id.menu_text)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("பழைய ஏற்பாடு", tabs.getTabAt(0).getText().toString());
        assertEquals("புதிய ஏற்பாடு", tabs.getTabAt(1).getText().toString());
        assertEquals("தொடக்க நூல்", row(list(true), 0));
        assertEquals("மத்தேயு", row(list(false), 0));
        assertEquals("on", activity.getSharedPreferences("PUSH", 0).getString("onoroff", null));
    }
}
