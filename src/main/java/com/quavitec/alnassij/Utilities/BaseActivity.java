/*
 * Base activity that the app's screens extend. On create it opens a Realm connection, then copies
 * the stored user and the stored system activity (fiscal year, activity code and image path) into
 * fields. SendRequestsToServer switches on a request code and gives each call to a new
 * ServerRequestManager built with this activity. It adds those cached values, the fixed defaults
 * (Type, SearchValue, RowsCount, OrderBy, UserCode) and the current language id to each request.
 * Static helpers turn a ResponseObject into a success flag or a localized message, and onDestroy
 * closes the Realm connection.
 */
package com.quavitec.alnassij.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavitec.alnassij.Cart.CartsActivity;
import com.quavitec.alnassij.DataBase.SystemActivity;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ResponseObject;
import com.quavitec.alnassij.ServerConnection.Result;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.Realm;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the state and helpers shared by subclasses: the Define* methods look up views by fixed ids
 * (toolbar, recycler_list, progress, error_msg), so a subclass must set a layout containing those
 * ids before calling them.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * toolbar that is defined in each activity
     */
    public Toolbar toolbar;
    /**
     * progress that is defined in each activity
     */
    public AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * realm to open connection with database
     */
    public Realm realm;

    /**
     * textview to show error messages
     */
    public TextView ErrorMessage;

    /**
     * recycler view that show lists
     */
    public RecyclerView mRecyclerList;

    /**
     * progresses to show before calling webservice request
     */
    public ProgressDialog progressDialog;

    /**
     * customer type sent with login
     */
    public int CustomerType = 1;

    /**
     * database type sent with each request
     */
    String Type = "ORACLE";

    /**
     * year of system activity
     */
    public int year;

    /**
     * Code of system activity
     */
    public int ActiveNo;

    /**
     * Reassigned on every GetImageFromDevice call; nothing else in this class reads it.
     */
    ImageLoader imageLoader;

    /**
     * user data
     */
    public User mUser;

    /**
     * default data
     */
    int SearchValue = -1;
    /**
     * Sent only with the branches request.
     */
    String UserCode = "1";
    /**
     * Passed as the row count argument on every list request in the dispatch switch; no request
     * here sends a different value.
     */
    int RowsCount = 10000;
    /**
     * Passed as the ordering argument on the list requests; -1 is sent unchanged.
     */
    int OrderBy = -1;

    /**
     * Stays empty until getSystemAct finds a stored system activity and copies its image path
     * here.
     */
    public String ImagePath = "";

    /**
     * define realm connection
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Realm must be open before the next two calls, because both read from the database
        // through this field.
        super.onCreate(savedInstanceState);
        realm = DatabaseHelper.OpenConnection();
        // get user data
        getUserData();
        // If no system activity is stored, year and ActiveNo keep their int default of 0, and
        // every request stamped below carries 0 for both.
        getSystemAct();
    }

    /**
     * get user data after open realm connection
     */
    public void getUserData() {
        // Overwrites mUser with whatever DatabaseHelper returns for this realm; call it again
        // after the stored user changes so later requests, such as news which reads the branch
        // number, see the new data.
        mUser = DatabaseHelper.getUser(realm);
    }

    /**
     * get current language
     */
    public int getLanguageId() {
        // Maps the saved language code to the server's language id: "ar" gives 1, "en" gives 2,
        // and any other code, for example "fr", also gives 2. When no preference is saved, the
        // device locale's language is used instead. The match ignores case, so "AR" still gives 1.
        int languageId = 2;
        String Language = SharedPreferenceHelper.getSharedPreferenceString(this,
                SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        if (Language.equalsIgnoreCase("ar"))
            languageId = 1;
        else if (Language.equalsIgnoreCase("en"))
            languageId = 2;
        return languageId;
    }

    /**
     * get System Activities
     */
    public void getSystemAct() {
        // Reads the cached system activity; the fields stay unchanged when none is stored.
        SystemActivity systemActivity = DatabaseHelper.getSystemActivity(realm);
        if (systemActivity != null) {
            // Year and code are stored as strings and must be decimal integers, since
            // Integer.parseInt throws NumberFormatException otherwise; for example a code of "3"
            // gives ActiveNo 3.
            year = Integer.parseInt(systemActivity.getYear());
            ActiveNo = Integer.parseInt(systemActivity.getCode());
            ImagePath = systemActivity.getImagePath();
        }
    }

    /**
     * send request to server to get system activities
     */
    public void getSystemActivities() {
        // Only the request code is set here; the dispatch for this code passes Type, language and
        // the list defaults but no year or activity number.
        RequestObject mRequest = new RequestObject();
        mRequest.setRequestCode(ServerRequestManager.GET_SYSTEM_ACTIVITIES_REQUEST_CODE);
        SendRequestsToServer(mRequest);
    }

    /**
     * send request to server get geo location
     */
    public void getGeoLocation() {
        // The dispatch supplies Type, year and ActiveNo for this request, so only the code is
        // needed here.
        RequestObject mRequest = new RequestObject();
        mRequest.setRequestCode(ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE);
        SendRequestsToServer(mRequest);
    }

    /**
     * send request to server to get bank list
     */
    public void getBankList() {
        // Bank list parameters, including its fixed extra arguments, are all filled in by the
        // dispatch switch.
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_BANK_LIST_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * send request to server to get customer activities
     */
    public void getCustomerActivites() {
        // The dispatch adds Type, year, ActiveNo, language and the list defaults.
        RequestObject mRequest = new RequestObject();
        mRequest.setRequestCode(ServerRequestManager.GET_CUSTOMER_ACTIVITIES_REQUEST_CODE);
        SendRequestsToServer(mRequest);
    }

    /**
     * define toolbar in activity
     */
    public void DefineToolbar(final String Title) {
        // Requires a Toolbar with id toolbar in the current layout; once setSupportActionBar has
        // run, getSupportActionBar refers to that toolbar. The navigation icon finishes this
        // activity instead of navigating to a parent screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * define recycler list in each activity
     */
    public void DefineRecyclerList() {
        // Sets up a vertical linear list with divider decoration. setHasFixedSize tells
        // RecyclerView that adapter content changes do not resize the view itself, so it skips a
        // relayout on each change.
        mRecyclerList = (RecyclerView) findViewById(R.id.recycler_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerList.setLayoutManager(layoutManager);
        mRecyclerList.addItemDecoration(new DividerDecoration(this, true));
        mRecyclerList.setHasFixedSize(true);
    }

    /**
     * define progress in activity
     */
    public void DefineProgress() {
        // Only stores the view reference; showing or hiding it is left to the subclass.
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.progress);
    }

    /**
     * find error message in each activity
     */
    public void DefineErrorMessage() {
        // Looks up the TextView the subclass uses to show error text.
        ErrorMessage = (TextView) findViewById(R.id.error_msg);
    }

    /**
     * define toolbar from custom layout
     */
    public void DefineToolbar(final String Title, boolean ShowHome) {
        // The flag works in reverse: ShowHome true turns both the up arrow and the home display
        // off, and false turns them on. The navigation listener is attached either way and
        // finishes the activity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(!ShowHome);

        getSupportActionBar().setDisplayShowHomeEnabled(!ShowHome);
        getSupportActionBar().setTitle(Title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * define toolbar from custom layout
     */
    public void DefineToolbar() {
        // Logo-only variant: shows the launcher icon and no title, and sets no navigation
        // listener, so tapping the toolbar icon does nothing here.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * methods which takes request code and do action
     */
    public void SendRequestsToServer(RequestObject mRequest) {
        // Connectivity is checked first; when offline, nothing is sent and only a toast is shown.
        // A request code not listed in the switch is ignored without any message.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            switch (mRequest.getRequestCode()) {
                case ServerRequestManager.LOGIN_REQUEST_CODE://login
                    // Login gets mobile and password from the request object, plus the cached
                    // year, ActiveNo and the CustomerType field (1 unless a subclass changes it).
                    // No progress dialog is shown for this request.
                    ServerRequestManager mLogin = new ServerRequestManager(ServerRequestManager.LOGIN_REQUEST_CODE, BaseActivity.this);
                    mLogin.Login(mRequest.getMobile(), mRequest.getPassword(), Type, year, ActiveNo, CustomerType);
                    break;
                case ServerRequestManager.REGISTER_REQUEST_CODE://register
                    // Register, contact us, save used machine and save special request open a
                    // progress dialog before sending; nothing in this class hides it, so the
                    // response path must call HideProgress.
                    ShowProgress(getString(R.string.register), getString(R.string.loading_message));
                    ServerRequestManager mRegister = new ServerRequestManager(ServerRequestManager.REGISTER_REQUEST_CODE, BaseActivity.this);
                    // The caller's post object is changed in place: activity number, type and year
                    // are written as strings (ActiveNo 3 becomes "3") before it is handed to the
                    // manager.
                    mRequest.getRegisterPost().setActivityNumber(ActiveNo + "");
                    mRequest.getRegisterPost().setType(Type);
                    mRequest.getRegisterPost().setYear(year + "");
                    mRegister.Register(mRequest.getRegisterPost());
                    break;
                case ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE://geo location
                    ServerRequestManager mLocation = new ServerRequestManager(ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE, BaseActivity.this);
                    mLocation.getGeoLocation(Type, year, ActiveNo);
                    break;
                case ServerRequestManager.GET_PRODUCT_GROUP_REQUEST_CODE://group one
                    ServerRequestManager mGroupOne = new ServerRequestManager(ServerRequestManager.GET_PRODUCT_GROUP_REQUEST_CODE, BaseActivity.this);
                    // The five group requests use the same call and differ only in the request
                    // code, which is passed both to the constructor and to getGroups.
                    mGroupOne.getGroups(ServerRequestManager.GET_PRODUCT_GROUP_REQUEST_CODE, Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_SPAREPARTS_GROUP_REQUEST_CODE://group two
                    ServerRequestManager mGroupTwo = new ServerRequestManager(ServerRequestManager.GET_SPAREPARTS_GROUP_REQUEST_CODE, BaseActivity.this);
                    mGroupTwo.getGroups(ServerRequestManager.GET_SPAREPARTS_GROUP_REQUEST_CODE, Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE://group three
                    ServerRequestManager mGroupThree = new ServerRequestManager(ServerRequestManager.GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE, BaseActivity.this);
                    mGroupThree.getGroups(ServerRequestManager.GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE, Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_PROGRAMS_GROUP_REQUEST_CODE://group four
                    ServerRequestManager mGroupFour = new ServerRequestManager(ServerRequestManager.GET_PROGRAMS_GROUP_REQUEST_CODE, BaseActivity.this);
                    mGroupFour.getGroups(ServerRequestManager.GET_PROGRAMS_GROUP_REQUEST_CODE, Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_RAW_MATERIAL_GROUP_REQUEST_CODE://group five
                    ServerRequestManager mGroupFive = new ServerRequestManager(ServerRequestManager.GET_RAW_MATERIAL_GROUP_REQUEST_CODE, BaseActivity.this);
                    mGroupFive.getGroups(ServerRequestManager.GET_RAW_MATERIAL_GROUP_REQUEST_CODE, Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_PRODUCTS_REQUEST_CODE://get products
                    ServerRequestManager mProducts = new ServerRequestManager(ServerRequestManager.GET_PRODUCTS_REQUEST_CODE, BaseActivity.this);
                    // Products and new products both go through getProducts with the same
                    // arguments, including the five group-level codes and search text from the
                    // request. Only the request code given to the constructor differs.
                    mProducts.getProducts(Type, year, ActiveNo, getLanguageId(),
                            mRequest.getGroupCode(), mRequest.getMainGroupCode(), mRequest.getSubGroupCode(),
                            mRequest.getAssistantGroupCode(), mRequest.getDetailGroupCode(),
                            mRequest.getSearchValue(), RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_BRANCHES_REQUEST_CODE://get branches
                    ServerRequestManager mBranches = new ServerRequestManager(ServerRequestManager.GET_BRANCHES_REQUEST_CODE, BaseActivity.this);
                    // Branches is the only request that adds the UserCode default.
                    mBranches.getBranches(Type, year, ActiveNo, getLanguageId(),
                            SearchValue, RowsCount, OrderBy, UserCode);
                    break;
                case ServerRequestManager.CONTACT_US_REQUEST_CODE://contact us
                    ShowProgress(getString(R.string.contact_us), getString(R.string.loading_message));
                    ServerRequestManager mContactUs = new ServerRequestManager(ServerRequestManager.CONTACT_US_REQUEST_CODE, BaseActivity.this);
                    mRequest.getContactUsPost().setType(Type);
                    mRequest.getContactUsPost().setYear(year + "");
                    mRequest.getContactUsPost().setActivityNumber(ActiveNo + "");
                    mContactUs.ContactUs(mRequest.getContactUsPost());
                    break;
                case ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE://send confirmation code to mobile number
                    ServerRequestManager mConfirm = new ServerRequestManager(ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE, BaseActivity.this);
                    mRequest.getConfirmPost().setActivityNumber(ActiveNo + "");
                    mRequest.getConfirmPost().setType(Type);
                    mRequest.getConfirmPost().setYear(year + "");
                    mConfirm.SendConfirmation(mRequest.getConfirmPost());
                    break;
                case ServerRequestManager.GET_NEWS_REQUEST_CODE://get news
                    ServerRequestManager mNews = new ServerRequestManager(ServerRequestManager.GET_NEWS_REQUEST_CODE, BaseActivity.this);
                    // Reads the branch number from mUser, so the stored user must have been loaded
                    // through getUserData before news is requested.
                    mNews.getNews(Type, year, ActiveNo, getLanguageId(),
                            SearchValue, RowsCount, OrderBy, mUser.getBranchNumber());
                    break;
                case ServerRequestManager.GET_BANK_LIST_REQUEST_CODE://get bank list
                    ServerRequestManager mBanks = new ServerRequestManager(ServerRequestManager.GET_BANK_LIST_REQUEST_CODE, BaseActivity.this);
                    // The two trailing string literals are fixed for every bank list request.
                    mBanks.getBankList(Type, year, ActiveNo, getLanguageId(),
                            SearchValue, RowsCount, OrderBy, "1", "-1");
                    break;
                case ServerRequestManager.SEND_ORDER_REQUEST_CODE://send order to server
                    ServerRequestManager mOrder = new ServerRequestManager(ServerRequestManager.SEND_ORDER_REQUEST_CODE, BaseActivity.this);
                    // The order's inner value gets the fiscal year and activity, and the outer
                    // post gets activity number, type and year, so both levels carry the cached
                    // values.
                    mRequest.getCartPost().getValue().setFiscalYear(year + "");
                    mRequest.getCartPost().getValue().setActivity(ActiveNo + "");
                    mRequest.getCartPost().setActivityNumber(ActiveNo + "");
                    mRequest.getCartPost().setType(Type);
                    mRequest.getCartPost().setYear(year + "");
                    mOrder.SendOrder(mRequest.getCartPost());
                    break;
                case ServerRequestManager.RESEND_CONFIRM_REQUEST_CODE://resend confirmation code
                    ServerRequestManager mResend = new ServerRequestManager(ServerRequestManager.RESEND_CONFIRM_REQUEST_CODE, BaseActivity.this);
                    // Unlike the other post requests, resend builds its own post here. It takes
                    // only the mobile number from the request object and adds the current language
                    // id as a string.
                    ResendCodePost resendCodePost = new ResendCodePost();
                    resendCodePost.setYear(year + "");
                    resendCodePost.setType(Type);
                    resendCodePost.setActivityNumber(ActiveNo + "");
                    ResendCodeValue resendCodeValue = new ResendCodeValue();
                    resendCodeValue.setMobile(mRequest.getMobile());
                    resendCodeValue.setLanguageID(getLanguageId() + "");
                    resendCodePost.setValue(resendCodeValue);
                    mResend.ResendCode(resendCodePost);
                    break;
                case ServerRequestManager.GET_SYSTEM_ACTIVITIES_REQUEST_CODE://system activities
                    ServerRequestManager mActs = new ServerRequestManager(ServerRequestManager.GET_SYSTEM_ACTIVITIES_REQUEST_CODE, BaseActivity.this);
                    // System activities are fetched without year or ActiveNo, using only Type,
                    // language and the list defaults.
                    mActs.getSystemActivities(Type, getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_CUSTOMER_ACTIVITIES_REQUEST_CODE://customer activities
                    ServerRequestManager mCustomerActs = new ServerRequestManager(ServerRequestManager.GET_CUSTOMER_ACTIVITIES_REQUEST_CODE, BaseActivity.this);
                    mCustomerActs.getCustomerActivities(Type, year, ActiveNo,
                            getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.GET_PRODUCTS_URL_REQUEST_CODE://get new products
                    ServerRequestManager mProductsNew = new ServerRequestManager(ServerRequestManager.GET_PRODUCTS_URL_REQUEST_CODE, BaseActivity.this);
                    mProductsNew.getProducts(Type, year, ActiveNo, getLanguageId(),
                            mRequest.getGroupCode(), mRequest.getMainGroupCode(), mRequest.getSubGroupCode(),
                            mRequest.getAssistantGroupCode(), mRequest.getDetailGroupCode(),
                            mRequest.getSearchValue(), RowsCount, OrderBy);
                    break;
                case ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE://save used machine
                    ShowProgress(getString(R.string.saveing_machine), getString(R.string.loading_message));
                    ServerRequestManager mSaveMachine = new ServerRequestManager(ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE,
                            BaseActivity.this);
                    mRequest.getUsedMachinePost().setActivityNumber(ActiveNo + "");
                    mRequest.getUsedMachinePost().setType(Type);
                    mRequest.getUsedMachinePost().setYear(year + "");
                    mSaveMachine.SaveUsedMachine(mRequest.getUsedMachinePost());
                    break;
                case ServerRequestManager.SEND_MACHINE_IMAGE_REQUEST_CODE://upload image
                    ServerRequestManager mImage = new ServerRequestManager(ServerRequestManager.SEND_MACHINE_IMAGE_REQUEST_CODE, BaseActivity.this);
                    mRequest.getUploadImagePost().setActivityNumber(ActiveNo + "");
                    mRequest.getUploadImagePost().setType(Type);
                    mRequest.getUploadImagePost().setYear(year + "");
                    // The image index from the request is passed alongside the upload post.
                    mImage.UploadImage(mRequest.getUploadImagePost(), mRequest.getImageIndex());
                    break;
                case ServerRequestManager.GET_USED_MACHINE_REQUEST_CODE://used machines
                case ServerRequestManager.GET_USED_MACHINE_APPLINK_REQUEST_CODE://used machines
                    // Both used-machine codes share this branch; the actual code from the request
                    // is passed to the constructor, so the two codes stay distinct for whatever
                    // handles the result.
                    ServerRequestManager mUsedMachines = new ServerRequestManager(mRequest.getRequestCode(),
                            BaseActivity.this);
                    mUsedMachines.getUsedMachines(Type, year, ActiveNo, getLanguageId(),
                            mRequest.getGroupCode(), mRequest.getMainGroupCode(), mRequest.getSubGroupCode(),
                            mRequest.getAssistantGroupCode(), mRequest.getDetailGroupCode(),
                            mRequest.getSearchValue(), RowsCount, OrderBy, mRequest.getCustomerCode());
                    break;
                case ServerRequestManager.GET_UNITS_REQUEST_CODE://get units
                    ServerRequestManager mUnits = new ServerRequestManager(ServerRequestManager.GET_UNITS_REQUEST_CODE,
                            BaseActivity.this);
                    mUnits.getUnits(Type, year, ActiveNo, getLanguageId(), SearchValue, RowsCount, OrderBy);
                    break;
                case ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE://save special request
                    ShowProgress(getString(R.string.saving_special_request), getString(R.string.loading_message));
                    ServerRequestManager mSaveSpecailRequest = new ServerRequestManager(ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE,
                            BaseActivity.this);
                    mRequest.getSpecialRequestPost().setActivityNumber(ActiveNo + "");
                    mRequest.getSpecialRequestPost().setType(Type);
                    mRequest.getSpecialRequestPost().setYear(year + "");
                    mSaveSpecailRequest.SaveSpecialRequest(mRequest.getSpecialRequestPost());
                    break;
                case ServerRequestManager.SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE://upload speical image
                    ServerRequestManager mSpecialImage = new ServerRequestManager(ServerRequestManager.SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE,
                            BaseActivity.this);
                    mRequest.getUploadImagePost().setActivityNumber(ActiveNo + "");
                    mRequest.getUploadImagePost().setType(Type);
                    mRequest.getUploadImagePost().setYear(year + "");
                    mSpecialImage.UploadSpecialImage(mRequest.getUploadImagePost(), mRequest.getImageIndex());
                    break;
                case ServerRequestManager.GET_PRODUCTS_IMAGES_REQUEST_CODE://get product images
                    ServerRequestManager mProductImages = new ServerRequestManager(ServerRequestManager.GET_PRODUCTS_IMAGES_REQUEST_CODE, BaseActivity.this);
                    // Product images are looked up by item code and unit, while the used-product
                    // variant below uses only the item code.
                    mProductImages.getProductImages(Type, year, ActiveNo, mRequest.getItemCode(), mRequest.getItemUnit());
                    break;
                case ServerRequestManager.GET_USED_PRODUCTS_IMAGES_REQUEST_CODE://get used product images
                    ServerRequestManager mUsedProductImages = new ServerRequestManager(ServerRequestManager.GET_USED_PRODUCTS_IMAGES_REQUEST_CODE, BaseActivity.this);
                    mUsedProductImages.getUsedProductImages(Type, year, ActiveNo, mRequest.getItemCode());
                    break;
            }//end switch question

        } //end network if question
        else {
            // Offline feedback only; the request object is dropped and not queued.
            Toast.makeText(BaseActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * show progress dialog
     */
    public void ShowProgress(String Title, String Message) {
        // When a dialog is already showing, it is kept and the new title and message are ignored.
        // A new indeterminate dialog is created only when none exists or the old one has been
        // dismissed.
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog = ProgressDialog.show(this, Title, Message, true);
        } else
            progressDialog = ProgressDialog.show(this, Title, Message, true);
    }

    /**
     * hide progress dialog
     */
    public void HideProgress() {
        // Does nothing when no dialog was ever created or the current one is already dismissed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * check on response
     */
    public static boolean CheckResponse(ResponseObject mResponse) {
        // Returns true only when the response and its result are both present and the error number
        // is exactly 0; a null response or a null result counts as failure.
        boolean Status = false;
        if (mResponse != null) {
            Result mResult = mResponse.getResult();
            if (mResult != null) {
                if (mResult.getErrorNumber() == 0)
                    Status = true;
            }
        }

        return Status;
    }

    /**
     * get error message
     */
    public static String getErrorMessage(ResponseObject mResponse, int RequestType, Context mcontext) {

        // Returns "" on success (error number 0), and the generic error string when the response
        // or its result is null. Otherwise the text depends on the request type: login, register
        // and send-confirmation have their own mappings, the other listed codes use the default
        // mapping, and any unlisted code gets the generic string. For example, a branches or
        // bank-list failure is not listed, so it shows error_occured.
        String Message = "";
        if (mResponse == null)
            Message = mcontext.getString(R.string.error_occured);
        else {
            Result mResult = mResponse.getResult();
            if (mResult != null) {
                if (mResult.getErrorNumber() == 0)
                    Message = "";
                else {
                    switch (RequestType) {
                        case ServerRequestManager.LOGIN_REQUEST_CODE:
                            Message = ErrorMessages.getLoginMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.REGISTER_REQUEST_CODE:
                            Message = ErrorMessages.getRegisterMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE://geo location
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_PRODUCT_GROUP_REQUEST_CODE://group one
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_SPAREPARTS_GROUP_REQUEST_CODE://group two
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE://group three
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_PROGRAMS_GROUP_REQUEST_CODE://group four
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_RAW_MATERIAL_GROUP_REQUEST_CODE://group five
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_PRODUCTS_REQUEST_CODE://get products
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.CONTACT_US_REQUEST_CODE://contact us
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.SEND_CONFIRMATION_CODE_REQUEST_CODE://send confirmation code
                            Message = ErrorMessages.getSendCode(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_NEWS_REQUEST_CODE://get news
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.SEND_ORDER_REQUEST_CODE://order
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_SYSTEM_ACTIVITIES_REQUEST_CODE://system activities
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_CUSTOMER_ACTIVITIES_REQUEST_CODE://customer activities
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE://save used machine
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_USED_MACHINE_REQUEST_CODE://used machines
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.GET_UNITS_REQUEST_CODE://units
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        case ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE://save special request
                            Message = ErrorMessages.getDefaultMessage(mcontext, mResult);
                            break;
                        // Reached for request codes that have no entry above, such as image
                        // uploads, resend confirmation and the used-machine applink request.
                        default:
                            Message = mcontext.getString(R.string.error_occured);
                            break;
                    }
                }
            } else
                Message = mcontext.getString(R.string.error_occured);
        }
        return Message;
    }

    /**
     * get manufacturer serial number
     */
    public String getManufacturerSerialNumber() {
        // Prefers the telephony device id and falls back to ANDROID_ID when that is null or empty.
        // If anything throws, it uses ANDROID_ID and, only on that exception path, replaces a null
        // result with "AndroidNone".
        String serial = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                serial = tm.getDeviceId();
            }
            if (serial == null || serial.length() == 0) {
                serial = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            Log.d("SerialNumber", e.getMessage());
            serial = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (serial == null) {
                serial = "AndroidNone";
            }
        }

        return serial;
    }

    /**
     * show cart quantity in menu and open cart on click
     */
    public void SetMenuCartQuantity(int Quantity, Menu menu, final Realm realm, boolean AnimateCart) {

        // Inflates a new action view on every call and sets it on the menu item at index 1,
        // replacing the previous one, so the menu must hold at least two items with the cart
        // second.
        View actionView = getLayoutInflater().inflate(R.layout.cart_value_layout, null);

        TextView CartNumber = (TextView) actionView.findViewById(R.id.value_in_cart);
        CartNumber.setText(Quantity + "");
        menu.getItem(1).setActionView(actionView);
        if (AnimateCart) {
            // The shake plays only when the caller asks for it, for example after an item was just
            // added.
            Animation shake = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.shake_cart);
            menu.getItem(1).getActionView().startAnimation(shake);
        }
        menu.getItem(1).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart quantity is read from the database at click time, not from the Quantity
                // argument, so the cart opens only if it is non-empty at the moment of the tap.
                if (DatabaseHelper.getCartQuantity(realm) != 0) {
                    Intent cartIntent = new Intent(BaseActivity.this, CartsActivity.class);
                    startActivity(cartIntent);
                }
            }
        });
    }

    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        // The Realm connection opened in onCreate is closed before the framework teardown in
        // super.onDestroy.
        DatabaseHelper.CloseConnection(realm);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * rotate image
     */
    public Bitmap RotateImage(String ImagePath, Bitmap loadedImage) {
        // Reads the EXIF orientation from the file at the given path; this parameter hides the
        // ImagePath field. Only the three plain rotations are applied; normal, undefined and
        // mirrored orientations return the input bitmap unchanged. When the EXIF data cannot be
        // opened, the input is also returned as is.
        Bitmap rotatedBitmap;
        ExifInterface ei = null;

        try {
            ei = new ExifInterface(ImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // no exif data could be read, keep the image as it is
        if (ei == null)
            return loadedImage;

        // A file without an orientation tag yields ORIENTATION_UNDEFINED, which takes the default
        // branch.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateImage(loadedImage, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateImage(loadedImage, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateImage(loadedImage, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotatedBitmap = loadedImage;
                break;
        }
        return rotatedBitmap;
    }

    /**
     * rotate image
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap drawn through the rotation matrix with filtering on; for 90 or 270
        // degrees the dimensions swap, so a 400x300 source becomes 300x400. The source bitmap is
        // not recycled here.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * get image from device
     */
    public void GetImageFromDevice(Uri PhotoURI) {

        // Asks the loader to decode to roughly 250x250, keeping the dialog bitmap small. The
        // loader is fetched and initialised with a default configuration on each call.
        ImageSize targetSize = new ImageSize(250, 250);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(BaseActivity.this));
        imageLoader.loadImage(PhotoURI.toString(), targetSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // The loaded bitmap goes straight to the dialog; it is not passed through
                // RotateImage first.
                OpenImageDialog(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Logs the failure reason only; no message is shown to the user.
                super.onLoadingFailed(imageUri, view, failReason);
                // Decoding failures come without a cause
                if (failReason.getCause() != null)
                    Log.e("Fail Reason", failReason.getCause().getMessage());
                else
                    Log.e("Fail Reason", String.valueOf(failReason.getType()));
            }
        });
    }

    /**
     * open image dialog
     */
    public void OpenImageDialog(Bitmap rotatedBitmap) {
        // Builds and shows the image dialog at once, using this activity as its context.
        DialogHelper mDialog = new DialogHelper(BaseActivity.this);
        mDialog.setShowImageDialog(rotatedBitmap, true, "");
        mDialog.show();
    }

    /**
     * get number format
     */
    public static String getNumberFormatted(String Value) {
        // Parses the string as a double and formats it with US grouping and the number instance's
        // default of at most three fraction digits: "1234567.5" gives "1,234,567.5" and
        // "1234.5678" gives "1,234.568". A non-numeric string throws NumberFormatException and
        // null throws NullPointerException.
        String Formatted = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(Value));
        return Formatted;
    }
}
