/** Stand-in screen that the SponsorPay offer-wall and video intents open (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher;

import android.app.Activity;

public class SPStandInActivity extends Activity {
}
