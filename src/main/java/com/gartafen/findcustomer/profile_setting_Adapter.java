/*
 * Builds one row per News item: a label from itemDetail1 and an EditText seeded from itemDetail2.
 * Each edit is written back into the shared list. If a listener was set through
 * setCustomButtonListner, the edit is also reported with the row position, the label, the new text
 * and the EditText.
 */
package com.gartafen.findcustomer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class profile_setting_Adapter extends ArrayAdapter<News> {

    /**
     * This is the same list object passed to super, so writes through it change the items the
     * adapter serves.
     */
    ArrayList<News> ArryListNews;
    LayoutInflater vi;
    int Resource;

    public profile_setting_Adapter(Context context, int resource, ArrayList<News> items) {
        super(context, resource, items);

        this.ArryListNews = items;
        this.Resource = resource;

        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    customButtonListener customListner;
    public interface customButtonListener {
        /**
         * Called after every text change: position and title identify the row, leng1 is the new
         * text and but is the EditText.
         */
        public void onButtonClickListner(int position, String title, String leng1, View but);
    }
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not used; each call inflates a new view and attaches a new watcher to its
        // new EditText.
        View v = vi.inflate(Resource, null);

        TextView LB1 = v.findViewById(R.id.itemDetail1);
        final EditText shipInput = v.findViewById(R.id.shipInput);

        LB1.setText(ArryListNews.get(position).getItemDetail1());
        // The field is seeded before the watcher is added, so filling it does not write back or
        // call the listener.
        shipInput.setText(ArryListNews.get(position).getItemDetail2());

        shipInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // the answer stays with its row when the list makes the row again
                ArryListNews.get(position).setItemDetail2(String.valueOf(s));
                // With no listener set, edits still update the list item.
                if (customListner != null) {
                    customListner.onButtonClickListner(position, ArryListNews.get(position).getItemDetail1(), String.valueOf(s), shipInput);
                }
            }
        });

        return v;
    }
}
