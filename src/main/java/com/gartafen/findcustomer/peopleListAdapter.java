/*
 * Renders customer rows for the people list. getView recycles row views through a ViewHolder,
 * builds the name label from the rating, the list type and the status, and wires the row button.
 * The button reports the position, the item ID and the action "detail" to the customButtonListener
 * that was set; peopleList registers itself right after creating the adapter. Without a listener,
 * button taps do nothing.
 */
package com.gartafen.findcustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

public class peopleListAdapter extends ArrayAdapter<News> {

    /**
     * The list getView reads from. It starts as the same list given to the ArrayAdapter
     * constructor.
     */
    ArrayList<News> ArryListNews;
    Context context;

    LayoutInflater vi;
    int Resource;
    private static final String TAG = "marketCartAdapter";


    public peopleListAdapter(Context context, int resource, ArrayList<News> items) {
        super(context, resource, items);

        this.ArryListNews = items;
        this.Resource = resource;
        this.context=context;

        // The inflater is looked up once here and reused for every new row.
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    customButtonListener customListner;
    public interface customButtonListener {
        public void onButtonClickListner(int position,String itemId,String action,View view);
    }
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v = convertView;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a new holder kept as the view's tag.
        if (convertView == null) {

            // Inflated with no parent, so the root layout parameters from the row XML are not
            // applied.
            v = vi.inflate(Resource, null);

            holder = new ViewHolder();

            holder.imageview1 = v.findViewById(R.id.itemImage1);

            holder.LB1 = v.findViewById(R.id.itemDetail1);
            holder.LB2 = v.findViewById(R.id.itemDetail2);
            holder.LB3 = v.findViewById(R.id.itemDetail3);

            holder.button13 = v.findViewById(R.id.button13);




            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

       String pStar = ArryListNews.get(position).getItemDetail22();
       String pStatusNow = ArryListNews.get(position).getItemDetail23();
       String type = ArryListNews.get(position).getItemPrice1();

        String ostText = "";


        // A non-empty rating wins over everything else: pStar "4" gives the name plus "(已評分：4分)"
        // on any list type.
        if (!Objects.equals(pStar, "")) {
            holder.LB1.setText(ArryListNews.get(position).getItemDetail1() + "(已評分："+ pStar +"分)" );
        }
        else
        {

            // For taken customers, append a suffix describing the current status
            if (type.equals("got"))
            {
                // Known statuses map to suffixes, so "fly" gives the name plus "(已飛機)". An
                // unrecognised status leaves ostText empty, and the name shows alone.
                if (pStatusNow.equals("ined"))
                {
                    ostText = "(已面試)";
                }

                if (pStatusNow.equals("fly"))
                {
                    ostText = "(已飛機)";
                }

                if (pStatusNow.equals("cancel"))
                {
                    ostText = "(已取消)";
                }

                if (pStatusNow.equals(""))
                {
                    ostText = "(取消搶)";
                }

                holder.LB1.setText(ArryListNews.get(position).getItemDetail1() + ostText );

            }
            else
            {
                holder.LB1.setText(ArryListNews.get(position).getItemDetail1() );
            }
        }

        // LB2 stacks the two detail fields on separate lines. LB3 is built by string
        // concatenation, so it always receives a String.
        holder.LB2.setText(ArryListNews.get(position).getItemDetail12() + "\n" + ArryListNews.get(position).getItemDetail13());
        holder.LB3.setText(""+ ArryListNews.get(position).getItemDetail2());



        // Every row shows the same drawable.
        holder.imageview1.setImageDrawable(context.getResources().getDrawable(R.drawable.findme_1));

        // The listener is replaced on every bind, so a recycled row reports its current position
        // and ID rather than the ones it was first built for.
        holder.button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    customListner.onButtonClickListner(position,ArryListNews.get(position).getItemID1(),"detail",v);
                }
            }
        });



        return v;

    }

    /**
     * Only imageview1, LB1–LB3 and button13 are filled by getView; the other fields stay null.
     */
    static class ViewHolder {
        public ImageView imageview1;
        public ImageView imageview2;
        public ImageView imageview3;
        public ImageView imageview4;
        public TextView LB1;
        public TextView LB2;
        public TextView LB3;
        public TextView LB4;
        public TextView LB5;
        public TextView LB6;

        public TextView LB1_2;
        public TextView LB2_2;
        public TextView LB3_2;
        public TextView LB4_2;
        public TextView LB5_2;
        public TextView LB6_2;
        public ImageButton button1;
        public ImageButton button2;
        public ImageButton button12;
        public ImageButton button22;

        public Button button13;
        public Button button23;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every recycled convertView has the same row layout and holder.
        return 0;
    }


    /**
     * Replaces only the list getView reads. ArrayAdapter's own list, which sets the row count,
     * stays the one given to the constructor.
     */
    public void setNewArray(ArrayList<News> newsList) {
        this.ArryListNews = newsList;
    }
}
