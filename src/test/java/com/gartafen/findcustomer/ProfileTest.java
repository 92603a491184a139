package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends StandInTest {

    static EditText answer(people_detail detail, int position) {
        // getViewByPosition returns the row the list is showing, so setText reaches the watcher
        // attached to it rather than a freshly built copy.
        return detail.getViewByPosition(position, detail.findViewById(R.id.list)).findViewById(R.id.shipInput);
    }

    static int drawable(people_detail detail, int id) {
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editedProfileIsUpdatedThenHomeShowsIt() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        ListView list = detail.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        View first = detail.getViewByPosition(0, list);
        assertEquals("Nickname", ((TextView) first.findViewById(R.id.itemDetail1)).getText().toString());
        assertEquals("Amy", answer(detail, 0).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.updatebutton).getVisibility());

        answer(detail, 0).setText("Amy Wu");
        answer(detail, 4).setText("Likes tea");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.updatebutton).getVisibility());
        AlertDialog updated = alertAfterClick(detail, R.id.updatebutton);
        // This alert has only a title, so words ends in a bare |.
        assertEquals(detail.getString(R.string.Profile_Updated) + "|", words(updated));
        updated.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // OK starts homeView, whose load shows the new nickname, and the server's profile now
        // holds the fifth answer.
        homeView home = next(detail, homeView.class);
        waitFor(() -> text(home, R.id.textView36).equals("同事：Amy Wu (30分)"));
        assertTrue(call("getProfile.php?memberName=amy&loginPW=amy123").contains("\"infoAns\":\"Likes tea\""));
    }

    @Test
    public void updateRefusedByTheServerIsShown() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        // The stored password no longer matches, so the update is refused.
        login().edit().putString("Psw", "changed elsewhere").commit();

        answer(detail, 0).setText("Amy Wu");
        assertEquals(detail.getString(R.string.Profile_cannot_update) + "|", words(alertAfterClick(detail, R.id.updatebutton)));
    }

    @Test
    public void pickedHeadPhotoIsUploadedAndServedBack() throws Exception {
        peopleList people = signIn("amy", "amy123");
        people_detail detail = open(people, 0);
        Drawable placeholder = ((ImageView) detail.findViewById(R.id.headIcon)).getDrawable();

        detail.findViewById(R.id.headButton).performClick();
        // The head button asks for a picked image by result, and the test answers that request
        // itself.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The four bytes begin like a PNG file; the test only needs some content to upload.
        byte[] png = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
        shadowOf(detail.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        waitFor(() -> detail.getString(R.string.profile_photo_updated).equals(ShadowToast.getTextOfLatestToast()));
        // The file is named from the member id, which is 1 for amy.
        assertTrue(call("image/findcustomer_memicon_1.png").length() > 0);
        people_detail again = open(people, 0);
        ImageView headIcon = again.findViewById(R.id.headIcon);
        // A freshly opened detail shows the findme_1 placeholder first, so the wait ends only once
        // a different drawable is set.
        waitFor(() -> headIcon.getDrawable() != null && shadowOf(headIcon.getDrawable()).getCreatedFromResId() != R.drawable.findme_1);
        assertNotSame(placeholder, headIcon.getDrawable());
    }

    @Test
    public void headPhotoNeedsTheProfileAndTheServer() throws Exception {
        peopleList people = signIn("amy", "amy123");
        people_detail detail = open(people, 0);
        // Stopping the server after the profile loaded lets the pick start, but the upload then
        // fails with the no-network alert and no success toast.
        server.stop(0);
        detail.findViewById(R.id.headButton).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(detail.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(new byte[]{1}));
        AlertDialog failed = alertAfter(() -> shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image)));
        assertEquals(detail.getString(R.string.nonetwork_title) + "|" + detail.getString(R.string.nonetwork_word), words(failed));
        assertNull(ShadowToast.getTextOfLatestToast());

        // no profile loaded, so no member id to name the photo by
        people_detail offline = open(people, 0);
        offline.findViewById(R.id.headButton).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void noPickedImageIsToldSo() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        detail.findViewById(R.id.headButton).performClick();
        // A cancelled pick with no data is answered with a toast, not an alert.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(detail.getString(R.string.profile_photo_no_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChangesTheAppAndTheServersWords() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        // homeViewType "2" makes leaving after the language alert open homeView2.
        login().edit().putString("homeViewType", "2").commit();

        AlertDialog changed = alertAfterClick(detail, R.id.langChi);
        // The choice is saved as a language code and applied to the activity's resources at once.
        assertEquals("zh", login().getString("lang", ""));
        assertEquals(Locale.CHINESE.getLanguage(), detail.getResources().getConfiguration().locale.getLanguage());
        assertEquals("語言已更新|", words(changed));
        // The chosen language's circle takes cirle_gray_2, and the other takes cirle_gray_1.
        assertEquals(R.drawable.cirle_gray_2, drawable(detail, R.id.langChi));
        assertEquals(R.drawable.cirle_gray_1, drawable(detail, R.id.langEng));
        // Server replies follow the saved language too: the Chinese grab reply here, then the
        // English taken reply after switching back.
        assertEquals("成功|你已搶到 Chan Tai Man", words(alertAfterClick(detail, R.id.button35)));
        changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(detail, homeView2.class);

        assertEquals("Language updated|", words(alertAfterClick(detail, R.id.langEng)));
        assertEquals("en", login().getString("lang", ""));
        assertEquals("Taken|Chan Tai Man has been taken", words(alertAfterClick(detail, R.id.button35)));
    }

    @Test
    public void signOutClearsTheMemberAndOpensSignIn() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);

        AlertDialog confirm = alertAfterClick(detail, R.id.signOutButton);
        assertEquals(detail.getString(R.string.Confirm_to_sign_out) + "|", words(confirm));
        // In this confirm the negative button is the one that signs out; afterwards both stored
        // credentials are empty.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> login().getString("Unm", "x").isEmpty());
        assertEquals("", login().getString("Psw", "x"));
        next(detail, member_Join.class);

        // With no member stored, the button starts an intent carrying the same "login" extra that
        // checklogIn sets.
        detail.findViewById(R.id.signOutButton).performClick();
        assertEquals("login", shadowOf(detail).getNextStartedActivity().getStringExtra("loginOrOpen"));
    }

    @Test
    public void signOutRefusedByTheServerKeepsTheMember() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        login().edit().putString("Psw", "changed elsewhere").commit();

        // A refused logout shows the FAIL alert and keeps the stored name.
        AlertDialog refused = alertAfterButton(alertAfterClick(detail, R.id.signOutButton), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(detail.getString(R.string.FAIL) + "|" + detail.getString(R.string.Fail_in_logout), words(refused));
        assertEquals("amy", login().getString("Unm", ""));
    }
}
