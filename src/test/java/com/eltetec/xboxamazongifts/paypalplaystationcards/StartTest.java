/*
 * Robolectric tests for the app's first start: seeding of the achievement table and what the start
 * screen does for a logged-out user and for a logged-in one. When logged in, the start screen
 * hands straight over to MainActivity, which is then built from that intent to check the balance
 * shown.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.StartActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.AchievementsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestSupport {
    @Test
    public void firstStartSeedsSevenAchievementsOnce() {
        List<Achievement> rows = app().achievements.achievementDao().getAll();
        assertEquals(7, rows.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(i, rows.get(i).getAchieveId());
            // Each seeded row's current equals the first value in its item's needed list, and
            // every row's status is 0.
            assertEquals((int) AchievementsFragment.Companion.getAchievementItems().get(i).getNeeded().get(0), rows.get(i).getCurrent());
            assertEquals(0, rows.get(i).getStatus());
        }
        // Running onCreate a second time acts as a second start, and the row count must stay at 7.
        app().onCreate();
        assertEquals(7, app().achievements.achievementDao().getAll().size());
    }

    @Test
    public void loggedOutStartShowsLoginAndSignUp() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView login = activity.findViewById(R.id.login);
        TextView signup = activity.findViewById(R.id.register);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("Login", login.getText().toString());
        assertEquals("Sign up", signup.getText().toString());
        // When logged out, the start screen stays put and starts no other activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedInStartOpensMainWithBalance() {
        logIn(prefs());
        coins().setCoins(120);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the intent the start screen sent, so it sees exactly the
        // extras a real start would pass.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("120", ((TextView) main.findViewById(R.id.dashboardBalance)).getText().toString());
        // The roulette view must actually be shown, not merely present in the layout.
        assertTrue(main.findViewById(R.id.roulette).isShown());
    }
}
