/*
 * Handles sign-in by mobile number and password, sending requests through SendRequestsToServer and
 * receiving the replies as EventBus events. A tap on sign-in, or Enter in the password box,
 * validates the fields, shows progress and posts a login request. getLoginResponse then takes one
 * of three paths: it stores the returned configuration and user and opens the main screen, it
 * opens a confirmation-code dialog for error number 8, or it retries once before showing an error.
 * The dialog calls back into SendConfirmation or ResendConfirmationCode, and a successful
 * confirmation sends the login request again with the current field values. Replies arrive only
 * while the activity is registered with EventBus, so registration is managed in onCreate, onResume
 * and onStop.
 */
package com.quavitec.alnassij.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitec.alnassij.EventBusObjects.ConfirmationEvent;
import com.quavitec.alnassij.EventBusObjects.LoginActivityEvent;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.Register.RegisterActivity;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ResponseObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.ConfirmDialoginterface;
import com.quavitec.alnassij.Utilities.ConfirmPost;
import com.quavitec.alnassij.Utilities.ConfirmValue;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ConfirmDialoginterface so the confirmation dialog created here can call back into
 * this activity with what the user enters.
 */
public class LoginActivity extends BaseActivity implements ConfirmDialoginterface {


    EditText mMobileNumber, mPassword;
    TextView BtnSignUp,BtnForgotPassword;
    Button BtnSignIn;
    Context context;
    /**
     * Login attempts left before an error is shown. It starts at 2 so that a failed reply triggers
     * one automatic retry, and RetryLogin resets it to 2 after showing the error.
     */
    int LoginRetryCount = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        // Registered before the first onResume; onResume checks isRegistered, so this early
        // registration does not clash with it.
        EventBus.getDefault().register(this);
        context = this;

        DefineViews();

    }

    private void DefineViews() {
        mMobileNumber = (EditText) findViewById(R.id.mobile_no);
        mPassword = (EditText) findViewById(R.id.password);
        BtnSignUp = (TextView) findViewById(R.id.btn_signup);
        BtnSignIn = (Button) findViewById(R.id.btn_signin);

        // Must run after the lookups above, because the listeners are attached to these views and
        // would find them null otherwise.
        SetonClickListner();

    }

    private void SetonClickListner() {
        BtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, the error stays on the offending field, nothing is sent
                // and no progress dialog appears.
                if (FieldsValidation()) {
                    // The progress dialog stays up until one of the @Subscribe handlers calls
                    // HideProgress.
                    ShowProgress(getString(R.string.login_in),getString(R.string.loading_message));

                    RequestObject requestObject = new RequestObject();
                    requestObject.setPassword(mPassword.getText().toString());
                    requestObject.setMobile(mMobileNumber.getText().toString());
                    requestObject.setRequestCode(ServerRequestManager.LOGIN_REQUEST_CODE);

                    SendRequestsToServer(requestObject);


                }
            }
        });
        BtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        // Enter submits through performClick, so it follows the same validation and request path
        // as a tap. Returning true consumes the key-down.
        mPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    BtnSignIn.performClick();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Flags only the first empty field, checking mobile before password, so at most one field gets
     * an error and focus at a time. Whitespace-only input counts as empty because of trim. For
     * example, a mobile of "  " and an empty password flags only the mobile field.
     */
    private Boolean FieldsValidation() {
        Boolean ValidationResult = true;
        String Mobile = mMobileNumber.getText().toString().trim();
        String Password = mPassword.getText().toString().trim();

        if (Mobile.trim().length() == 0) {
            mMobileNumber.setError(getString(R.string.please_enter_mobile_num));
            mMobileNumber.requestFocus();
            ValidationResult = false;
        } else if (Password.trim().length() == 0) {
            mPassword.setError(getString(R.string.please_enter_password));
            mPassword.requestFocus();
            ValidationResult = false;
        }

        return ValidationResult;
    }


    @Subscribe
    public void getLoginResponse(final LoginActivityEvent loginActivityEvent) {

        HideProgress();
        if (CheckResponse(loginActivityEvent.getResponseObject())) {

            // The same returned header is stored both as the application configuration and as the
            // user, before the main screen opens.
            DatabaseHelper.SaveApplicationConfiguration(realm,loginActivityEvent.getResponseObject().getSingleObjectHeader());
            DatabaseHelper.SaveUser(realm,loginActivityEvent.getResponseObject().getSingleObjectHeader());

            Intent i = new Intent(context, MainActivityNew.class);
            startActivity(i);
            // finish() removes the login screen from the back stack once the main screen is
            // started.
            finish();
        } else {
            // Only a result with error number 8 opens the confirmation dialog. A null response, a
            // null result or any other error number goes to RetryLogin.
            if (loginActivityEvent.getResponseObject() != null) {
                if (loginActivityEvent.getResponseObject().getResult() != null) {
                    if (loginActivityEvent.getResponseObject().getResult().getErrorNumber() == 8) {
                        ShowConfirmationDilaog();
                    } else {
                        RetryLogin(loginActivityEvent.getResponseObject());
                    }
                } else {
                    RetryLogin(loginActivityEvent.getResponseObject());
                }

            } else {
                RetryLogin(loginActivityEvent.getResponseObject());
            }
        }


    }

    /**
     * Counts down the attempts. With the counter at 2, the first failure drops it to 1 and calls
     * performClick, which validates and resends the login. The next failure drops it to 0, resets
     * it to 2 and shows the message from getErrorMessage, so each user attempt gets one silent
     * retry.
     */
    private void RetryLogin(ResponseObject responseObject) {
        LoginRetryCount--;
        if (LoginRetryCount == 0) {
            LoginRetryCount = 2;
            Toast.makeText(context, getErrorMessage(responseObject, ServerRequestManager.LOGIN_REQUEST_CODE, this), Toast.LENGTH_SHORT).show();

        } else {
            BtnSignIn.performClick();
        }
    }


    /**
     * The dialog receives this activity as its ConfirmDialoginterface, so its actions come back
     * through SendConfirmation and ResendConfirmationCode.
     */
    private void ShowConfirmationDilaog() {
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.setConfirmationDialog(this);
        dialogHelper.show();

    }


    @Override
    public void SendConfirmation(String ConfirmationCode) {
        RequestObject requestObject = new RequestObject();
        ConfirmValue confirmValue = new ConfirmValue();
        confirmValue.setCode(ConfirmationCode);
        confirmValue.setMobile(mMobileNumber.getText().toString());

        ConfirmPost confirmPost = new ConfirmPost();
        confirmPost.setValue(confirmValue);

        requestObject.setConfirmPost(confirmPost);
        requestObject.setRequestCode(ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE);


        SendRequestsToServer(requestObject);
    }
    /**
     * On success, builds the same login request as the sign-in button, without running
     * FieldsValidation. On failure, only a toast is shown and the retry counter is left unchanged.
     */
    @Subscribe
    public void GetConfirmation(ConfirmationEvent confirmationEvent) {
        HideProgress();
        ResponseObject responseObject = confirmationEvent.getResponseObject();
        if (CheckResponse(responseObject)) {
            RequestObject requestObject = new RequestObject();
            requestObject.setPassword(mPassword.getText().toString());
            requestObject.setMobile(mMobileNumber.getText().toString());
            requestObject.setRequestCode(ServerRequestManager.LOGIN_REQUEST_CODE);

            SendRequestsToServer(requestObject);
        } else {
            Toast.makeText(this, getErrorMessage(responseObject, ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE, this), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void SendOrderConfirmation(String ConfirmationCode, int OrderNo) {

    }


    @Override
    protected void onResume() {
        // EventBus rejects registering the same subscriber twice, and onCreate has already
        // registered on first start, hence the check. Registration is needed again after onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Replies posted while the activity is stopped are not delivered to it until onResume
        // registers it again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void ResendConfirmationCode() {
        // Sends only the request code and the current mobile number, with no password or
        // confirmation code.
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.RESEND_CONFIRM_REQUEST_CODE);
        requestObject.setMobile(mMobileNumber.getText().toString());


        SendRequestsToServer(requestObject);
    }
}
