/*
 * Launcher activity that never shows a screen of its own. It makes sure the Login preferences hold
 * a server address, sends a signed-in member on to peopleList, and otherwise lets checklogIn open
 * member_Join; then it finishes. checklogIn is static, so it can be run with any Context.
 */
package com.gartafen.findcustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        // An empty or missing severLink takes the built-in string resource, while an address
        // already saved (such as the one the tests write) is kept. commit writes synchronously, so
        // the address is stored before any screen reads it.
        if (settings.getString("severLink", "").equals(""))
        {
            settings.edit().putString("severLink", getString(R.string.severLink)).commit();
        }

        if (checklogIn(this))
        {
            startActivity(new Intent(this, peopleList.class));
        }
        // finish runs on both paths, so this activity never stays on the back stack.
        finish();
    }

    // true when a member is signed in; else opens the sign-in screen
    public static boolean checklogIn(Context context) {

        SharedPreferences settings = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String unm = settings.getString("Unm", "");
        String pass = settings.getString("Psw", "");

        // Both values must be non-empty; for example, a saved name with an empty password still
        // leads to sign-in.
        if (unm.length() == 0 || pass.length() == 0) {
            Intent k = new Intent(context, member_Join.class);
            k.putExtra("loginOrOpen", "login");
            context.startActivity(k);
            return false;
        }
        return true;
    }
}
