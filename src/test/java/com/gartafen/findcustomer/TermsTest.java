package com.gartafen.findcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TermsTest extends StandInTest {

    /**
     * Reads the drawable resource the tick image was created from through its Robolectric shadow,
     * so tests can compare it with R.drawable.tick1 or tick2.
     */
    static int tick(profile_TermsView terms) {
        return shadowOf(((ImageView) terms.findViewById(R.id.imageView73)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void termsAreReadAgreedAndLeadToSignIn() throws Exception {
        people_detail detail = open(signIn("amy", "amy123"), 0);
        detail.findViewById(R.id.tocButton).performClick();
        profile_TermsView terms = next(detail, profile_TermsView.class);
        TextView word = terms.findViewById(R.id.textView18);
        waitFor(() -> word.getText().toString().startsWith("Terms of use"));

        View go = terms.findViewById(R.id.button29);
        assertFalse(go.isEnabled());
        assertEquals(R.drawable.tick2, tick(terms));
        go.performClick();
        assertNull(shadowOf(terms).getNextStartedActivity());

        terms.findViewById(R.id.conview123_1).performClick();
        assertEquals("Yes", login().getString("seeTOC", ""));
        assertTrue(go.isEnabled());
        assertEquals(R.drawable.tick1, tick(terms));
        go.performClick();
        next(terms, member_Join.class);
    }

    @Test
    public void agreeingTogglesAndAgreedTermsHideTheChoice() {
        profile_TermsView terms = Robolectric.buildActivity(profile_TermsView.class).setup().get();
        terms.findViewById(R.id.conview123_1).performClick();
        terms.findViewById(R.id.conview123_1).performClick();
        assertEquals("", login().getString("seeTOC", ""));
        assertFalse(terms.findViewById(R.id.button29).isEnabled());
        assertEquals(R.drawable.tick2, tick(terms));

        login().edit().putString("seeTOC", "Yes").commit();
        terms = Robolectric.buildActivity(profile_TermsView.class).setup().get();
        assertEquals(View.GONE, terms.findViewById(R.id.conview123_1).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.conview123_2).getVisibility());
    }
}
