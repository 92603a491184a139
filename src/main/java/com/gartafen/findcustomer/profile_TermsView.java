/*
 * Shows the terms text fetched from the server and an agree toggle that gates the way forward.
 * loadTableView requests the text, and the success handler strips double spaces before showing it.
 * The agreement is stored as "seeTOC" in the "Login" preferences. clickAgreeBtn flips it and
 * updates the button and tick image. goHomeView moves on to member_Join only when the stored value
 * is "Yes". When the screen opens after an earlier agreement, both agreement panels are hidden.
 */
package com.gartafen.findcustomer;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;

public class profile_TermsView extends AppCompatActivity implements AsyncResponse {

    TextView word;

    ProgressDialog dialog;

    JSONArray jArray;

    ListView list;
    ArrayList<News> newsList;
    Button gohomeBtn;
    ConstraintLayout toc1;
    ConstraintLayout toc2;
    ImageView tickImage;

    float height;
    float width;


    private static final String TAG = "profile setting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Screen metrics are read before super.onCreate and kept in pixels in height and width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_rule);

        word = findViewById(R.id.textView18);
        toc1 = findViewById(R.id.conview123_1);
        toc2 = findViewById(R.id.conview123_2);
        tickImage = findViewById(R.id.imageView73);
        gohomeBtn = findViewById(R.id.button29);

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);

        String seeTOC = settings.getString("seeTOC", "");

        // Only the exact value "Yes" counts as agreed. Anything else starts with the button
        // disabled and grey and the tick image showing the unticked state.
        if (seeTOC.equals("Yes"))
        {
            toc1.setVisibility(View.GONE);
            toc2.setVisibility(View.GONE);
        }
        else
        {
            gohomeBtn.setEnabled(false);
            gohomeBtn.setTextColor(getResources().getColor(R.color.Gray));
            tickImage.setImageDrawable(getResources().getDrawable(R.drawable.tick2));
        }

        getSupportActionBar().hide();
        loadTableView("");


    }



    @Override
    public void processFinish(StringBuilder output,String type) {

        // Uses the dialog created in loadTableView, so it assumes a load has already started. Only
        // results tagged "1" update the text.
        dialog.dismiss();
        if (output == null) {
            nonetwork();
        } else if (type.equals("1")) {

            String str = output.toString();
            // replaceAll deletes each pair of spaces from left to right. Four spaces vanish, while
            // three spaces leave one, so "a   b" becomes "a b".
            str = str.replaceAll("  ", "");
            if(str.length()>0){
                word.setText(str);
            }


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent);
    }


    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    public void loadTableView(final String keyword) {

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        final String severLink = settings.getString("severLink", "");

        // The URL is the stored server prefix plus the script name; no credentials or keyword are
        // sent.
        String url = String.format(severLink +"deClare.php?1=1");

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (dialog!=null)
                {
                    dialog.dismiss();
                }
                String str = new String(responseBody, StandardCharsets.UTF_8);
                str = str.replaceAll("  ", "");
                // An empty body leaves the text the layout already had.
                if(str.length()>0){
                    word.setText(str);
                }

            }
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // nonetwork has an empty body here, so a failed load shows no message; only the
                // spinner is dismissed.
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

        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    public void nonetwork() {

    }

    public boolean onClose() {

        return false;
    }

    public void clickAgreeBtn(View view) {

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        final SharedPreferences.Editor settingsEditor = settings.edit();

        String seeTOC = settings.getString("seeTOC", "");

        // Toggles the agreement. An empty value becomes "Yes", and any other stored value,
        // including "Yes", is cleared back to empty.
        if (seeTOC.equals(""))
        {
            settingsEditor.putString("seeTOC", "Yes");
            // commit writes synchronously, so goHomeView sees the new value straight away.
            settingsEditor.commit();
            gohomeBtn.setEnabled(true);
            gohomeBtn.setTextColor(getResources().getColor(R.color.red_50));
            tickImage.setImageDrawable(getResources().getDrawable(R.drawable.tick1));
        }
        else
        {
            settingsEditor.putString("seeTOC", "");
            settingsEditor.commit();
            gohomeBtn.setEnabled(false);
            gohomeBtn.setTextColor(getResources().getColor(R.color.Gray));
            tickImage.setImageDrawable(getResources().getDrawable(R.drawable.tick2));
        }

    }

    public void goHomeView(View view) {

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);

        String seeTOC = settings.getString("seeTOC", "");

        if (seeTOC.equals("Yes"))
        {
            Intent intent = new Intent(profile_TermsView.this, member_Join.class);
            startActivity(intent);
            // Finishing removes the terms screen, so pressing back from member_Join does not
            // return here.
            finish();
        }



    }
}
