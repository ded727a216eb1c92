/*
 * Feeds suggestions to an AutoCompleteTextView through a filter that matches the typed text
 * anywhere in each item's string form, ignoring case. The adapter's own list is what the view
 * shows, and each filter pass replaces it. allItems keeps the full set to filter from.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for an AutoCompleteTextView that offers every item containing the typed
 * text anywhere (ArrayAdapter's own filter matches word starts only). The row layout is a
 * TextView.
 */
public class CustomArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> allItems;
    private Filter filter;

    public CustomArrayAdapter(Context context, int resource, List<T> objects) {
        // Two separate copies: the one given to super is cleared and refilled by publishResults,
        // allItems stays complete, and the caller's list is changed by neither.
        super(context, resource, new ArrayList<T>(objects));
        allItems = new ArrayList<T>(objects);
    }

    @Override
    public Filter getFilter() {
        // One filter is made on first use and reused for every query.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> matches = new ArrayList<T>();
                    // A null constraint becomes "", which every item contains, so all items are
                    // offered. Example: with items "Shanghai" and "Tianjin", typing "HAI " trims
                    // and lowercases to "hai" and matches only "Shanghai".
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    for (T item : allItems) {
                        // Matching uses each item's toString, lowercased the same way as the typed
                        // text.
                        if (String.valueOf(item).toLowerCase().contains(text)) {
                            matches.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Change notification is turned off so that clear and addAll do not each
                    // refresh the view; a single notifyDataSetChanged follows.
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<T>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
