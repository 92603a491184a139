package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends StandInTest {

    @Test
    public void launchOpensSignInWhenSignedOutAndTheListWhenSignedIn() {
        // Removing severLink forces the signed-out path on launch, and the expected default is the
        // address TeamServer listens on when it is given no port.
        login().edit().remove("severLink").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("http://localhost:8080/", login().getString("severLink", ""));
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(member_Join.class.getName(), intent.getComponent().getClassName());
        assertEquals("login", intent.getStringExtra("loginOrOpen"));

        login().edit().putString("severLink", severLink).putString("Unm", "amy").putString("Psw", "amy123").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, peopleList.class);
        assertEquals(severLink, login().getString("severLink", ""));
    }

    @Test
    public void signInShowsTheMembersCustomerList() throws Exception {
        peopleList people = signIn("amy", "amy123");

        assertEquals("amy", login().getString("Unm", ""));
        assertEquals("客人列表", text(people, R.id.textView50));
        assertEquals("同事：Amy (30分)", text(people, R.id.textView36));
        assertEquals(4, ((ListView) people.findViewById(R.id.marketListView)).getAdapter().getCount());
        assertEquals("Chan Tai Man", row(people, 0).getText().toString());
    }

    @Test
    public void wrongPasswordSignsInButTheListShowsNothing() throws Exception {
        peopleList people = signIn("amy", "wrong");

        assertEquals("", text(people, R.id.textView36));
        assertEquals(0, ((ListView) people.findViewById(R.id.marketListView)).getAdapter().getCount());
    }
}
