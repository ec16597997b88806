/*
 * Runs ActivityPayment under Robolectric against the BillingClient stub, whose static paid flag
 * and OWNED map decide how each purchase is answered. JUnit builds a new test instance per test,
 * so the field initializer gives every test a fresh activity, and reset clears the static stub
 * state afterwards so one test's purchase cannot reach the next. Each test clicks
 * restore_purchased through buy, then checks the stored flag, the toast and whether MainActivity
 * was started.
 */
package com.kb.cadcam1.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.kb.cadcam1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPaymentTest {
    ActivityPayment activity = open();

    @After
    public void reset() {
        BillingClient.paid = false;
        BillingClient.OWNED.clear();
    }

    ActivityPayment open() {
        return Robolectric.buildActivity(ActivityPayment.class).setup().get();
    }

    void buy(boolean unsetFlag) {
        activity.findViewById(R.id.restore_purchased).performClick();
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // fails whenever the activity never wrote the key.
        assertEquals(!unsetFlag, activity.getSharedPreferences("ads_remove", 0).getBoolean("is_ads_remove", unsetFlag));
    }

    void assertOpensMain() {
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsStorePrice() {
        assertEquals(BillingClient.PRICES.get("cadcam_drawing"), activity.btn_remove_ads.getText().toString());
    }

    @Test
    public void unpaidStays() {
        buy(false);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidOpensMainThenOwned() {
        BillingClient.paid = true;
        buy(true);
        assertEquals("Thanks for purchased", ShadowToast.getTextOfLatestToast());
        assertOpensMain();
        // OWNED still holds the first purchase, so the second billing flow gets ITEM_ALREADY_OWNED
        // from the stub, and that must also lead to MainActivity.
        activity = open();
        buy(true);
        assertOpensMain();
    }
}
