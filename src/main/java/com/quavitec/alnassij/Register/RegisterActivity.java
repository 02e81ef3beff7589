/*
 * Runs the registration screen: it fills three spinners (country, region, activity type) from the
 * inherited realm, checks the form, then packs the entries into a RegisterPost inside a
 * RequestObject and sends it with SendRequestsToServer. Server replies come back as EventBus
 * events handled by RegisterationResponse and GetConfirmation. A successful registration opens a
 * confirmation dialog with this activity as its ConfirmDialoginterface. The dialog's callbacks,
 * SendConfirmation and ResendConfirmationCode, send follow-up requests built from the Mobile value
 * saved by FieldValidation. A successful confirmation closes the screen. The activity registers on
 * the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.quavitec.alnassij.Register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitec.alnassij.DataBase.CustomerActivities;
import com.quavitec.alnassij.DataBase.GeoLocation;
import com.quavitec.alnassij.EventBusObjects.ConfirmationEvent;
import com.quavitec.alnassij.EventBusObjects.RegisterActivityEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ResponseObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.ConfirmDialoginterface;
import com.quavitec.alnassij.Utilities.ConfirmPost;
import com.quavitec.alnassij.Utilities.ConfirmValue;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DialogHelper;
import com.quavitec.alnassij.WebPage.WebPageActivity;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements ConfirmDialoginterface{

     EditText mEditName , mEditEmail , mEditPassword , mEditCompanyName , mEditMobileNumber , mEditPasswordConfirm;
    Button BtnRegister;
     Spinner mSpinnerActiveTypes ,mSpinnerRegions , mSpinnerCountries;
    CheckBox TermsAndConditionCheckBox;

    TextView TxTermsAndCondition;

    /**
     * Filled by DefineActiveTypesSpinner and read again by the register click handler, which maps
     * the selected display name back to its code.
     */
    RealmResults<CustomerActivities> customerActivities;

    /**
     * Set by each FieldValidation call, even one that fails; Mobile is reused by SendConfirmation
     * and ResendConfirmationCode, so they send the number as it was at the last validation, not as
     * it is now.
     */
    String Name = "" , CompanyName = "" , Mobile = "" , Email = "" , Password = "" ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // Registration has to stay in place while requests are in flight so that the two
        // @Subscribe methods receive their responses; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        DefineToolbar(getString(R.string.register));
        DefineViews();
        // Must come after DefineViews, because it sets adapters on spinner fields that are null
        // until DefineViews looks them up.
        DefineGeoLocation();
    }



    private void DefineViews()
    {


        TxTermsAndCondition = (TextView)findViewById(R.id.btn_terms_and_condition);


        TermsAndConditionCheckBox = (CheckBox)findViewById(R.id.terms_and_condition_checkbox);

        mEditPasswordConfirm = (EditText)findViewById(R.id.confirm_password);
        mEditEmail = (EditText)findViewById(R.id.user_email);
        mEditName = (EditText)findViewById(R.id.user_name);
        mEditMobileNumber = (EditText)findViewById(R.id.mobile_number);
        mEditCompanyName = (EditText)findViewById(R.id.company_name);
        mEditPassword = (EditText)findViewById(R.id.password);

        BtnRegister = (Button)findViewById(R.id.btn_register);




        mSpinnerCountries = (Spinner)findViewById(R.id.countries_spinner);
        mSpinnerRegions = (Spinner)findViewById(R.id.region_spinner);
        mSpinnerActiveTypes = (Spinner)findViewById(R.id.active_types_spinner);

        BtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FieldValidation shows the first problem it finds and returns false, so nothing
                // is sent until every check passes.
                if(FieldValidation())
                {
                    RequestObject requestObject = new RequestObject() ;
                    RegisterPost registerPost = new RegisterPost();
                    RegisterValue registerValue = new RegisterValue() ;


                    String ActivityType = (String)mSpinnerActiveTypes.getSelectedItem();
                    String ActivityCode = "" ;
                    // Case-insensitive name match turns the displayed activity into its code; for
                    // example, a selection "Retail" and an entry named "retail" with code "R1"
                    // give "R1". The loop has no break, so if names repeat the last match wins,
                    // and if nothing matches the code stays "".
                    if(customerActivities !=null && customerActivities.size() > 0)
                    {
                        for(int i = 0 ; i < customerActivities.size() ; i++)
                        {
                            if(ActivityType.equalsIgnoreCase(customerActivities.get(i).getName()))
                            {
                                ActivityCode = customerActivities.get(i).getCode() ;
                            }
                        }
                    }

                    registerValue.setActivityType(ActivityCode);
                    // The raw text is sent, not the trimmed text, so leading or trailing spaces go
                    // to the server even though validation only checks the trimmed length.
                    registerValue.setCompanyName(mEditCompanyName.getText().toString());
                    registerValue.setEmail(mEditEmail.getText().toString());
                    registerValue.setMobile(mEditMobileNumber.getText().toString());
                    registerValue.setName(mEditName.getText().toString());
                    registerValue.setPassword(mEditPassword.getText().toString());
                    // The country code is resolved first because regions are looked up within that
                    // country; both lookups give "0" when the selected text matches no record.
                    String CountryCode = getCountryCode();
                    registerValue.setCountryCode(CountryCode);
                    registerValue.setCityCode(getRegionCode(CountryCode));
                    registerValue.setLanguageID(""+getLanguageId());


                    registerPost.setValue(registerValue);

                    requestObject.setRegisterPost(registerPost);

                    // The request code selects this flow; the reply arrives in
                    // RegisterationResponse as a RegisterActivityEvent carrying the same code.
                    requestObject.setRequestCode(ServerRequestManager.REGISTER_REQUEST_CODE);
                    SendRequestsToServer(requestObject);
                }
            }
        });


        TxTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RegisterActivity.this , WebPageActivity.class);
                i.putExtra("Title" , getString(R.string.terms_and_condition));
                // Language id 1 opens the Arabic page and any other id opens the English one; both
                // URLs start with the inherited ImagePath prefix.
                if(getLanguageId() == 1)
                {
                    i.putExtra("url" , ImagePath + "tearmsandcondattionsAr.htm");

                }else{
                    i.putExtra("url" , ImagePath + "tearmsandcondattionsEn.htm");
                }

                startActivity(i);
            }
        });

    }
    /**
     * Matches the selected country text against both the Arabic and the foreign name, because the
     * spinner shows only one of them depending on the language. The first match gives the code,
     * and "0" is returned when none matches, for example if the hint is still selected.
     */
    private String getCountryCode()
    {
        String CountryChoosed = (String)mSpinnerCountries.getSelectedItem();
        RealmResults<GeoLocation> countries = DatabaseHelper.getCountries(realm);
        for(GeoLocation geoLocation : countries)
        {
            if(geoLocation.getGeoArabicName().equalsIgnoreCase(CountryChoosed) ||
                    geoLocation.getGeoForeignName().equalsIgnoreCase(CountryChoosed))
            {
                return geoLocation.getCountryCode();
            }
        }

        return "0" ;
    }

    /**
     * Same name matching as getCountryCode, but over the regions of the given country, and it
     * returns the city code; "0" when no region name matches the selection.
     */
    private String getRegionCode(String CountryCode)
    {
        String RegionChoosed = (String)mSpinnerRegions.getSelectedItem();
        RealmResults<GeoLocation> regions = DatabaseHelper.getRegions(realm , CountryCode);
        for(GeoLocation geoLocation : regions)
        {
            if(geoLocation.getGeoArabicName().equalsIgnoreCase(RegionChoosed) ||
                    geoLocation.getGeoForeignName().equalsIgnoreCase(RegionChoosed))
            {
                return geoLocation.getCityCode();
            }
        }

        return "0";
    }

    /**
     * The region spinner starts with only its hint; it is refilled when a country is picked in the
     * countries spinner listener.
     */
    private void DefineGeoLocation()
    {
        //Get The countires Data from RealmDatabase
        RealmResults<GeoLocation> Countries = DatabaseHelper.getCountries(realm);
        //Define Countries Adapter
        DefineCountriesSpinner(Countries);
        DefineCitiesSpinner(null);
        DefineActiveTypesSpinner();


    }

    /**
     * Position 0 of the adapter holds the hint text, which is disabled and drawn gray; real
     * entries start at position 1, so countries.get(i) sits at position i + 1.
     */
    private void DefineCountriesSpinner(final RealmResults<GeoLocation> countries)
    {

        // Custom ArrayAdapter that disables the hint item and sets the text color
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public boolean isEnabled(int position) {
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };



        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.add(getString(R.string.choose_country));


        if(countries != null && countries.size() > 0)
        {
            for(int i = 0 ; i < countries.size() ; i++)
            {
                // Language id 1 lists Arabic names, any other id lists foreign names;
                // getCountryCode accepts either form, so the lookup works in both languages.
                if(getLanguageId() ==1 )
                {
                   spinnerArrayAdapter.add(countries.get(i).getGeoArabicName());
                }else{
                    spinnerArrayAdapter.add(countries.get(i).getGeoForeignName());
                }
            }

        }
        mSpinnerCountries.setAdapter(spinnerArrayAdapter);


        // Each country pick rebuilds the region adapter, which resets the region choice to its
        // hint. Position 0, the hint, including the selection made when the adapter is first set,
        // is skipped and leaves the regions as they are.
        mSpinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               if(position > 0 )
               {
                   String CountryChoosed = (String)mSpinnerCountries.getSelectedItem();
                   // The loop stops at the first country whose Arabic or foreign name matches the
                   // selection.
                   for(GeoLocation geoLocation : countries)
                   {
                       if(geoLocation.getGeoArabicName().equalsIgnoreCase(CountryChoosed) ||
                               geoLocation.getGeoForeignName().equalsIgnoreCase(CountryChoosed))
                       {
                           String CountryCode = geoLocation.getCountryCode();

                           RealmResults<GeoLocation> cities = DatabaseHelper.getRegions(realm , CountryCode);

                           // An empty result is passed as null, so the region spinner then shows
                           // only its hint, and FieldValidation will refuse the form.
                           if(cities !=null && cities.size() !=0)
                           {
                               DefineCitiesSpinner(cities);
                           }else{
                               DefineCitiesSpinner(null);
                           }

                           break;
                       }
                   }
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Given null or an empty list, the adapter holds only the hint, and the region check in
     * FieldValidation can then never pass.
     */
    private void DefineCitiesSpinner(RealmResults<GeoLocation> cities)
    {

        // Custom ArrayAdapter that disables the hint item and sets the text color
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public boolean isEnabled(int position) {
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };



        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.add(getString(R.string.choose_City));


        if(cities != null && cities.size() > 0)
        {
            for(int i = 0 ; i < cities.size() ; i++)
            {
                if(getLanguageId() ==1 )
                {
                    spinnerArrayAdapter.add(cities.get(i).getGeoArabicName());
                }else{
                    spinnerArrayAdapter.add(cities.get(i).getGeoForeignName());
                }
            }

        }
        mSpinnerRegions.setAdapter(spinnerArrayAdapter);


    }
    /**
     * Also stores the query result in customerActivities for the click handler; activity names are
     * listed as stored, with no language switch.
     */
    private void DefineActiveTypesSpinner()
    {

        // Custom ArrayAdapter that disables the hint item and sets the text color
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public boolean isEnabled(int position) {
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };



        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.add(getString(R.string.choose_active_type));
        // The same results object feeds both the spinner and the later code lookup, so the names
        // shown are the names searched.
        customerActivities =  DatabaseHelper.getCustomerActivities(realm);

        if(customerActivities != null && customerActivities.size() > 0)
        {
            for(int i = 0 ; i < customerActivities.size() ; i++)
            {

                spinnerArrayAdapter.add(customerActivities.get(i).getName());

            }

        }
        mSpinnerActiveTypes.setAdapter(spinnerArrayAdapter);


    }
    /**
     * Runs the checks in a fixed order and stops at the first failure. Text fields get an inline
     * error and focus; spinner and checkbox failures get a Toast. Returns true only when every
     * check passes.
     */
    private Boolean FieldValidation()
    {
        Boolean ValidationTest = true ;
        Name = mEditName.getText().toString();
        CompanyName = mEditCompanyName.getText().toString();
        Mobile = mEditMobileNumber.getText().toString();
        Email = mEditEmail.getText().toString();
        Password = mEditPassword.getText().toString();
        String ConfirmPassword = mEditPasswordConfirm.getText().toString();



        if(Name.trim().length() == 0)
        {
            mEditName.setError(getString(R.string.please_enter_name));
            mEditName.requestFocus();
            return false ;
        }else if(Email.trim().length() == 0)
        {
            mEditEmail.setError(getString(R.string.please_enter_email));
            mEditEmail.requestFocus();
            return false ;

        }else if(isValidEmailAddress(Email) == false){
            mEditEmail.setError(getString(R.string.invalid_email));
            mEditEmail.requestFocus();
            return false ;
        }
        else if(Password.trim().length() == 0)
        {
            mEditPassword.setError(getString(R.string.please_enter_password));
            mEditPassword.requestFocus();
            return false ;
        }else if(ConfirmPassword.trim().length() == 0)
        {
            mEditPasswordConfirm.setError(getString(R.string.enter_confirm_new_password));
            mEditPasswordConfirm.requestFocus();
            return false ;
        }
        else if(!Password.equals(ConfirmPassword))
        {
            mEditPasswordConfirm.setError(getString(R.string.not_equal_new_password));
            mEditPasswordConfirm.requestFocus();
            return false ;
        }
        else if(Mobile.trim().length() == 0)
        {
            mEditMobileNumber.setError(getString(R.string.please_enter_mobile_num));
            mEditMobileNumber.requestFocus();
            return false ;

        }else{
            String ChooseCountry = (String)mSpinnerCountries.getSelectedItem();
            // A spinner still on its hint is detected by comparing the selected text with the hint
            // string, ignoring case.
            if(ChooseCountry.equalsIgnoreCase(getString(R.string.choose_country)))
            {
                Toast.makeText(this, getString(R.string.choose_country) , Toast.LENGTH_SHORT).show();

                return false ;
            }else{
                String ChooseCity = (String)mSpinnerRegions.getSelectedItem();
                if(ChooseCity.equalsIgnoreCase(getString(R.string.choose_City)))
                {
                    Toast.makeText(this, getString(R.string.choose_City) , Toast.LENGTH_SHORT).show();

                    return false ;
                }else{

                    String ActivityType = (String)mSpinnerActiveTypes.getSelectedItem();
                    if(ActivityType.equalsIgnoreCase(getString(R.string.choose_active_type)))
                    {
                        // The message shown differs from the hint string that was compared, since
                        // it uses choose_active_type_ with a trailing underscore.
                        Toast.makeText(this, getString(R.string.choose_active_type_) , Toast.LENGTH_SHORT).show();

                        return false ;
                    }else{

                        if(!TermsAndConditionCheckBox.isChecked())
                        {
                            Toast.makeText(this, getString(R.string.kindly_agree_to_terms) , Toast.LENGTH_SHORT).show();
                            TermsAndConditionCheckBox.requestFocus();
                            return false ;
                        }
                    }
                }
            }

        }


        return ValidationTest;
    }


    /**
     * Only REGISTER_REQUEST_CODE is handled; events with other codes are ignored and leave any
     * progress indicator as it is.
     */
    @Subscribe
    public void RegisterationResponse(RegisterActivityEvent registerActivityEvent)
    {
        switch (registerActivityEvent.getRequestCode())
        {
            case ServerRequestManager.REGISTER_REQUEST_CODE:
                HideProgress();
                if(CheckResponse(registerActivityEvent.getResponseObject()))
                {
                    DialogHelper dialogHelper = new DialogHelper(RegisterActivity.this);
                    // This activity is passed as the dialog's callback target, so the dialog's
                    // actions arrive in SendConfirmation and ResendConfirmationCode.
                    dialogHelper.setConfirmationDialog(RegisterActivity.this);
                    dialogHelper.show();
                }else{
                    Toast.makeText(this, getErrorMessage(registerActivityEvent.getResponseObject() , ServerRequestManager.REGISTER_REQUEST_CODE , this) , Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Sends the code entered in the dialog together with the mobile number saved during
     * validation; the reply is handled by GetConfirmation.
     */
    @Override
    public void SendConfirmation(String ConfirmationCode) {
        RequestObject requestObject = new RequestObject() ;
        ConfirmValue confirmValue = new ConfirmValue();
        confirmValue.setCode(ConfirmationCode);
        confirmValue.setMobile(Mobile);
        ConfirmPost confirmPost = new ConfirmPost();
        confirmPost.setValue(confirmValue);

        requestObject.setConfirmPost(confirmPost);
        requestObject.setRequestCode(ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * Handles every ConfirmationEvent without checking a request code. On success it closes the
     * screen and shows the verified message; otherwise it shows the error text for the
     * confirmation request code.
     */
    @Subscribe
    public void GetConfirmation(ConfirmationEvent confirmationEvent)
    {
        HideProgress();
        ResponseObject responseObject = confirmationEvent.getResponseObject();
        if(CheckResponse(responseObject))
        {

            // The Toast is created after finish() using this activity as its context; finish()
            // only schedules closing, so the call still works.
            finish();
            Toast.makeText(this, getString(R.string.success_verfied) , Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, getErrorMessage(responseObject , ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE , this) , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SendOrderConfirmation(String ConfirmationCode, int OrderNo) {

    }

    /**
     * Asks for a new code, identified only by the saved mobile number; no payload object is
     * attached.
     */
    @Override
    public void ResendConfirmationCode() {
        RequestObject requestObject = new RequestObject() ;
        requestObject.setRequestCode(ServerRequestManager.RESEND_CONFIRM_REQUEST_CODE);
        requestObject.setMobile(Mobile);
        SendRequestsToServer(requestObject);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so that no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
