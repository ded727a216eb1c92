package com.milalin.android.steelphone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the list screens: the rows an adapter holds, as texts, and tapping a row. */
final class ScreenRows {

    private ScreenRows() {
    }

    /** The adapter under a list's header and footer rows. */
    static ListAdapter data(AdapterView<?> list) {
        Object adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (ListAdapter) adapter;
    }

    /** The items of the adapter under the headers (for adapters whose getItem gives them). */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(AdapterView<?> list) {
        List<T> out = new ArrayList<>();
        ListAdapter adapter = data(list);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add((T) adapter.getItem(i));
        }
        return out;
    }

    /** Each data row drawn by its adapter, as the texts of its TextViews joined by "|". */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = data(list);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(adapter.getView(i, null, list), texts);
            out.add(String.join("|", texts));
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list position (headers counted) of the first data row with a text that is this one. */
    static int position(AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            for (String t : rows.get(i).split("\\|")) {
                if (t.equals(text)) {
                    return i + headers(list);
                }
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    /** The data index of the first row whose texts include the part. */
    static int row(AdapterView<?> list, String part) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + part + " in " + rows);
    }

    /** The data row view at an index, drawn by the adapter (its buttons work as on screen). */
    static View draw(AdapterView<?> list, int index) {
        return data(list).getView(index, null, list);
    }

    static int headers(AdapterView<?> list) {
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    /** Taps the row at a list position, as the user does, and lets the app run what that queued. */
    static void tap(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHarness.idle();
    }

    static void tap(AdapterView<?> list, String text) {
        tap(list, position(list, text));
    }

    /** Long-presses the row at a list position. */
    static void press(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
    }

    /** Waits (running the app) until the list's adapter holds at least n data rows. */
    static void await(AdapterView<?> list, int n) {
        assertTrue("rows: " + rows(list), AppHarness.pump(() -> data(list) != null && data(list).getCount() >= n, 8000));
    }

    /** The message of the alert dialog shown last, or null. */
    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses a button of the alert dialog shown last. */
    static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        AppHarness.settle(50);
    }

    static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
