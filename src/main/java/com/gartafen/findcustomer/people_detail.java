/*
 * Shows one customer record, passed in as JSON in the "detail" extra, and lets the logged-in
 * member claim it, rate it, comment on it and move it through statuses, next to a profile list
 * loaded from the server. Every server call reads the base link, username and password from the
 * "Login" shared preferences and shows the shared progress dialog, which each handler dismisses
 * before reporting through an alert. onCreate fills the record fields and then calls
 * loadTableView. Its response builds the News rows and sets memberID, which the profile update and
 * photo upload depend on. The same preferences hold the language, which picks Chinese or English
 * row text and is sent with the record actions.
 */
package com.gartafen.findcustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server results through processFinish (AsyncResponse) and row button taps through
 * onButtonClickListner (the profile_setting_Adapter listener).
 */
public class people_detail extends AppCompatActivity implements AsyncResponse, profile_setting_Adapter.customButtonListener {

    TextView topic;
    /**
     * TF1 to TF11 receive the record's text fields, from pReason to pMeetDay, in onCreate, in that
     * order.
     */
    TextView TF1;
    TextView TF2;
    TextView TF3;
    TextView TF4;
    TextView TF5;
    TextView TF6;
    TextView TF7;
    TextView TF8;
    TextView TF9;
    TextView TF10;
    TextView TF11;
    TextView TF12;
    TextView TF13;
    TextView TF14;
    /**
     * Claim button: its label shows the pPointNeed value, or it is relabelled and disabled when
     * the record's pWhoGot equals the stored username.
     */
    Button getPplBtnLB;

    ImageView headIcon;
    ImageView imageView;

    RelativeLayout searchOptionView;

    /**
     * Set to the range 0 to 100 in onCreate; the progress is the rating times ten, so 45 stands
     * for 4.5.
     */
    SeekBar slider1;

    /**
     * Holds the comment text, prefilled from pRemark when the current user holds the record;
     * postCommentAction sends its contents.
     */
    EditText commentTF;

    Button goButton;

    Button postComment;

    /**
     * One button per status value: statusBtn1 "ined", statusBtn2 "fly", statusBtn3 "cancel",
     * statusBtn4 the empty string. The current one gets layout_bg17 and the rest get layout_bg18.
     */
    Button statusBtn1;
    Button statusBtn2;
    Button statusBtn3;
    Button statusBtn4;

    Button UploadImageServer;

    /**
     * Becomes visible when any row button in the list is tapped, through onButtonClickListner.
     */
    Button updatebutton;

    TextView headText1;
    TextView headText2;

    /**
     * Shows the rating as the progress divided by ten, updated live by the seek bar listener.
     */
    TextView markLB;
    /**
     * changeLB1 to changeLB7 are bound to layout ids that do not follow their numbering, and
     * onCreate overwrites their texts.
     */
    TextView changeLB1;
    TextView changeLB2;
    TextView changeLB3;
    TextView changeLB4;
    TextView changeLB5;
    TextView changeLB6;
    TextView changeLB7;

    TextView langLBChiSim;
    ImageButton langChiSim;

    Button LoginButton;

    public static final String EXTRA_MESSAGE = "com.newthinktank.myfristapp.message";
    public static final String EXTRA_name1 = "com.newthinktank.myfristapp.message";
    public static final String EXTRA_name2= "com.newthinktank.myfristapp.message";
    public static final String EXTRA_picture= "com.newthinktank.myfristapp.message";
    /**
     * Screen size in pixels, taken from the default display before the layout is set.
     */
    float height;
    float width;
    private BottomNavigationView bottomNavigationView;



    Array selectedStaff;
    String selectedStaffID;
    String comeInString;

    /**
     * The record parsed from the "detail" extra; its pID is sent by changePeopleAction,
     * postCommentAction and changeStatus.
     */
    JSONObject jResueltDetail;
    /**
     * List of profile rows filled by the adapter built from the getProfile response;
     * updatebuttonclink reads its EditTexts back by position.
     */
    ListView list;
    ConstraintLayout hideView5;
    ConstraintLayout hideView4;
    ConstraintLayout hideView3;
    ConstraintLayout hideView2;
    /**
     * The five hidden sections stay visible only when the record's pWhoGot matches the stored
     * username; otherwise onCreate sets them to GONE.
     */
    ConstraintLayout hideView1;
    /**
     * Shared progress dialog: each request or upload replaces it with a new one, and that
     * request's handlers dismiss whichever instance the field holds at that moment.
     */
    ProgressDialog dialog;
    private static final String TAG = "profile setting";
    private profile_setting_Adapter adapter;
    ArrayList<News> newsList;
    /**
     * jArray is the whole profile response and jsonInfo is its first element's "otherinfoarray";
     * updatebuttonclink uses both to decide which rows to read.
     */
    JSONArray jArray;
    JSONArray jsonInfo;
    String unm;
    String pass;
    /**
     * The "memberId" from the profile response; photo picking is refused while it is null, and the
     * uploaded image is named from it.
     */
    String memberID;


    Button SelectImageGallery;

    TextView textCartItemCount;
    int mCartItemCount=0;

    ProgressDialog progressDialog;

    SearchView user_search;

    int pageNum=1;

    /**
     * Separator flag for bufferedWriterDataFN: while it is true, the next pair is written without
     * a leading "&", and the flag is then cleared. It lives on the activity, not on the call.
     */
    boolean check = true;

    /**
     * The full-size image picked from the gallery, which ImageUploadToServerFunction compresses
     * and encodes.
     */
    Bitmap bitmap;

    String ImageName = "";
    String ImagePath = "";
    /**
     * Request code passed to startActivityForResult by addHeadBtnClick.
     */
    public static final int GALLERY_REQUES = 101;


    String ServerUploadPath = "";

    EditText imageName;
    MenuItem searchItem;
    /**
     * Language buttons; changelang gives the chosen one cirle_gray_2 and the other cirle_gray_1.
     */
    ImageButton langEng;
    ImageButton langChi;
    int joinCount=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The display metrics are read before super.onCreate; they only need the window manager,
        // not the content view.
        Display display = getWindowManager().getDefaultDisplay();
        //Load the dimension from the Window manager in the object outMetrics of DisplayMetrics class
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);


        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;

        super.onCreate(savedInstanceState);
        // Views can only be looked up after the layout is set, so every findViewById below must
        // come after this call.
        setContentView(R.layout.activity_people_detail);

        TF1 = findViewById(R.id.textView38_1);
        TF2 = findViewById(R.id.textView38_2);
        TF3 = findViewById(R.id.textView38_3);
        TF4 = findViewById(R.id.textView38_4);
        TF5 = findViewById(R.id.textView38_5);
        TF6 = findViewById(R.id.textView38_6);
        TF7 = findViewById(R.id.textView38_7);
        TF8 = findViewById(R.id.textView38_8);
        TF9 = findViewById(R.id.textView38_9);
        TF10 = findViewById(R.id.textView38_10);
        TF11 = findViewById(R.id.textView38_11);

        getPplBtnLB = findViewById(R.id.button35);
        postComment = findViewById(R.id.button35_12);
        commentTF = findViewById(R.id.tf35);

        slider1 = findViewById(R.id.seekBar);
        markLB = findViewById(R.id.textView37_);


        hideView1 = findViewById(R.id.hidden1);//Hidden
        hideView2 = findViewById(R.id.hidden2);//Hidden
        hideView3 = findViewById(R.id.hidden3);//Hidden
        hideView4 = findViewById(R.id.hidden4);//Hidden
        hideView5 = findViewById(R.id.hidden5);//Hidden

        statusBtn1 = findViewById(R.id.buttonstatus1);
        statusBtn2 = findViewById(R.id.buttonstatus2);
        statusBtn3 = findViewById(R.id.buttonstatus3);
        statusBtn4 = findViewById(R.id.buttonstatus4);

        // The range is fixed at 0 to 100 before any stored rating is applied, so a rating of 0 to
        // 10 maps onto it after multiplying by ten.
        slider1.setMax(100);
        slider1.setMin(0);

        changeLB1 = findViewById(R.id.changeLB1);
        changeLB2 = findViewById(R.id.textView37_1);
        changeLB3 = findViewById(R.id.textView37_6);
        changeLB4 = findViewById(R.id.changeLB3);
        changeLB5 = findViewById(R.id.textView37_7);
        changeLB6 = findViewById(R.id.textView37_8);
        changeLB7 = findViewById(R.id.textView37_9);

        list = findViewById(R.id.list);
        headIcon = findViewById(R.id.headIcon);
        updatebutton = findViewById(R.id.updatebutton);
        langEng = findViewById(R.id.langEng);
        langChi = findViewById(R.id.langChi);

        // The username is compared with the record's pWhoGot to decide whether this member already
        // holds the record.
        SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
        String unm = Agent.getString("Unm", "");




        // A JSONException anywhere in this block stops filling at the failing key, so later fields
        // keep their layout text and the hidden sections stay visible.
        try {

            Intent intent = getIntent();
            jResueltDetail = new JSONObject(intent.getStringExtra("detail"));

            TF1.setText(jResueltDetail.getString("pReason"));
            TF2.setText(jResueltDetail.getString("pName"));//Name
            TF3.setText(jResueltDetail.getString("pAge"));
            TF4.setText(jResueltDetail.getString("pPhone"));
            TF5.setText(jResueltDetail.getString("pEmail"));
            TF6.setText(jResueltDetail.getString("pSchool"));
            TF7.setText(jResueltDetail.getString("pLastWork1"));
            TF8.setText(jResueltDetail.getString("pLastWork2"));
            TF9.setText(jResueltDetail.getString("pWorkExp"));
            TF10.setText(jResueltDetail.getString("pHowToMeet"));
            TF11.setText(jResueltDetail.getString("pMeetDay"));
            // Before the ownership check, the claim button shows the points the record costs.
            getPplBtnLB.setText("搶(" + jResueltDetail.getString("pPointNeed") + "分)");
            // Runs when the stored username equals pWhoGot. If the username is empty, this also
            // matches a record whose pWhoGot is empty.
            if (jResueltDetail.getString("pWhoGot").equals(unm)) {
                getPplBtnLB.setText("你已搶");
                getPplBtnLB.setEnabled(false);
                try {
                    // Stored rating to slider position: a pStar of "4.5" gives 4.5 × 10 = 45. A
                    // value that is not a number is skipped and leaves the slider at 0 and the
                    // label unchanged.
                    int progress = (int) (Float.parseFloat(jResueltDetail.getString("pStar")) * 10);
                    slider1.setProgress(progress);
                    markLB.setText("評分：" + jResueltDetail.getString("pStar") + "分");
                } catch (NumberFormatException e) {
                }
                commentTF.setText(jResueltDetail.getString("pRemark"));


                String statusNow = jResueltDetail.getString("pStatusNow");

                // All four buttons are reset to the unselected background first, so at most one
                // ends up highlighted.
                statusBtn1.setBackground(getDrawable(R.drawable.layout_bg18));
                statusBtn2.setBackground(getDrawable(R.drawable.layout_bg18));
                statusBtn3.setBackground(getDrawable(R.drawable.layout_bg18));
                statusBtn4.setBackground(getDrawable(R.drawable.layout_bg18));


                if (statusNow.equals("ined"))
                {
                    statusBtn1.setBackground(getDrawable(R.drawable.layout_bg17));
                }
                if (statusNow.equals("fly"))
                {
                    statusBtn2.setBackground(getDrawable(R.drawable.layout_bg17));
                }
                if (statusNow.equals("cancel"))
                {
                    statusBtn3.setBackground(getDrawable(R.drawable.layout_bg17));
                }
                // An empty pStatusNow highlights the fourth button, which is the status that
                // statusBtnAction4 sends.
                if (statusNow.equals(""))
                {
                    statusBtn4.setBackground(getDrawable(R.drawable.layout_bg17));
                }

            }
            else {
                hideView1.setVisibility(View.GONE);
                hideView2.setVisibility(View.GONE);
                hideView3.setVisibility(View.GONE);
                hideView4.setVisibility(View.GONE);
                hideView5.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keeps markLB in step with the slider: progress 45 shows 45 / 10.0F = 4.5. Float division
        // keeps the decimal that integer division would drop.
        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                markLB.setText("評分：" + i / 10.0F + "分");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The action bar is hidden, so this screen relies on its own buttons for every action.
        getSupportActionBar().hide();

        // These labels are set in code after the layout loads, so they replace whatever the layout
        // defines.
        statusBtn1.setText("已見面");
        changeLB1.setText("客戶資料");
        changeLB2.setText("見面原因");
        changeLB3.setText("地區:");
        changeLB4.setText("理財需要");
        changeLB5.setText("理財目標:");
        changeLB6.setText("");
        changeLB7.setText("");

        // Starts the profile request. The argument has no effect on the request that loadTableView
        // sends.
        loadTableView("");
    }


    @Override
    public void processFinish(StringBuilder stringBuilder, String iden) {

        // Every result dismisses the shared dialog first, including a null result.
        dialog.dismiss();

        // A null builder means the request produced no response, so only the no-network alert is
        // shown.
        if (stringBuilder == null) {
            nonetwork();

        }
        else if (iden.equals("1")) {
            try {
                jArray = new JSONArray(stringBuilder.toString());
                JSONObject jObject = jArray.getJSONObject(0);
                jsonInfo = jObject.getJSONArray("otherinfoarray");
                newsList = new ArrayList<News>();

                for (int i = 0; i < jsonInfo.length(); i++) {
                    News news = new News();
                    JSONObject jInfoDetail = jsonInfo.getJSONObject(i);
                    String string = "";
                    String stringNam = "";
                    String var1 = "";
                    String var2 = "";
                    String stringtype = "";
                    String itemType = "";

                    SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
                    // A stored language of "zh" selects the Chinese keys. Any other value,
                    // including no stored value, selects English.
                    String langShared = Agent.getString("lang","");
                    if (langShared.equals("zh"))
                    {
                        stringNam = "stringChi";
                    }
                    else
                    {
                        stringNam = "stringEng";
                    }


                    if (stringNam.equals("stringChi"))
                    {
                        // A missing nameChi, nameEng or infoAns throws to the outer catch, which
                        // abandons the whole list, so no adapter is set.
                        news.setItemDetail1(jInfoDetail.getString("nameChi"));

                    }
                    else
                    {
                        news.setItemDetail1(jInfoDetail.getString("nameEng"));
                    }
                    news.setItemDetail2(jInfoDetail.getString("infoAns"));




                    // Values that could not be read stay empty
                    try {
                        // Values read before a failing key keep what they read. For example, if
                        // mLIVar1Eng is missing, itemType is kept and the remaining four stay
                        // empty.
                        itemType = jInfoDetail.getJSONObject("questionDetail").getString("mLItype");
                        // var1 and var2 always come from the English keys, whatever the language;
                        // only string and stringtype follow the language choice.
                        var1 = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Eng");
                        var2 = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Eng");



                        if (stringNam.equals("stringChi")) {
                            string = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Chi");
                            stringtype = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Chi");
                        } else {
                            string = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Eng");
                            stringtype = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Eng");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    news.setItemDetail13(itemType);
                    news.setItemDetail22(string);
                    news.setItemDetail23(stringtype);
                    news.setItemPrice1(var1);
                    news.setItemPrice2(var2);

                    newsList.add(news);
                }

                adapter = new profile_setting_Adapter(getApplicationContext(), R.layout.row_profile, newsList);
                // The activity registers as the row button listener, so a tap in any row reaches
                // onButtonClickListner.
                adapter.setCustomButtonListner(this);
                list.setAdapter(adapter);

                memberID = jObject.getString("memberId");
                // Icon URL: the stored server link, then "image/", the appID string, "_memicon_",
                // the member id and ".png". ImageUploadToServerFunction uploads under the same
                // appID + "_memicon_" + id name.
                String imageUrl = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "image/" + getString(R.string.appID) + "_memicon_" + jObject.getString("memberId") + ".png"));

                new LoadPhoto(headIcon).execute(imageUrl);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }  else if(iden.equals("2"))
        {

            // replaceAll removes each run of two spaces, so "  done" matches "done" but " done",
            // with one space, does not.
            if (stringBuilder.toString().replaceAll("  ", "").equals("done")) {
                AlertDialog.Builder alertDialogUpdateProfile = new AlertDialog.Builder(people_detail.this);

                alertDialogUpdateProfile.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // A homeViewType of "2" returns to homeView2; any other value, including
                        // none, returns to homeView.
                        if (Objects.equals(getSharedPreferences("Login", MODE_PRIVATE).getString("homeViewType", ""), "2")) {
                            Intent intent = new Intent(people_detail.this, homeView2.class);
                            startActivity(intent);
                            people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Intent intent = new Intent(people_detail.this, homeView.class);
                            startActivity(intent);
                            people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                        dialog.dismiss();
                    }
                }).setTitle(R.string.Profile_Updated).create();
                alertDialogUpdateProfile.show();
            } else {
                AlertDialog.Builder alertDialogUpdateProfile = new AlertDialog.Builder(people_detail.this);

                alertDialogUpdateProfile.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setTitle(R.string.Profile_cannot_update).create();
                alertDialogUpdateProfile.show();
            }
        } else if(iden.equals("3"))
    {
        // On "done" the stored credentials are cleared with commit, which writes synchronously,
        // before member_Join starts.
        if (stringBuilder.toString().replaceAll("  ", "").equals("done")) {
            Intent k = new Intent(people_detail.this,
                    member_Join.class);
            SharedPreferences appSharedPrefsL = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditorL = appSharedPrefsL.edit();
            prefsEditorL.putString("Unm", "");
            prefsEditorL.putString("Psw", "");
            prefsEditorL.commit();
            startActivity(k);
            people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            AlertDialog.Builder alertDialogb = new AlertDialog.Builder(people_detail.this);

            alertDialogb.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setTitle(R.string.FAIL)
                    .setMessage(R.string.Fail_in_logout).create();
            alertDialogb.show();

        }
    }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only search intents are examined; the query extra is read into a local variable.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }


    /**
     * Loads the member's profile rows from getProfile.php with the stored credentials, then builds
     * the list and sets memberID and the head icon.
     */
    public void loadTableView(String comeInAgent)
    {

        // The dialog cannot be dismissed by touching outside it, so it stays up until one of the
        // handlers below dismisses it.
        dialog = new ProgressDialog(this);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog.setMessage("Loading. Please wait...");

        dialog.setIndeterminate(true);

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
        String unm = Agent.getString("Unm", "");
        String pass = Agent.getString("Psw", "");

        AsyncHttpClient ahc = new AsyncHttpClient();

        String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "getProfile.php"));

        RequestParams params = new RequestParams();
        params.put("memberName", unm);
        params.put("loginPW", pass);

        // The handlers run after the response arrives. The null checks guard the shared field,
        // which another action may have replaced in the meantime.
        ahc.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The response bytes are decoded as UTF-8 before being parsed as a JSON array.
                String result = new String(response, StandardCharsets.UTF_8);

                try {
                    // This parsing repeats processFinish's "1" branch step for step, so changes to
                    // the row format must be made in both places.
                    jArray = new JSONArray(result);
                    JSONObject jObject = jArray.getJSONObject(0);
                    jsonInfo = jObject.getJSONArray("otherinfoarray");
                    newsList = new ArrayList<News>();

                    for (int i = 0; i < jsonInfo.length(); i++) {
                        News news = new News();
                        JSONObject jInfoDetail = jsonInfo.getJSONObject(i);
                        String string = "";
                        String stringNam = "";

                        String var1 = "";
                        String var2 = "";
                        String stringtype = "";
                        String itemType = "";

                        SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
                        String langShared = Agent.getString("lang","");
                        if (langShared.equals("zh"))
                        {
                            stringNam = "stringChi";
                        }
                        else
                        {
                            stringNam = "stringEng";
                        }


                        if (stringNam.equals("stringChi"))
                        {
                            news.setItemDetail1(jInfoDetail.getString("nameChi"));

                        }
                        else
                        {
                            news.setItemDetail1(jInfoDetail.getString("nameEng"));
                        }
                        news.setItemDetail2(jInfoDetail.getString("infoAns"));




                        // Values that could not be read stay empty
                        try {
                            itemType = jInfoDetail.getJSONObject("questionDetail").getString("mLItype");
                            var1 = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Eng");
                            var2 = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Eng");



                            if (stringNam.equals("stringChi")) {
                                string = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Chi");
                                stringtype = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Chi");
                            } else {
                                string = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar1Eng");
                                stringtype = jInfoDetail.getJSONObject("questionDetail").getString("mLIVar2Eng");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        news.setItemDetail13(itemType);
                        news.setItemDetail22(string);
                        news.setItemDetail23(stringtype);
                        news.setItemPrice1(var1);
                        news.setItemPrice2(var2);

                        newsList.add(news);
                    }

                    adapter = new profile_setting_Adapter(getApplicationContext(), R.layout.row_profile, newsList);
                    // Inside the anonymous handler, "this" would be the handler, so the activity
                    // is named explicitly as the listener.
                    adapter.setCustomButtonListner(people_detail.this);
                    list.setAdapter(adapter);
                    memberID = jObject.getString("memberId");
                    String imageUrl = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "image/" + getString(R.string.appID) + "_memicon_" + jObject.getString("memberId") + ".png"));
                    new LoadPhoto(headIcon).execute(imageUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // The no-network alert appears before the dialog is dismissed; both happen in the
                // same callback.
                nonetwork();


                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // A retry dismisses the dialog without reporting anything, so the user no longer
                // sees that the request is still pending.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The slide animation is applied after super.onBackPressed has started finishing the
        // activity.
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);



    }

    //shows the no-network alert
    public void nonetwork() {
        // Shows the no-network message; its only button just dismisses the alert.
        AlertDialog.Builder alertDialogb = new AlertDialog.Builder(people_detail.this);

        alertDialogb.setMessage(R.string.nonetwork_word)
                .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(R.string.nonetwork_title).create();
        alertDialogb.show();

    }

    /**
     * The haptic feedback confirms the tap before the language is changed and the confirmation
     * alert appears.
     */
    public void englishClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        changelang("en");

    }
    
    public void chineseClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        changelang("zh");

    }

    /**
     * Only "en" selects English; any other code is treated as Chinese and calls setLocale("zh",
     * "").
     */
    private void changelang(String iden) {
        if (iden.equals("en"))
        {
            langEng.setImageDrawable(getResources().getDrawable(R.drawable.cirle_gray_2));
            langChi.setImageDrawable(getResources().getDrawable(R.drawable.cirle_gray_1));
            setLocale("en","");

        }
        else
        {
            langChi.setImageDrawable(getResources().getDrawable(R.drawable.cirle_gray_2));
            langEng.setImageDrawable(getResources().getDrawable(R.drawable.cirle_gray_1));
            setLocale("zh","");

        }
    }

    /**
     * Stores the code under "lang" and updates the resource configuration, so later lookups use
     * the new locale. Views already on screen keep their text until an activity is opened again,
     * which the alert's Close button does.
     */
    public void setLocale(String localestr, String countrystr){
        SharedPreferences appSharedPrefs = getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("lang",localestr);
        prefsEditor.commit();
        //get new locale
        Locale locale = countrystr.equals("") ? new Locale(localestr) : new Locale(localestr, countrystr);
        //get resources
        Resources res = getResources();
        //get display metrics
        DisplayMetrics dm = res.getDisplayMetrics();
        //get configuration
        Configuration conf = res.getConfiguration();
        //set locale for the configuration
        conf.locale = locale;
        //update the configuration of the resources
        res.updateConfiguration(conf, dm);


        AlertDialog.Builder alertDialogUpdateProfile2 = new AlertDialog.Builder(this);
        alertDialogUpdateProfile2.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Same home-screen choice as after a profile update: "2" opens homeView2,
                        // anything else opens homeView.
                        if (Objects.equals(getSharedPreferences("Login", MODE_PRIVATE).getString("homeViewType", ""), "2")) {
                            Intent intent = new Intent(people_detail.this, homeView2.class);
                            startActivity(intent);
                            people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Intent intent = new Intent(people_detail.this, homeView.class);
                            startActivity(intent);
                            people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                        dialog.dismiss();
                    }
                }).setTitle(R.string.Language_Updated).create();
        alertDialogUpdateProfile2.show();

    }


    /**
     * Sends the edited profile rows to changeProfile.php. It needs the profile to have loaded,
     * because it reads jArray, jsonInfo and the list rows built from them.
     */
    public void updatebuttonclink(View view)
    {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        boolean isLogon = MainActivity.checklogIn(this);

        if (isLogon) {

            // Nothing is sent unless the profile response held at least one element.
            if (jArray.length() > 0) {
                dialog = new ProgressDialog(this);

                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                dialog.setMessage("Loading. Please wait...");

                dialog.setIndeterminate(true);

                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
                String unm = Agent.getString("Unm", "");
                String pass = Agent.getString("Psw", "");


                // Row 0's input is sent on its own as var1.
                EditText tf6 = getViewByPosition(0, list).findViewById(R.id.shipInput);

                String otherInfo = "";
                String var1 = String.valueOf(tf6.getText());

                // Only rows from index 4 to the end are joined into otherInfo; rows 1 to 3 are not
                // sent. Rows 4, 5 and 6 holding "a", "b" and "c" give "a*^^*b*^^*c".
                for (int i = 4; i < jsonInfo.length(); i++)
                {

                    EditText tf8 = getViewByPosition(i, list).findViewById(R.id.shipInput);
                    String var3 = String.valueOf(tf8.getText());
                    // The first value is taken without a separator, so the "*^^*" marker only ever
                    // appears between values.
                    if (otherInfo.length() == 0)
                    {
                        otherInfo = var3;
                    }
                    else
                    {
                        otherInfo = otherInfo + "*^^*" + var3;
                    }
                }

                AsyncHttpClient ahc = new AsyncHttpClient();


                String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "changeProfile.php"));

                RequestParams params = new RequestParams();
                params.put("memberName", unm);
                params.put("loginPW", pass);
                params.put("var1", var1);
                params.put("otherInfo", otherInfo);

                ahc.get(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String result = new String(response, StandardCharsets.UTF_8);
                        // Here success means the reply contains "done" anywhere, which is looser
                        // than processFinish's exact match after removing double spaces.
                        if (result.contains("done")) {
                            AlertDialog.Builder alertDialogUpdateProfile = new AlertDialog.Builder(people_detail.this);

                            alertDialogUpdateProfile.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    if (Objects.equals(getSharedPreferences("Login", MODE_PRIVATE).getString("homeViewType", ""), "2")) {
                                        Intent intent = new Intent(people_detail.this, homeView2.class);
                                        startActivity(intent);
                                        people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                                    } else {
                                        Intent intent = new Intent(people_detail.this, homeView.class);
                                        startActivity(intent);
                                        people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                                    }
                                    dialog.dismiss();
                                }
                            }).setTitle(R.string.Profile_Updated).create();
                            alertDialogUpdateProfile.show();


                        } else {
                            AlertDialog.Builder alertDialogUpdateProfile = new AlertDialog.Builder(people_detail.this);

                            alertDialogUpdateProfile.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).setTitle(R.string.Profile_cannot_update).create();
                            alertDialogUpdateProfile.show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        nonetwork();


                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            }
        }
    }

    /**
     * Returns the row view for an adapter position. A visible row is taken from the list's
     * children, which hold the user's edits. With the first visible position at 2 and 5 children,
     * the last is 6: position 4 maps to child 2, while position 8 is built fresh by the adapter
     * and holds no edits.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // Passing null as the convertView makes the adapter inflate a new, unattached view for
            // this position.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * With no stored username or password, opens member_Join in login mode; otherwise asks whether
     * to sign out.
     */
    public void loginClick(View view) {

        SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
        String unm = Agent.getString("Unm", "");
        String pass = Agent.getString("Psw", "");

        if (unm.length() == 0 || pass.length() == 0) {
            Intent k = new Intent(this,
                    member_Join.class);
            k.putExtra("loginOrOpen","login");
            startActivity(k);
            this.overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // The No choice is the positive button and Yes is the negative one, so logoutAction
            // runs from the negative button.
            alertDialog.setPositiveButton(R.string.No, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.Yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    logoutAction();
                }
            }).setTitle(getString(R.string.Confirm_to_sign_out)).create();
            alertDialog.show();


        }
    }

    /**
     * Sends the credentials and this device's ANDROID_ID to memLogOut.php; a reply containing
     * "done" clears the stored login and opens member_Join.
     */
    private void logoutAction() {
        dialog = new ProgressDialog(this);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog.setMessage("Loading. Please wait...");

        dialog.setIndeterminate(true);

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();


        SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
        String unm = Agent.getString("Unm", "");
        String pass = Agent.getString("Psw", "");

        // ANDROID_ID is read through the content resolver, and String.valueOf turns a null result
        // into the text "null".
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        AsyncHttpClient ahc = new AsyncHttpClient();

        String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "memLogOut.php"));

        RequestParams params = new RequestParams();
        params.put("memberName", unm);
        params.put("loginPW", pass);
        params.put("devicePhoneID", String.valueOf(android_id));

        ahc.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String result = new String(response, StandardCharsets.UTF_8);

                if (result.contains("done")) {

                    Intent k = new Intent(people_detail.this,
                            member_Join.class);
                    SharedPreferences appSharedPrefsL = getSharedPreferences("Login", MODE_PRIVATE);

                    SharedPreferences.Editor prefsEditorL = appSharedPrefsL.edit();
                    // The credentials are cleared and committed before member_Join starts, so a
                    // new screen that checks them sees the member logged out.
                    prefsEditorL.putString("Unm", "");
                    prefsEditorL.putString("Psw", "");
                    prefsEditorL.commit();
                    startActivity(k);
                    people_detail.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    AlertDialog.Builder alertDialogb = new AlertDialog.Builder(people_detail.this);

                    alertDialogb.setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTitle(R.string.FAIL)
                            .setMessage(R.string.Fail_in_logout).create();
                    alertDialogb.show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                nonetwork();


                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //add Headphoto
    public void addHeadBtnClick(View v) {
        // Photo picking needs a logged-in member and a memberID from the profile response, because
        // the upload is named from that id.
        boolean isLogon = MainActivity.checklogIn(this);

        if (isLogon && memberID != null) {
            Intent intent = new Intent();

            // Show only images, no videos or anything else
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);

            startActivityForResult(intent, GALLERY_REQUES);
        }


    }

    //for get result to add photo form photo list
    @Override
    protected void onActivityResult(int reqCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(reqCode, resultCode, data);


        // Any OK result is treated as a picked image; the request code is not compared.
        if (resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                // The first decode, from the content stream, only feeds the on-screen preview. The
                // bitmap that gets uploaded is loaded again through MediaStore below.
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                headIcon.setImageBitmap(selectedImage);

                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);


                ImageUploadToServerFunction();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.profile_photo_fail), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Cancelling the picker, or any result other than OK, shows the no-image toast.
            Toast.makeText(this, getString(R.string.profile_photo_no_image), Toast.LENGTH_LONG).show();
        }
    }

    // Star uploading photo to Server
    public void ImageUploadToServerFunction(){



        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        final String ConvertImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

         // A local class, so doInBackground can read the final ConvertImage string and the
         // activity's fields.
         class AsyncTaskUploadClass extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();



                // onPreExecute runs on the UI thread, so the shared dialog can be created and
                // shown here.
                dialog = new ProgressDialog(people_detail.this);

                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                dialog.setMessage("Loading. Please wait...");

                dialog.setIndeterminate(true);

                dialog.setCanceledOnTouchOutside(false);

                dialog.show();



            }

            @Override
            protected void onPostExecute(String result) {

                super.onPostExecute(result);


                // Disimissing the progress dialog.
                dialog.dismiss();

                // null means a failed connection, a status other than 200, or an exception. Any
                // other result, whatever its content, counts as a successful upload.
                if (result == null) {
                    nonetwork();
                } else {
                    Toast.makeText(people_detail.this, getString(R.string.profile_photo_updated), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            protected String doInBackground(Void... params) {

                ImageProcessClass imageProcessClass = new ImageProcessClass();

                HashMap<String,String> HashMapParams = new HashMap<String,String>();


                // Reads the preferences from the background thread to build the upload URL from
                // the stored server link.
                ServerUploadPath = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "uploadImgaeAndroid.php"));

                // Uses the same appID + "_memicon_" + memberID name that the icon download URL is
                // built from, so the uploaded file replaces the displayed icon.
                ImageName = getString(R.string.appID) + "_memicon_" + memberID;

                HashMapParams.put("image_name", ImageName);

                HashMapParams.put("image_path", ConvertImage);

                String FinalData = imageProcessClass.ImageHttpRequest(ServerUploadPath, HashMapParams);

                return FinalData;
            }
        }
        AsyncTaskUploadClass AsyncTaskUploadClassOBJ = new AsyncTaskUploadClass();

        AsyncTaskUploadClassOBJ.execute();
    }


    public class ImageProcessClass{

        /**
         * Posts PData as a URL-encoded form and returns the response body, or null when the status
         * is not 200 or anything throws.
         */
        public String ImageHttpRequest(String requestURL,HashMap<String, String> PData) {

            StringBuilder stringBuilder = new StringBuilder();

            try {

                URL url;
                HttpURLConnection httpURLConnectionObject ;
                OutputStream OutPutStream;
                BufferedWriter bufferedWriterObject ;
                BufferedReader bufferedReaderObject ;
                int RC ;

                url = new URL(requestURL);

                httpURLConnectionObject = (HttpURLConnection) url.openConnection();

                // Both the read and connect timeouts are 19000 milliseconds, so a stalled upload
                // fails after about 19 seconds at each stage.
                httpURLConnectionObject.setReadTimeout(19000);

                httpURLConnectionObject.setConnectTimeout(19000);

                httpURLConnectionObject.setRequestMethod("POST");

                httpURLConnectionObject.setDoInput(true);

                httpURLConnectionObject.setDoOutput(true);

                OutPutStream = httpURLConnectionObject.getOutputStream();

                bufferedWriterObject = new BufferedWriter(
                        new OutputStreamWriter(OutPutStream, "UTF-8"));

                // The body is written and the streams are closed before getResponseCode, which
                // sends the request and waits for the status.
                bufferedWriterObject.write(bufferedWriterDataFN(PData));

                bufferedWriterObject.flush();

                bufferedWriterObject.close();

                OutPutStream.close();

                RC = httpURLConnectionObject.getResponseCode();

                if (RC == HttpURLConnection.HTTP_OK) {

                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));


                    String line ;

                    // readLine drops line breaks, so a reply spread over several lines is joined
                    // with nothing between the lines.
                    while ((line = bufferedReaderObject.readLine()) != null){

                        stringBuilder.append(line);
                    }
                    bufferedReaderObject.close();
                }
                httpURLConnectionObject.disconnect();
                // The body is built only for status 200; any other status returns null after the
                // connection is closed.
                if (RC != HttpURLConnection.HTTP_OK) {
                    return null;
                }

            } catch (Exception e) {

                e.printStackTrace();
                return null;
            }

            return stringBuilder.toString();
        }

        /**
         * Builds "key=value" pairs joined by "&", encoding each key and value as UTF-8, for
         * example "image_name=…&image_path=…". HashMap does not define which pair comes first.
         */
        private String bufferedWriterDataFN(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {

            StringBuilder stringBuilderObject;

            stringBuilderObject = new StringBuilder();

            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()) {

                if (check)

                    check = false;
                else
                    stringBuilderObject.append("&");

                // URLEncoder turns spaces into "+" and escapes the "+", "/" and "=" of the Base64
                // image text, so the form fields cannot be misread.
                stringBuilderObject.append(URLEncoder.encode(KEY.getKey(), "UTF-8"));

                stringBuilderObject.append("=");

                stringBuilderObject.append(URLEncoder.encode(KEY.getValue(), "UTF-8"));
            }

            return stringBuilderObject.toString();

        }

    }

    @Override
    public void onButtonClickListner(int position, String title, String leng1, View but) {

        // A tap on any row shows the update button, whatever the position or text passed in.
        updatebutton.setVisibility(View.VISIBLE);



    }

    /**
     * Sends the record's pID and the language tag to changePeople.php. The reply is JSON whose
     * "result" picks the branch and whose "topic" and "msg" fill the alert.
     */
    public void changePeopleAction(View view) {

        boolean isLogon = MainActivity.checklogIn(this);

        if (isLogon) {

            dialog = new ProgressDialog(this);

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.setMessage("Loading. Please wait...");

            dialog.setIndeterminate(true);

            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

            SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
            String unm = Agent.getString("Unm", "");
            String pass = Agent.getString("Psw", "");

            String langShared = getSharedPreferences("Login", MODE_PRIVATE).getString("lang","");
            // The server receives the tag "stringChi" or "stringEng", not the stored "zh" or "en"
            // code.
            String languge = "";
            if (langShared.equals("zh"))
            {
                languge = "stringChi";
            }
            else
            {
                languge = "stringEng";
            }



            AsyncHttpClient ahc = new AsyncHttpClient();

            try {
                String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "changePeople.php"));

                RequestParams params = new RequestParams();
                // A missing pID throws here, before the request is sent.
                params.put("ppl", jResueltDetail.getString("pID"));
                params.put("memberName", unm);
                params.put("loginPW", pass);
                params.put("languge", languge);

                ahc.get(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        String jsonstrResponse = new String(response, StandardCharsets.UTF_8);


                        try {

                            JSONObject jsonObject = new JSONObject(jsonstrResponse);

                            String result = jsonObject.getString("result");

                            // "done" and "fail" both show the server's own topic and message. Any
                            // other result dismisses the dialog and shows nothing.
                            if (Objects.equals(result, "done"))
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                                .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();
                            }
                            else if (Objects.equals(result, "fail"))
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();


                            }
                        }
                        catch (JSONException e){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                            alertDialog.setMessage(people_detail.this.getResources().getString(R.string.fail_submit_order_unknown))
                                    .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setTitle(people_detail.this.getResources().getString(R.string.fail_submit_order)).create();
                            alertDialog.show();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        nonetwork();


                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the slider rating and the comment text for this record to postComment.php, and handles
     * the reply the same way changePeopleAction does.
     */
    public void postCommentAction(View view) {

        boolean isLogon = MainActivity.checklogIn(this);

        if (isLogon) {

            dialog = new ProgressDialog(this);

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.setMessage("Loading. Please wait...");

            dialog.setIndeterminate(true);

            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

            SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
            String unm = Agent.getString("Unm", "");
            String pass = Agent.getString("Psw", "");

            String langShared = getSharedPreferences("Login", MODE_PRIVATE).getString("lang","");
            String languge = "";
            if (langShared.equals("zh"))
            {
                languge = "stringChi";
            }
            else
            {
                languge = "stringEng";
            }



            AsyncHttpClient ahc = new AsyncHttpClient();

            try {
                // The cast comes before the division, so progress 45 becomes 4.5; integer division
                // would give 4.
                float mark = (float) slider1.getProgress() / 10;
                String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "postComment.php"));

                RequestParams params = new RequestParams();
                params.put("ppl", jResueltDetail.getString("pID"));
                params.put("mark", String.valueOf(mark));
                // String.valueOf turns the EditText's Editable into plain text, which may be
                // empty.
                params.put("comment", String.valueOf(commentTF.getText()));
                params.put("memberName", unm);
                params.put("loginPW", pass);
                params.put("languge", languge);

                ahc.get(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        String jsonstrResponse = new String(response, StandardCharsets.UTF_8);


                        try {

                            JSONObject jsonObject = new JSONObject(jsonstrResponse);

                            String result = jsonObject.getString("result");

                            if (Objects.equals(result, "done"))
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();
                            }
                            else if (Objects.equals(result, "fail"))
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();


                            }
                        }
                        catch (JSONException e){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                            alertDialog.setMessage(people_detail.this.getResources().getString(R.string.fail_submit_order_unknown))
                                    .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setTitle(people_detail.this.getResources().getString(R.string.fail_submit_order)).create();
                            alertDialog.show();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        nonetwork();


                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the terms screen with the same enter and exit animation as other forward navigation.
     */
    public void goTocClick(View view) {
        Intent goToTOC = new Intent(this, profile_TermsView.class);
        startActivity(goToTOC);
        this.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Each status button asks for confirmation first; only Yes calls changeStatus, and No has no
     * listener, so it just closes the alert.
     */
    public void statusBtnAction1(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("確定變更成 已面試 狀態")
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        changeStatus("ined");

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.No, null).setTitle("確定更改狀態").create();
        alertDialog.show();
    }

    public void statusBtnAction2(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("確定變更成 已飛機 狀態")
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        changeStatus("fly");

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.No, null).setTitle("確定更改狀態").create();
        alertDialog.show();
    }

    public void statusBtnAction3(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("確定變更成 已取消 狀態")
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        changeStatus("cancel");

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.No, null).setTitle("確定更改狀態").create();
        alertDialog.show();
    }

    /**
     * The fourth status sends the empty string, which onCreate and changeStatus both show by
     * highlighting statusBtn4.
     */
    public void statusBtnAction4(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("確定變更成 取消搶 狀態")
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        changeStatus("");

                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.No, null).setTitle("確定更改狀態").create();
        alertDialog.show();
    }

    /**
     * Sends the chosen status for this record to changeStatus.php. On "done" it recolours the
     * buttons from iden, without reloading the record.
     */
    public void changeStatus(String iden) {

        boolean isLogon = MainActivity.checklogIn(this);

        if (isLogon) {

            dialog = new ProgressDialog(this);

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.setMessage("Loading. Please wait...");

            dialog.setIndeterminate(true);

            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

            SharedPreferences Agent = getSharedPreferences("Login", MODE_PRIVATE);
            String unm = Agent.getString("Unm", "");
            String pass = Agent.getString("Psw", "");

            String langShared = getSharedPreferences("Login", MODE_PRIVATE).getString("lang","");
            String languge = "";
            if (langShared.equals("zh"))
            {
                languge = "stringChi";
            }
            else
            {
                languge = "stringEng";
            }



            AsyncHttpClient ahc = new AsyncHttpClient();

            try {
                String url = (String.format(getSharedPreferences("Login", MODE_PRIVATE).getString("severLink", "") + "changeStatus.php"));

                RequestParams params = new RequestParams();
                params.put("ppl", jResueltDetail.getString("pID"));
                // iden is sent as is, so the empty string travels as an empty "status" parameter.
                params.put("status", iden);
                params.put("memberName", unm);
                params.put("loginPW", pass);
                params.put("languge", languge);

                ahc.get(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        String jsonstrResponse = new String(response, StandardCharsets.UTF_8);


                        try {

                            JSONObject jsonObject = new JSONObject(jsonstrResponse);

                            String result = jsonObject.getString("result");

                            if (Objects.equals(result, "done"))
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();





                                // The same reset-then-highlight pattern as onCreate, driven by the
                                // status that was sent instead of the record's pStatusNow.
                                statusBtn1.setBackground(getDrawable(R.drawable.layout_bg18));
                                statusBtn2.setBackground(getDrawable(R.drawable.layout_bg18));
                                statusBtn3.setBackground(getDrawable(R.drawable.layout_bg18));
                                statusBtn4.setBackground(getDrawable(R.drawable.layout_bg18));

                                if (iden.equals("ined"))
                                {
                                    statusBtn1.setBackground(getDrawable(R.drawable.layout_bg17));
                                }
                                if (iden.equals("fly"))
                                {
                                    statusBtn2.setBackground(getDrawable(R.drawable.layout_bg17));
                                }
                                if (iden.equals("cancel"))
                                {
                                    statusBtn3.setBackground(getDrawable(R.drawable.layout_bg17));
                                }
                                if (iden.equals(""))
                                {
                                    statusBtn4.setBackground(getDrawable(R.drawable.layout_bg17));
                                }
                            }
                            else if (Objects.equals(result, "fail"))
                            {
                                // On "fail" the buttons keep their old colours, so the screen
                                // still shows the previous status.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                                alertDialog.setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setTitle(jsonObject.getString("topic")).create();
                                alertDialog.show();


                            }
                        }
                        catch (JSONException e){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(people_detail.this);
                            alertDialog.setMessage(people_detail.this.getResources().getString(R.string.fail_submit_order_unknown))
                                    .setPositiveButton(R.string.Close, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setTitle(people_detail.this.getResources().getString(R.string.fail_submit_order)).create();
                            alertDialog.show();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        nonetwork();


                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns false.
     */
    public boolean onClose() {
        return false;
    }

}
