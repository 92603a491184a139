/*
 * Lists customers fetched from the server for the logged-in member and lets the user switch
 * between all customers and the ones they have taken. loadTableView reads the server prefix and
 * credentials from the "Login" preferences and requests the list. It fills jArray and newsList in
 * the same order and binds newsList to the ListView through peopleListAdapter. getListType is the
 * shared state: the tab handlers set it before reloading, it goes into the request, and every row
 * is stamped with it so the adapter can pick its label. Row buttons call back into
 * onButtonClickListner, which opens the detail screen with the matching raw JSON object.
 */
package com.gartafen.findcustomer;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class peopleList extends AppCompatActivity implements peopleListAdapter.customButtonListener {


    String shopName;
    TextView topic;
    public static final String EXTRA_MESSAGE = "com.newthinktank.myfristapp.message";
    public static final String EXTRA_itemID = "com.newthinktank.myfristapp.message";
    ListView list;
    ListView seachOptionlist1;
    ListView seachOptionlist2;
    SearchView user_search;
    TextView subTotalPrice;
    TextView subTotalCurr;
    TextView interviewerLB;
    TextView topicLB;

    /**
     * Holds the raw "list" array from the last parse. Its index order matches newsList, which lets
     * a row position pick the JSON object to hand to the detail screen.
     */
    JSONArray jArray;
    JSONArray jArrayOrg;
    ProgressDialog dialog;
    Toolbar toolbar;

    private BottomNavigationView bottomNavigationView;
    private static final String TAG = "cartList";

    ArrayList<News> newsList;
    peopleListAdapter adapter;
    searchOptionAdapter adapterSearch;

    String unm;
    String pass;
    Button changeLB1;
    Button changeLB2;


    String jsonReadyToPass;
    String comeInString;

    /**
     * Empty on the first load, then "all" or "got" from the two tab handlers. It is sent as the
     * type parameter and copied into every parsed row.
     */
    String getListType="";
    String removingItem = "No";

    ArrayList<News> filteredNewsList = new ArrayList<News>();
    RelativeLayout searchOptionView;
    MenuItem searchItem;


    int joinCount = 0;
    int mCartItemCount = 0;
    TextView textCartItemCount;


    /**
     * Changed only by lastpage, which steps it back by one before reloading.
     */
    int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Reset before anything loads, so the first request asks with an empty type and the
        // adapter adds no status suffix to those rows.
        getListType = "";

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        setProgressBarIndeterminateVisibility(true);
        getSupportActionBar().hide();

        final SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout2);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh reloads with whatever list type is current. The swipe indicator
                        // is stopped at once because the modal progress dialog from loadTableView
                        // shows the wait instead.
                        loadTableView("");
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        list = findViewById(R.id.marketListView);
        interviewerLB = findViewById(R.id.textView36);
        topicLB = findViewById(R.id.textView50);
        changeLB1 = findViewById(R.id.backToMap);
        changeLB2 = findViewById(R.id.postToMap);


            loadTableView("");
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, final View view, final int position, long arg) {
                    // Tapping a row only gives haptic feedback; opening a customer goes through
                    // the row's button and onButtonClickListner.
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            });

        topicLB.setText("客人列表");
        changeLB1.setText("所有客戶");
        changeLB2.setText("已搶客戶");


    }

    public boolean onQueryTextSubmit(String query) {
        afterSearchPicked(query);
              return false;
    }


    public boolean onQueryTextChange(String newText) {

        return false;
    }


    /**
     * Matches the location case-insensitively and the short time exactly as typed, so "tai" keeps
     * a row whose location is "Taipei". An empty value clears the filter and rebinds the full
     * newsList.
     */
    public void filterProductArray(String value)
    {
        if (value.length() > 0) {

            filteredNewsList.clear();



            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getLocation().toLowerCase().contains(value.toLowerCase()) || newsList.get(i).getShortTime().contains(value)) {
                    filteredNewsList.add(newsList.get(i));
                }
            }

            // Add search query Array

            marketAdapter adapter = new marketAdapter(getApplicationContext(), R.layout.row3, filteredNewsList);
            list.setAdapter(adapter);
        } else {
            // Add back all Array

            marketAdapter adapter = new marketAdapter(getApplicationContext(), R.layout.row3, newsList);
            filteredNewsList.clear();
            list.setAdapter(adapter);

        }
    }

    @Override
    public void onButtonClickListner(final int position, String itemId,String action,View view) {

        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        // Only the "detail" action is handled; any other action just gives the haptic feedback.
        if (Objects.equals(action,"detail"))
        {




            try {
                Intent intent = new Intent(this, people_detail.class);
                // position is used directly as an index into jArray, so it relies on the list
                // showing newsList in parse order. A JSONException here is only logged, and no
                // screen opens.
                JSONObject jsonObject = jArray.getJSONObject(position);
                intent.putExtra("detail", jsonObject.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    protected boolean isAlwaysExpanded() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return true;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it rather than the intent that
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    /**
     * Relies on searchOptionView, user_search and searchItem having been assigned before a query
     * is submitted.
     */
    private void afterSearchPicked(String query) {

        searchOptionView.setVisibility(View.GONE);
        user_search.clearFocus();
        searchItem.collapseActionView();
        loadTableView(query);

    }


    public void loadTableView(final String keyword) {

        // A new modal spinner is created on each call and stored in dialog, which the response
        // handlers dismiss. Touches outside it do not close it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        String unm = settings.getString("Unm", "");
        String pass2 = settings.getString("Psw", "");

        // severLink is used as a plain prefix, so it must end where a script name can follow
        // directly.
        final String severLink = settings.getString("severLink", "");

        // Credentials are URL-encoded so that characters like '&' or '%' cannot break the query
        String url = severLink +"getPeopleList.php?memberName="+Uri.encode(unm)+"&loginPW="+Uri.encode(pass2)+"&type="+getListType+"";

        AsyncHttpClient client = new AsyncHttpClient();

                // The call returns at once; the handlers below update the views when the response
                // arrives.
                client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        if (dialog!=null)
                        {
                            dialog.dismiss();
                        }

                        // The body is decoded as UTF-8 and must be a JSON object holding a
                        // "member" object and a "list" array.
                        String str = new String(responseBody, StandardCharsets.UTF_8);

                        try {
                            // newsList is replaced before parsing, so on a JSONException the
                            // adapter is still rebuilt from the rows parsed so far. For example, a
                            // missing "member" key leaves newsList empty, and the list is cleared
                            // behind the error alert.
                            newsList = new ArrayList<News>();
                            JSONObject responseObject = new JSONObject(str);

                            JSONObject jsonObject = responseObject.getJSONObject("member");

                            interviewerLB.setText("同事："+jsonObject.getString("memberNickName") + " ("+jsonObject.getString("memRemPoint")+"分)");

                            jArray = responseObject.getJSONArray("list");


                            for (int i = 0; i < jArray.length(); i++) {
                                News news = new News();
                                JSONObject jsonObject2 = jArray.getJSONObject(i);
                                news.setItemID1(jsonObject2.getString("pID"));
                                news.setItemDetail1(jsonObject2.getString("pName"));
                                news.setItemDetail12(jsonObject2.getString("pLastWork1"));
                                news.setItemDetail13(jsonObject2.getString("pSchool"));
                                news.setItemDetail2(jsonObject2.getString("pWorkExp"));
                                news.setItemDetail22(jsonObject2.getString("pStar"));
                                news.setItemDetail23(jsonObject2.getString("pStatusNow"));
                                // Each row is stamped with the list type current when the response
                                // arrives; the adapter adds a status suffix only when this is
                                // "got".
                                news.setItemPrice1(getListType);
                                newsList.add(news);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            AlertDialog.Builder builder = new AlertDialog.Builder(peopleList.this);
                            builder.setMessage(R.string.fail_submit_order_unknown)
                                    .setPositiveButton(R.string.Close, null)
                                    .setTitle(R.string.fail_submit_order)
                                    .create();
                            builder.show();
                        }


                        // A fresh adapter is set on every load. This activity is registered as its
                        // button listener so that row buttons reach onButtonClickListner.
                        adapter = new peopleListAdapter(getApplicationContext(), R.layout.row_people, newsList);

                adapter.setCustomButtonListner(peopleList.this);
                list.setAdapter(adapter);


                    }
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        // A failed request shows the no-network alert. onRetry only hides the
                        // spinner, so a retried request runs without it.
                        nonetwork();

                        if (dialog!=null)
                        {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        if (dialog!=null)
                        {
                            dialog.dismiss();
                        }
                    }
                });

            }


    public void onBackPressed() {

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        String homeViewType = settings.getString("homeViewType", "");

        // When homeViewType is "2" the back press is swallowed and this screen stays. Otherwise
        // the screen closes with a slide animation.
        if (Objects.equals(homeViewType, "2"))
        {

        }
        else
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }



    }


    public boolean onClose() {
        return false;
    }


    public void nonetwork() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.nonetwork_word)
                .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setTitle(R.string.nonetwork_title)
                .create();
        builder.show();

    }

    /**
     * Asks for confirmation before stepping back. Confirming decrements pageNum and reloads with
     * the current list type; the dialog offers only the OK button.
     */
    public void lastpage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.latepagela)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pageNum--;
                        loadTableView("");
                        dialog.dismiss();
                    }
                })
                .setTitle(R.string.latepagela_title)
                .create();
        builder.show();

    }

    public void checkOutBtn(View view) {

        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        // Opens the ship-option screen and passes jsonReadyToPass as the "shipOption" extra.
        Intent intent = new Intent(peopleList.this, marketShipOption.class);
        intent.putExtra("shipOption", jsonReadyToPass);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }


    public void getGotListAction(View view) {

        // The type must be set before loadTableView runs, because that call reads it into both the
        // URL and the rows.
        getListType = "got";
        topicLB.setText("客戶列表(已搶)");
        loadTableView("");

    }

    public void getAllListAction(View view) {

        // Asks for "all". Rows in this list then show a plain name, or the rating when one is set,
        // never a status suffix.
        getListType = "all";
        topicLB.setText("客戶列表");
        loadTableView("");

    }

}
