package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomerDetailTest extends StandInTest {

    /**
     * Indexes 0 to 3 line up with the row words listed in
     * eachStatusIsConfirmedSavedHighlightedAndListed.
     */
    static final int[] STATUS_BUTTONS = {R.id.buttonstatus1, R.id.buttonstatus2, R.id.buttonstatus3, R.id.buttonstatus4};

    // the button whose background is the chosen one, layout_bg17
    static int chosenStatus(people_detail detail) {
        // Stays -1 when no button is chosen.
        int chosen = -1;
        for (int i = 0; i < STATUS_BUTTONS.length; i++) {
            int background = shadowOf(detail.findViewById(STATUS_BUTTONS[i]).getBackground()).getCreatedFromResId();
            if (background == R.drawable.layout_bg17) {
                chosen = i;
            } else {
                assertEquals(R.drawable.layout_bg18, background);
            }
        }
        return chosen;
    }

    @Test
    public void ownCustomerShowsRatingRemarkAndStatus() throws Exception {
        people_detail detail = open(signIn("ben", "ben123"), 3);

        Button grab = detail.findViewById(R.id.button35);
        assertEquals("你已搶", grab.getText().toString());
        assertFalse(grab.isEnabled());
        // The seek bar counts tenths of a point: progress 45 is the 4.5 in the label.
        assertEquals(45, ((SeekBar) detail.findViewById(R.id.seekBar)).getProgress());
        assertEquals("評分：4.5分", text(detail, R.id.textView37_));
        assertEquals("Met twice", text(detail, R.id.tf35));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hidden5).getVisibility());
        assertEquals(0, chosenStatus(detail));
    }

    @Test
    public void grabTakesThePointsOnceAndNeedsEnoughOfThem() throws Exception {
        peopleList people = signIn("amy", "amy123");
        people_detail first = open(people, 0);

        // The second click on the same customer is refused as taken. Position 2 costs 40 points,
        // while amy holds 20 after the first grab.
        assertEquals("Done|You got Chan Tai Man", words(alertAfterClick(first, R.id.button35)));
        assertEquals("Taken|Chan Tai Man has been taken", words(alertAfterClick(first, R.id.button35)));
        people_detail third = open(people, 2);
        assertEquals("Not enough points|You need 40 points", words(alertAfterClick(third, R.id.button35)));

        // postToMap reloads the list as grabbed customers, showing the points left and the row's
        // status word.
        people.findViewById(R.id.postToMap).performClick();
        waitFor(() -> text(people, R.id.textView36).equals("同事：Amy (20分)"));
        assertEquals("Chan Tai Man(取消搶)", row(people, 0).getText().toString());
    }

    @Test
    public void ratingAndCommentAreSaved() throws Exception {
        peopleList people = signIn("ben", "ben123");
        people_detail detail = open(people, 3);

        ((SeekBar) detail.findViewById(R.id.seekBar)).setProgress(30);
        // Moving the bar to 30 relabels it 3.0 before anything is saved.
        assertEquals("評分：3.0分", text(detail, R.id.textView37_));
        ((EditText) detail.findViewById(R.id.tf35)).setText("Call again in May");
        assertEquals("Done|Rating saved", words(alertAfterClick(detail, R.id.button35_12)));

        // backToMap reloads all customers; row 3 shows the saved rating, and reopening the
        // customer shows the saved remark.
        people.findViewById(R.id.backToMap).performClick();
        waitFor(() -> row(people, 3).getText().toString().equals("Ho Mei Yee(已評分：3.0分)"));
        assertEquals("Call again in May", text(open(people, 3), R.id.tf35));
    }

    @Test
    public void eachStatusIsConfirmedSavedHighlightedAndListed() throws Exception {
        // The direct server call, made before sign-in, leaves customer 0 with the last status
        // button chosen.
        call("changePeople.php?ppl=1&memberName=amy&loginPW=amy123");
        peopleList people = signIn("amy", "amy123");
        people_detail detail = open(people, 0);
        assertEquals(3, chosenStatus(detail));
        AlertDialog declined = alertAfterClick(detail, R.id.buttonstatus1);
        // Choosing No sends nothing; idling the main looper gives any reply alert its chance to
        // appear before the check.
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(declined, ShadowDialog.getLatestDialog()); // no change sent

        // Row word for each button, in STATUS_BUTTONS order.
        String[] words = {"(已面試)", "(已飛機)", "(已取消)", "(取消搶)"};
        for (int i = 0; i < STATUS_BUTTONS.length; i++) {
            AlertDialog confirm = alertAfterClick(detail, STATUS_BUTTONS[i]);
            // Only the title part before | is compared.
            assertEquals("確定更改狀態", words(confirm).split("\\|")[0]);
            assertEquals(detail.getString(R.string.Yes), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals(detail.getString(R.string.No), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            assertEquals("Done|Status changed", words(alertAfterButton(confirm, DialogInterface.BUTTON_POSITIVE)));
            assertEquals(i, chosenStatus(detail));

            people.findViewById(R.id.postToMap).performClick();
            String word = "Chan Tai Man" + words[i];
            waitFor(() -> row(people, 0).getText().toString().equals(word));
        }
    }

    @Test
    public void refusedOrUnreadableAnswersChangeNothing() throws Exception {
        people_detail detail = open(signIn("ben", "ben123"), 3);

        // Changing the stored password after the screen loaded makes the next request carry
        // credentials the server refuses.
        login().edit().putString("Psw", "changed elsewhere").commit();
        AlertDialog confirm = alertAfterClick(detail, R.id.buttonstatus2);
        assertEquals("Fail|Wrong member name or password", words(alertAfterButton(confirm, DialogInterface.BUTTON_POSITIVE)));
        assertEquals(0, chosenStatus(detail));

        // a server page that is not JSON answers the call
        login().edit().putString("severLink", severLink + "deClare.php?page=").commit();
        // Any reply the save cannot read ends in the alert built from the two fail_submit_order
        // strings.
        assertEquals(detail.getString(R.string.fail_submit_order) + "|" + detail.getString(R.string.fail_submit_order_unknown),
                words(alertAfterClick(detail, R.id.button35_12)));
    }
}
