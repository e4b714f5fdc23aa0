/*
 * Edits the staff member's name. The title bar's right-hand action reads the trimmed input and
 * posts it to "staff/account/update_name". On success it notifies subscribers through EventBus,
 * hands the new name back through setResult, and closes. Any other outcome shows a snackbar at the
 * input field.
 */
package com.ixtabex.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.title_right) TextView titleRight;
    @BindView(R.id.set_name_et) EditText setNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Made visible here so that it can serve as this screen's submit action.
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @OnClick({R.id.title_back,R.id.title_right})
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_back:
                finish();
                break;
            case  R.id.title_right:
                // The snackbar appears before the empty check, so it shows even when nothing is
                // sent; a blank or all-space name trims to "" and makes no request.
                SnackUtils.show(setNameEt,getString(R.string.正在更改),setNameEt);
                String name = setNameEt.getText().toString().trim();
                if(!TextUtils.isEmpty(name)){
                    requestUpdateName("staff/account/update_name",name);
                }
                break;
        }
    }

    /**
     * Posts {"name": name} to the given api. Only error "0" posts true under the "user_changed"
     * tag, returns "type" = "name" with the value, and closes the screen. An error status, which
     * has no body, counts as a network failure.
     */
    private void requestUpdateName(String api, final String name){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("name", name);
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
                    Intent intent = new Intent();
                    intent.putExtra("type","name");
                    intent.putExtra("value",name);
                    // Subscribers registered under this tag are told of the change alongside the
                    // caller that receives the result.
                    EventBus.getDefault().post(true,"user_changed");
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    SnackUtils.show(setNameEt, sr.message, setNameEt);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setNameEt, getString(R.string.网络出了点小问题), setNameEt);

                // Writes the failure text to the debug log under a fixed tag, while the user sees
                // only the generic snackbar.
                Log.d("112233",t.toString());
            }
        });
    }
}
