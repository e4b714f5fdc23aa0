/*
 * Lets a staff member change their phone number. It shows the current number passed in the
 * "mobile" extra, requests an SMS code for a new number, then submits the code and number and
 * returns the new number to the caller. The send-code button is enabled only while the entered
 * number has 11 characters and no countdown is running. Sending starts a Timer that counts the
 * shared time field down on the UI thread once a second and then re-enables the button. Both
 * requests go through HttpUtils.requestData with a JSON string, and errors show in a snackbar at
 * the send-code button.
 */
package com.ixtabex.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtabex.communitystaff.R;
import com.ixtabex.communitystaff.model.StaffResponse;
import com.ixtabex.communitystaff.utils.HttpUtils;
import com.ixtabex.communitystaff.utils.SnackUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.current_mobile) TextView currentMobile;
    @BindView(R.id.update_user_phone) EditText updateUserPhone;
    @BindView(R.id.verification) TextView verification;
    @BindView(R.id.update_user_code) EditText updateUserCode;
    @BindView(R.id.register_btn) TextView registerBtn;

    /**
     * Countdown seconds for the send-code button. The value 60 means no countdown is running, and
     * the text watcher relies on that before enabling the button. Volatile, as the Timer thread
     * reads what the UI thread writes.
     */
    volatile int time = 60;

    /** Runs the countdown; cancelled when the screen is destroyed. */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
        titleName.setText(getString(R.string.手机号));
        // If the "mobile" extra is absent, getStringExtra returns null and Java string
        // concatenation appends the text null.
        currentMobile.setText(getString(R.string.您当前手机号为)+getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only characters are counted, not digits. For example, typing the 11th character
                // while time is 45 still disables the button, and it stays off until the countdown
                // resets time to 60.
                if (charSequence.toString().length() == 11&&time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until the first send-code tap, hence the check; cancel stops further
        // ticks once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.title_back, R.id.verification, R.id.register_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The countdown starts before the request is sent, so the button stays locked for
                // the full countdown whether or not the request succeeds.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                // Both fields are only trimmed, with no local check, so an empty code or number is
                // still sent to the server.
                String mobile = updateUserPhone.getText().toString().trim();
                requestUpdateMobile("staff/account/update_mobile",updateUserCode.getText().toString().trim()
                        ,mobile);
                break;
        }
    }

    private void startTimerTask() {
        // Greys out the button at once, before the first tick has run.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        // Zero delay with a 1000 ms period makes the first tick fire right away. time-- shows the
        // value before decrementing, so the text runs 60s, 59s and so on, one step per second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement happens inside the runnable posted to the UI thread, while
                        // the check below reads time on the timer thread.
                        verification.setText(time-- + "s");
                    }
                });
                // When time reaches 0, the button text and colour are restored and time goes back
                // to 60, which is the value the text watcher needs before it enables the button
                // again.
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText("再次获取");
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Cancels only this task; the Timer object stays in the field for onDestroy to
                    // cancel.
                    this.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * Posts {"mobile": ...} to "magic/sendsms". Error "0" in the response counts as success;
     * anything else shows the server message. An error status, which has no body, counts as a
     * network failure.
     */
    private void requestSendSms(String mobile) {
        JSONObject jsonObj = new JSONObject();
        try {
            // With a literal key and a String value this put does not throw; the catch is there
            // only because JSONException is checked.
            jsonObj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObj.toString();

        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", data);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().error.equals("0")) {
                    SnackUtils.show(verification, getString(R.string.验证码获取成功), verification);
                } else {
                    SnackUtils.show(verification, response.body().message, verification);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    /**
     * Posts {"sms_code", "mobile"} to the given api. Only error "0" passes the number back through
     * setResult and closes the screen; an error status counts as a network failure.
     */
    private void requestUpdateMobile(String api,final String sms_code, final String mobile){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sms_code", sms_code);
            jsonObj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObj.toString();

        Call<StaffResponse> call = HttpUtils.requestData(api, data);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if(sr == null){
                    onFailure(call, new HttpException(response));
                }else if(sr.error.equals("0")){
                    // The "type" extra tells the receiving screen which field changed;
                    // UpdateNameActivity uses "name" with the same "value" key.
                    Intent intent = new Intent();
                    intent.putExtra("type","phone");
                    intent.putExtra("value",mobile);
                    // The result is set before finish so that it reaches the launching activity.
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    SnackUtils.show(verification, response.body().message, verification);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }
}
