/*
 * Runs the SMS verification screen. It shows the number the code was sent to, lets the user submit
 * or change the number, and drives a 60-second resend countdown. onCreate reads the number and
 * exist extras, so the starting intent must carry them, and posts the first ResendCountdownTask
 * tick one second later. registerNumber and sendCode each show loading and queue an uncached POST
 * to the shared API url through the General singleton; their response listeners hide loading when
 * a reply arrives.
 */
package com.sytelor.app.charsoogh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

public class VerifySms extends BaseToolbarActivity {
    /**
     * Seconds left before a resend is allowed; ResendCountdownTask decrements it and
     * ResendClickListener resets it to 60.
     */
    int resendCountdown = 60;
    /**
     * number comes from the starting intent and is what VerifyCodeClickListener passes to
     * registerNumber.
     */
    String number, exist;
    CardView submitCard, changeNumberCard;
    EditText codeEditText;
    TextView showNumberText, sendAgainText;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Inflate layout of this page.
        super.onCreate(savedInstance);
        setContentView(R.layout.verify_activity);

        // Find cards and EditTexts.
        submitCard = (CardView) findViewById(R.id.submit_card);
        codeEditText = (EditText) findViewById(R.id.code_et);
        showNumberText = (TextView) findViewById(R.id.show_number_tv);
        sendAgainText = (TextView) findViewById(R.id.send_again_tv);
        changeNumberCard = (CardView) findViewById(R.id.change_number_card);
        // Apply theme color to cards.
        submitCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));
        changeNumberCard.setCardBackgroundColor(Color.parseColor("#" + settings.getPrimaryColor()));

        // Setup toolbar title and subtitle.
        setupToolbar(this, getString(R.string.sms_verification), getString(R.string.verify_the_code));

        // Get extras for this page.
        number = getIntent().getExtras().getString("number");
        exist = getIntent().getExtras().getString("exist");

        // Verify the entered code on submit.
        submitCard.setOnClickListener(new VerifyCodeClickListener(this));

        // Hide search icon of toolbar and the loading view, and show the number.
        hideSearchIcon();
        hideStatusViews();
        // The sent_code template's xxx placeholder holds the number.
        showNumberText.setText(getString(R.string.sent_code_template).replace("xxx", number));

        // Change number card click listener to change number.
        changeNumberCard.setOnClickListener(new ChangeNumberClickListener(this));

        // Setup resend code layout and countdown.
        sendAgainText.setText(getString(R.string.resend_code_template).replace("xx", "" + resendCountdown));
        // This greyed, disabled state matches what ResendClickListener sets, and
        // ResendCountdownTask undoes it when the countdown reaches zero.
        sendAgainText.setTextColor(Color.DKGRAY);
        sendAgainText.setClickable(false);
        sendAgainText.setEnabled(false);
        // Create and start countdown handler.
        Handler handler = new Handler();
        // The handler is created in onCreate on the UI thread, so every countdown tick runs there
        // and can update views.
        handler.postDelayed(new ResendCountdownTask(this, handler), 1000);
    }

    /**
     * The number parameter also goes to the response and error listeners, so both success and
     * retry paths can use it.
     */
    public void registerNumber(String number) {
        // Show loading view.
        showLoading();
        // RegisterRequest carries the number in the request itself; the API url is shared with
        // sendCode.
        Request<String> req = new RegisterRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new RegisterResponseListener(this, number), new RegisterErrorListener(this, number), number);
        // Disable caching.
        req.setShouldCache(false);
        // Set retry policy.
        req.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        // The retry policy above takes timeout, max retries and backoff multiplier; with -1 max
        // retries Volley makes no retry attempt of its own.
        General.getInstance().addToRequestQueue(req);
    }

    /**
     * ResendClickListener calls this when the user taps resend after the countdown ends.
     */
    final void sendCode() {
        // Show loading view.
        showLoading();
        // Request sending the code to the user.
        Request<String> stringRequest = new ResendCodeRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new ResendCodeResponseListener(this), new ResendCodeErrorListener(this));
        // Disable caching.
        stringRequest.setShouldCache(false);
        // Set retry policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
        // Same queue and no-retry policy as registerNumber; the result is reported only as a toast
        // by ResendCodeResponseListener.
        General.getInstance().addToRequestQueue(stringRequest);
    }
}
