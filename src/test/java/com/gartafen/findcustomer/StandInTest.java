/*
 * Shared base for the Robolectric tests. Before each test it starts TeamServer on a free port and
 * writes its address as severLink in the Login preferences, which MainActivity then keeps; after
 * each test it stops the server. The helpers drive the app as a user would: signIn goes from
 * MainActivity through member_Join to peopleList, open clicks a row's button into people_detail,
 * and alertAfter waits for the alert that a click produces. waitFor and next idle the main looper
 * so posted work and background results are delivered.
 */
package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import teamserver.TeamServer;

// Each test runs the app from its start against a fresh stand-in of the team server (stubs/).
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    HttpServer server;
    String severLink;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so every test gets its own server and
        // address.
        server = new TeamServer().start(0);
        severLink = "http://localhost:" + server.getAddress().getPort() + "/";
        login().edit().putString("severLink", severLink).commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    // what another member's phone would send to the server
    String call(String endpointAndQuery) throws Exception {
        // Goes to the server directly with credentials in the query, changing or reading data
        // without the app's knowledge.
        try (InputStream in = new URL(severLink + endpointAndQuery).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first runs pending main-thread work, such as a click handler's startActivity,
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the looper each round so
        // results posted to it arrive. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // runs the action and waits for the alert that answers it
    static AlertDialog alertAfter(Runnable action) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Requiring a dialog other than the one already shown keeps an alert left open by an
        // earlier step from being taken as the answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static AlertDialog alertAfterClick(Activity activity, int id) throws InterruptedException {
        return alertAfter(() -> activity.findViewById(id).performClick());
    }

    static AlertDialog alertAfterButton(AlertDialog alert, int which) throws InterruptedException {
        return alertAfter(() -> alert.getButton(which).performClick());
    }

    static String words(AlertDialog alert) {
        TextView title = alert.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = alert.findViewById(android.R.id.message);
        // A title-only alert gives, for example, "Language updated|".
        return title.getText() + "|" + (message == null ? "" : message.getText());
    }

    static peopleList signIn(String name, String password) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member_Join join = next(main, member_Join.class);
        ((EditText) join.findViewById(R.id.unmTF)).setText(name);
        ((EditText) join.findViewById(R.id.pswTF)).setText(password);
        join.findViewById(R.id.loginButton).performClick();
        peopleList people = next(join, peopleList.class);
        // Waiting for peopleList's dialog to close lets its first load finish before rows are
        // read.
        waitFor(() -> !people.dialog.isShowing());
        return people;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static TextView row(peopleList people, int position) {
        ListView list = people.findViewById(R.id.marketListView);
        return list.getAdapter().getView(position, null, list).findViewById(R.id.itemDetail1);
    }

    static people_detail open(peopleList people, int position) throws InterruptedException {
        ListView list = people.findViewById(R.id.marketListView);
        // button13 on a freshly built row is the one that opens the customer's detail.
        list.getAdapter().getView(position, null, list).findViewById(R.id.button13).performClick();
        people_detail detail = next(people, people_detail.class);
        waitFor(() -> !detail.dialog.isShowing());
        return detail;
    }
}
