/*
 * Drives each picker screen that the price pages open (breed, city, child breed, metal breed and
 * date) under Robolectric against the stub server, then checks that the page that opened it
 * reloads with the chosen value. Each test opens a price page or a section page and clicks the
 * control that starts the picker. It takes the started activity through AppHarness, clicks an
 * item, then waits with AppHarness.pump until the opener's rows equal expectedRows from PriceTest.
 * The list helpers, openPrice and paidUser come from PriceTest; shownPage and touch are local to
 * this class.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.view.activity.BreedListActivity;
import com.milalin.android.steelphone.view.activity.ChooseBreedActivity;
import com.milalin.android.steelphone.view.activity.ChooseChildBreedsActivity;
import com.milalin.android.steelphone.view.activity.ChooseDataActivity;
import com.milalin.android.steelphone.view.activity.CityListActivity;
import com.milalin.android.steelphone.view.activity.FerroalloysActivity;
import com.milalin.android.steelphone.view.activity.ScrapHqActivity;
import com.milalin.android.steelphone.view.activity.StainlessSteelActivity;
import com.milalin.android.steelphone.view.activity.BuildSteelActivity;
import com.milalin.android.steelphone.view.fragment.BuildPriceFragment;
import com.milalin.android.steelphone.view.fragment.MetalPriceFragment;
import com.milalin.android.steelphone.view.fragment.StainlessSteelMarketFragment;
import com.milalin.android.steelphone.view.ui.LetterList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.milalin.android.steelphone.PriceTest.click;
import static com.milalin.android.steelphone.PriceTest.expectedRows;
import static com.milalin.android.steelphone.PriceTest.openPrice;
import static com.milalin.android.steelphone.PriceTest.paidUser;
import static com.milalin.android.steelphone.PriceTest.rows;
import static com.milalin.android.steelphone.PriceTest.text;
import static com.milalin.android.steelphone.PriceTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers that feed the price tables (breed, city, child breed, metal breed, date). */
@RunWith(RobolectricTestRunner.class)
public class PricePickersTest {

    /**
     * Before each test the stub server is fetched and a new paid user is logged in, so each test
     * works on its own account and subscriptions.
     */
    @Before
    public void start() {
        AppHarness.server();
        paidUser();
    }

    @Test
    public void breedPickerChangesTheTable() {
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.ll_breed).performClick();
        Activity picker = AppHarness.follow(price, 3000);
        assertTrue(picker instanceof ChooseBreedActivity);
        ListView one = picker.findViewById(R.id.lv_one), two = picker.findViewById(R.id.lv_two), three = picker.findViewById(R.id.lv_three);
        GridView history = picker.findViewById(R.id.historyGridView);
        // Both lists load from the server, so the test waits until the category list and the
        // history grid are both filled before reading either.
        assertTrue(AppHarness.pump(() -> texts(one).size() > 0 && texts(history).size() > 0, 8000));
        assertEquals(Collections.singletonList("螺纹钢"), texts(history));   // the table just seen
        assertEquals(Arrays.asList("钢材", "炉料"), texts(one));
        // Picks the first entry in each of the first two lists; the third list then holds the
        // children of that path.
        click(one, 0);
        click(two, 0);
        assertEquals(Arrays.asList("建筑钢材", "板材"), texts(three));
        click(three, 1);                                                     // 板材
        // Choosing in the last list closes the picker at once, but the table reloads
        // asynchronously, hence the pump that follows.
        assertTrue(picker.isFinishing());
        ListView list = price.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> "热轧板卷".equals(text(price, R.id.tv_breed)), 8000));
        assertEquals("上海", text(price, R.id.tv_city));
        assertEquals(expectedRows("T5", "2024-05-22"), rows(list));
    }

    @Test
    public void cityPickerListsTheBreedsCitiesByLetter() {
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.ll_city).performClick();
        Activity picker = AppHarness.follow(price, 3000);
        assertTrue(picker instanceof CityListActivity);
        ListView cities = picker.findViewById(R.id.lv_brand_city);
        assertTrue(AppHarness.pump(() -> texts(cities).size() > 0, 8000));
        // Letter headings sit between the city entries, so texts returns headings and cities
        // mixed, in alphabetical groups.
        assertEquals(Arrays.asList("B", "北京", "G", "广州", "S", "上海"), texts(cities));   // the cities with 螺纹钢 prices
        assertEquals(Collections.singletonList("上海"), texts((GridView) picker.findViewById(R.id.gv_hot_content)));
        LetterList letters = picker.findViewById(R.id.lv_letter);
        // Row 19 follows from ☆ at row 0 and A at row 1: S is the nineteenth letter.
        touch(letters, 19);                                                  // "S": ☆ is row 0, A row 1
        assertEquals("S", text(picker, R.id.tv_letter_tip));
        // As the test expects them, list positions count one row that texts leaves out, so the S
        // heading, fifth in texts, is position 5, just as 北京 is clicked at position 2 below.
        assertEquals(5, cities.getSelectedItemPosition());                  // its heading row
        click(cities, 2);                                                    // 北京
        ListView list = price.findViewById(R.id.lv_breed);
        // Waits for both the city label and the new city's three rows, since the label can change
        // before the table arrives.
        assertTrue(AppHarness.pump(() -> "北京".equals(text(price, R.id.tv_city)) && rows(list).size() == 3, 8000));
        assertEquals(expectedRows("T2", "2024-05-22"), rows(list));
    }

    @Test
    public void childBreedPickerChangesTheStainlessPage() {
        // The section shows its pages as fragments, so shownPage waits until the stainless market
        // page is visible with a view.
        FragmentActivity section = (FragmentActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), StainlessSteelActivity.class));
        Fragment page = shownPage(section, StainlessSteelMarketFragment.class);
        ListView list = page.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        page.getView().findViewById(R.id.tv_breed).performClick();
        // This picker is started for a result, and Robolectric only records the request, so the
        // test opens the recorded intent itself.
        ShadowActivity.IntentForResult asked = shadowOf(section).getNextStartedActivityForResult();
        Activity picker = AppHarness.open(asked.intent);
        assertTrue(picker instanceof ChooseChildBreedsActivity);
        ListView breeds = picker.findViewById(R.id.lv_time);
        assertTrue(AppHarness.pump(() -> texts(breeds).size() > 0, 8000));
        assertEquals(Arrays.asList("不锈板卷", "不锈管材", "不锈型材", "不锈带材", "不锈原料"), texts(breeds));
        click(breeds, 4);
        // Robolectric does not pass the picker's result back on its own; receiveResult hands its
        // result code and intent to the section so the page can reload.
        shadowOf(section).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Comparing whole rows inside the pump, not a count, waits for the new breed's table
        // rather than accepting the old one still on screen.
        assertTrue(AppHarness.pump(() -> rows(list).equals(expectedRows("T10", "2024-05-22")), 8000));
        assertEquals("不锈原料", ((TextView) page.getView().findViewById(R.id.tv_breed)).getText().toString());
    }

    @Test
    public void metalBreedListChangesTheFerroalloyPage() {
        FragmentActivity section = (FragmentActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FerroalloysActivity.class));
        Fragment page = shownPage(section, MetalPriceFragment.class);
        ListView list = page.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        page.getView().findViewById(R.id.tv_breed).performClick();
        // Unlike the stainless picker, this one is followed as an ordinary start, not a start for
        // a result.
        Activity picker = AppHarness.follow(section, 3000);
        assertTrue(picker instanceof BreedListActivity);
        ListView groups = picker.findViewById(R.id.lv_breed_metal);
        assertTrue(AppHarness.pump(() -> texts(groups).size() > 0, 8000));
        assertEquals(Arrays.asList("硅铁", "硅锰"), texts(groups));
        assertEquals(Collections.singletonList("硅铁FeSi75"), texts((GridView) picker.findViewById(R.id.gv_hot_content)));
        // The list's own adapter counts the header, so position 2 is the second group; each group
        // row holds its own grid of breeds, read here by building the row view.
        GridView group = groups.getAdapter().getView(2, null, groups).findViewById(R.id.gv_item_gridview);   // 硅锰, after the header
        assertEquals(Collections.singletonList("硅锰6517"), texts(group));
        click(group, 0);
        assertTrue(picker.isFinishing());
        assertTrue(AppHarness.pump(() -> rows(list).equals(expectedRows("T14", "2024-05-22")), 8000));
    }

    @Test
    public void datePickerShowsTheChosenDaysPrices() {
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.ll_time).performClick();
        Activity picker = AppHarness.follow(price, 3000);
        assertTrue(picker instanceof ChooseDataActivity);
        ListView dates = picker.findViewById(R.id.lv_time);
        // The date list is read at once, without a pump, so its entries must be in place as soon
        // as the picker starts.
        assertEquals(Arrays.asList("2024-05-22", "2024-05-21", "2024-05-20"), texts(dates));
        click(dates, 2);
        assertTrue(picker.isFinishing());
        ListView list = price.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).equals(expectedRows("T1", "2024-05-20")), 8000));
        assertEquals("2024-05-20", text(price, R.id.tv_time));
    }

    // ---- rules ----

    @Test
    public void datePickerServesTheSectionPageAndTheScrapTableItWasOpenedFrom() {
        // Two date pickers in one run, one opened from the building-steel page and one from the
        // scrap table; each choice must reach only the page that opened that picker.
        FragmentActivity build = (FragmentActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BuildSteelActivity.class));
        Fragment spot = shownPage(build, BuildPriceFragment.class);
        ListView list = spot.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        spot.getView().findViewById(R.id.ll_time).performClick();
        Activity picker = AppHarness.follow(build, 3000);
        click((ListView) picker.findViewById(R.id.lv_time), 1);
        assertTrue(AppHarness.pump(() -> rows(list).equals(expectedRows("T1", "2024-05-21")), 8000));

        // The scrap table is opened here by breedId alone, where the scrap test in PriceTest
        // passes a tableId.
        Activity hq = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ScrapHqActivity.class).putExtra("breedId", "0306"));
        ListView hqList = hq.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(hqList).size() > 0, 8000));
        assertEquals(expectedRows("T15", "2024-05-22"), rows(hqList));
        hq.findViewById(R.id.tv_time).performClick();
        Activity hqPicker = AppHarness.follow(hq, 3000);
        click((ListView) hqPicker.findViewById(R.id.lv_time), 2);
        assertTrue(AppHarness.pump(() -> rows(hqList).equals(expectedRows("T15", "2024-05-20")), 8000));
        assertEquals(expectedRows("T1", "2024-05-21"), rows(list));           // the building page kept its day
    }

    /** The page of that class the section (or a page in it) shows, once it is on screen. */
    static Fragment shownPage(FragmentActivity section, Class<? extends Fragment> type) {
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final locals.
        Fragment[] found = new Fragment[1];
        AppHarness.pump(() -> (found[0] = shown(section.getSupportFragmentManager().getFragments(), type)) != null, 8000);
        // The pump's result is ignored so that a timeout ends in an error naming the missing page
        // class.
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found[0];
    }

    /**
     * Searches depth first among fragments that are visible and have a view, descending into each
     * one's child fragments. A fragment of the wanted type wins over a match inside it, hidden
     * fragments are skipped together with their children, and null means no match.
     */
    private static Fragment shown(List<Fragment> pages, Class<? extends Fragment> type) {
        for (Fragment f : pages) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                Fragment inner = shown(f.getChildFragmentManager().getFragments(), type);
                if (type.isInstance(f) || inner != null) {
                    return type.isInstance(f) ? f : inner;
                }
            }
        }
        return null;
    }

    /** A finger put down on the index bar at a letter's row (☆ is row 0) and lifted. */
    private static void touch(View bar, int row) {
        // The bar is split into 27 equal rows, ☆ plus 26 letters, and the touch lands mid-row: for
        // row 19 on a bar 540 pixels high, y = 19.5 × 540 / 27 = 390.
        float y = (row + 0.5f) * bar.getHeight() / 27f;
        long now = SystemClock.uptimeMillis();
        // A single down event is sent, at the horizontal centre of the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // The short settle lets the bar's handler update the tip and the list selection before the
        // caller reads them.
        AppHarness.settle(50);
    }
}
