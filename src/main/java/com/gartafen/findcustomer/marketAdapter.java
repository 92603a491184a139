/*
 * ArrayAdapter of News with no overrides, so every row comes from ArrayAdapter's default handling
 * of the given resource.
 */
package com.gartafen.findcustomer;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

// only peopleList's search uses it, and nothing reaches that search: the least that compiles
public class marketAdapter extends ArrayAdapter<News> {

    public marketAdapter(Context context, int resource, ArrayList<News> items) {
        super(context, resource, items);
    }
}
