/*
 * Lets a signed-in user send a contact-us message to the server and reports the outcome.
 * DefineViews fills the name, email and mobile fields from mUser and wires the send button. A
 * click runs FieldValidation and, only if it passes, builds a RequestObject holding ContactUsPost,
 * ContactUsValue and CustomerDetail from the form and mUser, then sends it. The reply reaches
 * getContactUsRespone through EventBus. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.quavitec.alnassij.ContactUs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavitec.alnassij.EventBusObjects.ContactUsEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactUsActivity extends BaseActivity {

    EditText Name,Email,Mobile,Address,Message;
    Button BtnSend;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        // Registration happens before DefineViews wires the send button, so the activity is
        // subscribed before any request can go out.
        EventBus.getDefault().register(this);
        DefineToolbar(getString(R.string.contact_us));
        DefineViews();
    }

    private void DefineViews() {
        Name=(EditText)findViewById(R.id.name);
        Email=(EditText)findViewById(R.id.email);
        Mobile=(EditText)findViewById(R.id.mobile_no);
        Address=(EditText)findViewById(R.id.address);
        Message=(EditText)findViewById(R.id.message);
        BtnSend=(Button)findViewById(R.id.btn_send);
        BtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built or sent while any checked field fails; the failing field
                // already shows its error.
                if (FieldValidation()){
                    RequestObject requestObject=new RequestObject();
                    ContactUsPost contactUsPost=new ContactUsPost();
                    ContactUsValue contactUsValue=new ContactUsValue();
                    contactUsValue.setName(Address.getText().toString());
                    contactUsValue.setDescription(Message.getText().toString());
                    CustomerDetail customerDetail=new CustomerDetail();
                    customerDetail.setCode(mUser.getMobileNumber());
                    customerDetail.setName(mUser.getName());
                    customerDetail.setEmail(mUser.getEmail());
                    customerDetail.setMobile(mUser.getMobileNumber());
                    customerDetail.setTelephone(mUser.getTelephone());
                    customerDetail.setAddress(mUser.getAddress());
                    contactUsValue.setCustomerDetails(customerDetail);
                    contactUsPost.setValue(contactUsValue);
                    requestObject.setContactUsPost(contactUsPost);
                    // request code of the contact-us request
                    requestObject.setRequestCode(ServerRequestManager.CONTACT_US_REQUEST_CODE);
                    // No result is read here; the outcome arrives later as a ContactUsEvent
                    // handled by getContactUsRespone.
                    SendRequestsToServer(requestObject);

                }
            }
        });
        // Prefilled from mUser so FieldValidation usually passes without typing, but the user may
        // edit these fields. The request still takes name, email and mobile from mUser, not from
        // these fields.
        Name.setText(mUser.getName());
        Email.setText(mUser.getEmail());
        Mobile.setText(mUser.getMobileNumber());
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one field gets an error
     * and focus. For example, a name of "Ali" with an empty email flags only Email, and Mobile is
     * not checked. Values are trimmed first, so input of only spaces counts as empty.
     */
    private Boolean FieldValidation() {
        Boolean status = true;
        String name = Name.getText().toString().trim();
        String email = Email.getText().toString().trim();
        String mobileNo = Mobile.getText().toString().trim();

        if (name.length() == 0) {
            Name.setError(getString(R.string.please_enter_name));
            Name.requestFocus();
            status = false;

        } else if (email.length() == 0) {
            Email.setError(getString(R.string.please_enter_email));
            Email.requestFocus();
            status = false;
        } else if (email.trim().length() == 0) {
            Email.setError(getString(R.string.please_enter_email));
            Email.requestFocus();
            status = false;
        } else if (!isValidEmailAddress(email)) {
            Email.setError(getString(R.string.invalid_email));
            Email.requestFocus();
            status = false;
        } else if (mobileNo.length() == 0) {
            Mobile.setError(getString(R.string.please_enter_mobile_num));
            Mobile.requestFocus();
            status = false;
        }

        return status;
    }

    /**
     * On success it shows a short toast and closes the activity; otherwise it shows the server's
     * error text long enough to read, and the form stays open for another try. HideProgress runs
     * first in both cases.
     */
    @Subscribe
    public void getContactUsRespone(ContactUsEvent event) {
        HideProgress();
        if (CheckResponse(event.getResponseObject())) {
            Toast.makeText(ContactUsActivity.this, getString(R.string.message_send_success), Toast.LENGTH_SHORT).show();
            finish();
        }else {
            String errorString=getErrorMessage(event.getResponseObject(), ServerRequestManager.CONTACT_US_REQUEST_CODE, this);
            Toast.makeText(this, errorString, Toast.LENGTH_LONG).show();
        }


    }


    @Override
    protected void onDestroy() {
        // Without this call, EventBus would keep a reference to the destroyed activity and could
        // still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
