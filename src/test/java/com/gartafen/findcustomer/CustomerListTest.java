package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class CustomerListTest extends StandInTest {

    static int count(peopleList people) {
        return ((ListView) people.findViewById(R.id.marketListView)).getAdapter().getCount();
    }

    @Test
    public void rowsShowNameWorkAndRating() throws Exception {
        peopleList people = signIn("amy", "amy123");

        ListView list = people.findViewById(R.id.marketListView);
        // Rows are built straight from the adapter with no convertView, so nothing depends on the
        // list having laid them out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bank clerk\nHKU", ((TextView) row.findViewById(R.id.itemDetail2)).getText().toString());
        assertEquals("5 years", ((TextView) row.findViewById(R.id.itemDetail3)).getText().toString());
        assertEquals("Ho Mei Yee(已評分：4.5分)", row(people, 3).getText().toString());
    }

    @Test
    public void grabbedAndAllButtonsSwitchTheList() throws Exception {
        peopleList people = signIn("ben", "ben123");

        people.findViewById(R.id.postToMap).performClick();
        // ben has one grabbed customer, so a count of 1 marks the switch done; backToMap brings
        // back all 4.
        waitFor(() -> count(people) == 1);
        assertEquals("客戶列表(已搶)", text(people, R.id.textView50));
        assertEquals("Ho Mei Yee(已評分：4.5分)", row(people, 0).getText().toString());

        people.findViewById(R.id.backToMap).performClick();
        waitFor(() -> count(people) == 4);
        assertEquals("客戶列表", text(people, R.id.textView50));
    }

    @Test
    public void gotRowsShowTheirStatusWordUnlessRated() {
        // Each entry is status, rating, list type and expected label. A non-empty rating wins over
        // the status, an empty status shows 取消搶, and an "all" row shows the bare name.
        String[][] rows = {{"ined", "", "got", "A(已面試)"}, {"fly", "", "got", "B(已飛機)"},
                {"cancel", "", "got", "C(已取消)"}, {"", "", "got", "D(取消搶)"},
                {"fly", "2.5", "got", "E(已評分：2.5分)"}, {"fly", "", "all", "F"}};
        ArrayList<News> items = new ArrayList<>();
        for (String[] r : rows) {
            News news = new News();
            // The name is the label's first letter; for example, "A(已面試)" gives A.
            news.setItemDetail1(r[3].substring(0, 1));
            news.setItemDetail23(r[0]);
            news.setItemDetail22(r[1]);
            news.setItemPrice1(r[2]);
            items.add(news);
        }
        peopleListAdapter adapter = new peopleListAdapter(RuntimeEnvironment.getApplication(), R.layout.row_people, items);
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(rows[i][3], ((TextView) row.findViewById(R.id.itemDetail1)).getText().toString());
        }
    }

    @Test
    public void pullToRefreshReloadsFromTheServer() throws Exception {
        peopleList people = signIn("amy", "amy123");
        // The change is made on the server after the list loaded, so only a real reload can show
        // it.
        call("changePeople.php?ppl=1&memberName=amy&loginPW=amy123");

        // the listener that peopleList registers; Robolectric doesn't run the spinner's animation that calls it
        SwipeRefreshLayout swipe = people.findViewById(R.id.activity_main_swipe_refresh_layout2);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> text(people, R.id.textView36).equals("同事：Amy (20分)"));
    }

    @Test
    public void rowButtonOpensTheCustomer() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 1);

        assertEquals("Wong Siu Ling", text(detail, R.id.textView38_2));
        assertEquals("Plans for retirement", text(detail, R.id.textView38_1));
        assertEquals("搶(20分)", text(detail, R.id.button35));
        // amy has not grabbed this customer, so the grab button shows its price and both hidden
        // sections stay gone.
        assertEquals(View.GONE, detail.findViewById(R.id.hidden1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.hidden5).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheNoNetworkAlert() throws Exception {
        // Stopping the server first makes peopleList's first load fail.
        server.stop(0);
        peopleList people = signIn("amy", "amy123");

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(people.getString(R.string.nonetwork_title) + "|" + people.getString(R.string.nonetwork_word),
                words((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void backKeepsTheListOpenOnlyWhenHomeViewTypeIs2() throws Exception {
        peopleList people = signIn("amy", "amy123");
        // homeViewType is read when back is pressed, so changing it between presses changes the
        // outcome.
        login().edit().putString("homeViewType", "2").commit();
        people.onBackPressed();
        assertFalse(people.isFinishing());

        login().edit().putString("homeViewType", "").commit();
        people.onBackPressed();
        assertTrue(people.isFinishing());
    }
}
