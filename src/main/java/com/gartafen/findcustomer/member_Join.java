/*
 * Sign-in screen. loginClick stores the two typed fields as Unm and Psw in the Login preferences,
 * which MainActivity.checklogIn reads. It then opens peopleList and closes itself.
 */
package com.gartafen.findcustomer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class member_Join extends AppCompatActivity {

    EditText unmTF;
    EditText pswTF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_join);
        getSupportActionBar().hide();

        unmTF = findViewById(R.id.unmTF);
        pswTF = findViewById(R.id.pswTF);
    }

    public void loginClick(View view) {

        SharedPreferences.Editor settingsEditor = getSharedPreferences("Login", MODE_PRIVATE).edit();
        settingsEditor.putString("Unm", String.valueOf(unmTF.getText()));
        settingsEditor.putString("Psw", String.valueOf(pswTF.getText()));
        // commit is synchronous, so peopleList, started next, finds both values saved; empty input
        // is not checked here, and checklogIn later sends empty values back to sign-in.
        settingsEditor.commit();

        Intent intent = new Intent(this, peopleList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
