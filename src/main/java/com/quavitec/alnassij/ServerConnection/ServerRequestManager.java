/*
 * Sends HTTP calls to the web service through Retrofit and reports each reply as an EventBus event
 * instead of returning it to the caller. A ServerRequestManager is built with one request code.
 * Each public method builds a Call from MyApiEndpointInterface and enqueues it with a new
 * ResponseCallBacks, whose HandleResponse picks the event class from that stored code, not from
 * the method that was called. A caller must therefore construct the manager with the code that
 * matches the method it will invoke, and register with EventBus to receive the result. Network
 * failures, HTTP error statuses and exceptions while handling a reply all reach subscribers as an
 * event whose response is null.
 */
package com.quavitec.alnassij.ServerConnection;

import android.content.Context;
import android.util.Log;

import com.quavitec.alnassij.Cart.CartPost;
import com.quavitec.alnassij.ContactUs.ContactUsPost;
import com.quavitec.alnassij.EventBusObjects.AddUsedMachineActivityEvent;
import com.quavitec.alnassij.EventBusObjects.BranchesActivityEvent;
import com.quavitec.alnassij.EventBusObjects.CartActivityEvent;
import com.quavitec.alnassij.EventBusObjects.ConfirmationEvent;
import com.quavitec.alnassij.EventBusObjects.ContactUsEvent;
import com.quavitec.alnassij.EventBusObjects.GroupsActivityEvent;
import com.quavitec.alnassij.EventBusObjects.LoginActivityEvent;
import com.quavitec.alnassij.EventBusObjects.NewsEvent;
import com.quavitec.alnassij.EventBusObjects.ProductDetailssActivityEvent;
import com.quavitec.alnassij.EventBusObjects.ProductsActivityEvent;
import com.quavitec.alnassij.EventBusObjects.RegisterActivityEvent;
import com.quavitec.alnassij.EventBusObjects.SplashActivityEvent;
import com.quavitec.alnassij.EventBusObjects.UsedMachineDetailsActivityEvent;
import com.quavitec.alnassij.Register.RegisterPost;
import com.quavitec.alnassij.SpecialRequests.Add.SpecialRequestPost;
import com.quavitec.alnassij.UsedMachines.Add.Images.UploadImagePost;
import com.quavitec.alnassij.UsedMachines.Add.UsedMachinePost;
import com.quavitec.alnassij.Utilities.ConfirmPost;
import com.quavitec.alnassij.Utilities.ResendCodePost;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Apart from the request code fixed at construction it keeps no per-call state. One instance may
 * enqueue several calls, and every reply it receives is posted under that same code.
 */
public class ServerRequestManager {
    /**
     * Set once in the constructor and read by every ResponseCallBacks when it picks the event type
     * and code. Nothing in this class changes it afterwards.
     */
    int RequestCose;
    Retrofit retrofit;
    Context mContext;
    /**
     * Created from retrofit in the constructor. If building Retrofit or the interface throws
     * there, this stays null and only a log line records the exception.
     */
    MyApiEndpointInterface apiService;

    /**
     * Request codes shared with the subscribers. The same constant picks the event class in
     * HandleResponse and travels inside the event, so a screen can tell replies apart.
     */
    public static final int LOGIN_REQUEST_CODE = 1;
    public static final int REGISTER_REQUEST_CODE = 2;
    public static final int GET_GEO_LOCATION_REQUEST_CODE = 3;

    /**
     * These five group codes also serve as selectors in getGroups, where each one picks one of the
     * five group endpoints.
     */
    public static final int GET_PRODUCT_GROUP_REQUEST_CODE = 5;
    public static final int GET_SPAREPARTS_GROUP_REQUEST_CODE = 6;
    public static final int GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE = 7;
    public static final int GET_PROGRAMS_GROUP_REQUEST_CODE = 8;
    public static final int GET_RAW_MATERIAL_GROUP_REQUEST_CODE = 9;

    /**
     * Replies for GET_PRODUCTS_REQUEST_CODE and GET_USED_MACHINE_REQUEST_CODE both become
     * ProductsActivityEvent, so subscribers must compare the code to tell the two listings apart.
     */
    public static final int GET_PRODUCTS_REQUEST_CODE = 10;
    public static final int GET_USED_MACHINE_REQUEST_CODE = 23;
    public static final int GET_USED_MACHINE_APPLINK_REQUEST_CODE = 29;

    public static final int GET_BRANCHES_REQUEST_CODE = 11;

    public static final int CONTACT_US_REQUEST_CODE = 12;

    public static final int SEND_CONFIRMATION_CODE_REQUEST_CODE = 13;

    public static final int GET_NEWS_REQUEST_CODE = 14;

    /**
     * Bank list, system activities and customer activities share SplashActivityEvent with the
     * geo-location reply, and subscribers separate them only by code.
     */
    public static final int GET_BANK_LIST_REQUEST_CODE = 15;

    public static final int SEND_ORDER_REQUEST_CODE = 16;

    public static final int RESEND_CONFIRM_REQUEST_CODE = 17;

    public static final int GET_SYSTEM_ACTIVITIES_REQUEST_CODE = 18;

    public static final int GET_CUSTOMER_ACTIVITIES_REQUEST_CODE = 19;

    public static final int GET_PRODUCTS_URL_REQUEST_CODE = 20;

    public static final int SAVE_USED_MACHINE_REQUESTCODE = 21;
    /**
     * These upload codes are the only ones whose events carry the ImageIndex given to UploadImage
     * or UploadSpecialImage.
     */
    public static final int SEND_MACHINE_IMAGE_REQUEST_CODE = 22;

    /**
     * Units, special requests and both image uploads report through AddUsedMachineActivityEvent,
     * together with saved used machines.
     */
    public static final int GET_UNITS_REQUEST_CODE = 24;
    public static final int SAVE_SPECIALREQUEST_REQUEST_CODE = 25;
    public static final int SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE = 26;

    public static final int GET_PRODUCTS_IMAGES_REQUEST_CODE = 27;
    public static final int GET_USED_PRODUCTS_IMAGES_REQUEST_CODE = 28;


    /**
     * Builds a fresh OkHttp client and Retrofit instance for each manager. Only the request code
     * and the context come from the caller.
     */
    public ServerRequestManager(int RequestCode, Context context) {
        RequestCose = RequestCode;
        mContext = context;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry passwords, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read each wait up to 120 seconds. After that the call fails and onFailure
        // posts a null response.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).addInterceptor(logging).build();
        try {
            // The base URL can be overridden by the server.url system property. Retrofit rejects a
            // base URL that does not end with a slash, and that exception is caught below.
            String Server_URL = System.getProperty("server.url", "https://server.example:8090/WebService/Service.svc/");
            // Gson turns response JSON into ResponseObject and serialises the post objects handed
            // to the interface methods.
            retrofit = new Retrofit.Builder().baseUrl(Server_URL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
            apiService = retrofit.create(MyApiEndpointInterface.class);
        } catch (Exception ex) {
            // A malformed base URL lands here. The constructor still completes, but apiService
            // remains null.
            Log.e("EXCEPTION", ex.getMessage());
        }
    }

    /**
     * Every request method has this shape: build the Call, enqueue it and return at once. The
     * result arrives later through ResponseCallBacks as an event, never as a return value.
     */
    public void Login(String MobileNum, String Password, String Type, int year, int ActiveNo, int CustomerType) {
        Call<ResponseObject> call = apiService.Login(MobileNum, Password, Type, year, ActiveNo, CustomerType);
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers
        // onResponse and onFailure on the main thread, and EventBus posts from there.
        call.enqueue(new ResponseCallBacks());
    }

    public void getGeoLocation(String Type, int year, int ActiveNo) {
        Call<ResponseObject> call = apiService.getGeoLocation(Type, year, ActiveNo);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * RequestType chooses which group endpoint is called, but the event posted for the reply
     * follows the constructor's code, so both should be the same group constant. For example, new
     * ServerRequestManager(6, ctx).getGroups(6, ...) calls getSpareParts and posts
     * GroupsActivityEvent with code 6.
     */
    public void getGroups(int RequestType, String Type, int year, int ActiveNo, int LangId, int SearchValue, int RowCounts, int OrderBy) {
        Call<ResponseObject> call = null;
        // RequestType must be one of the five group codes. Any other value leaves call null, and
        // the enqueue below then throws NullPointerException.
        switch (RequestType) {
            case GET_PRODUCT_GROUP_REQUEST_CODE:
                call = apiService.getProductGroup(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
                break;
            case GET_SPAREPARTS_GROUP_REQUEST_CODE:
                call = apiService.getSpareParts(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
                break;
            case GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE:
                call = apiService.getEmbroidaries(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
                break;
            case GET_PROGRAMS_GROUP_REQUEST_CODE:
                call = apiService.getProgramGroup(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
                break;
            case GET_RAW_MATERIAL_GROUP_REQUEST_CODE:
                call = apiService.getRawMaterials(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
                break;
        }
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Arguments are forwarded unchanged and in the same order to the endpoint. Nothing here
     * validates or defaults them, so filter values reach the interface exactly as given.
     */
    public void getProducts(String Type, int year, int ActiveNo, int LangId,
                            String groupCode, String mainGroupCode, String subGroupCode,
                            String AssistantGroupCode, String DetailCode, String SearchValue,
                            int RowCounts, int OrderBy) {
        Call<ResponseObject> call = apiService.getProducts(Type, year, ActiveNo, LangId, groupCode, mainGroupCode, subGroupCode, AssistantGroupCode, DetailCode, SearchValue, RowCounts, OrderBy);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Takes the same arguments as getProducts plus CustomerCode. The reply becomes
     * ProductsActivityEvent when the manager was built with GET_USED_MACHINE_REQUEST_CODE.
     */
    public void getUsedMachines(String Type, int year, int ActiveNo, int LangId, String groupCode, String mainGroupCode, String subGroupCode, String AssistantGroupCode, String DetailCode, String SearchValue, int RowCounts, int OrderBy, String CustomerCode) {
        Call<ResponseObject> call = apiService.getUsedMachines(Type, year, ActiveNo, LangId, groupCode, mainGroupCode, subGroupCode, AssistantGroupCode, DetailCode, SearchValue, RowCounts, OrderBy, CustomerCode);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Branch listing. The reply goes to BranchesActivityEvent under GET_BRANCHES_REQUEST_CODE.
     */
    public void getBranches(String Type, int year, int ActiveNo, int LangId, int SearchValue, int RowCounts, int OrderBy, String UserCode) {
        Call<ResponseObject> call = apiService.getBranches(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy, UserCode);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Adds UserCode and AccountId to the common paging arguments. The reply is posted as
     * SplashActivityEvent under GET_BANK_LIST_REQUEST_CODE.
     */
    public void getBankList(String Type, int year, int ActiveNo, int LangId, int SearchValue, int RowCounts, int OrderBy, String UserCode, String AccountId) {
        Call<ResponseObject> call = apiService.getBankList(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy, UserCode, AccountId);
        call.enqueue(new ResponseCallBacks());
    }

    public void getCustomerActivities(String Type, int year, int ActiveNo, int LangId, int SearchValue, int RowCounts, int OrderBy) {
        Call<ResponseObject> call = apiService.getCustomerActivities(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * BranchNumber is passed straight through to narrow the news list. The reply becomes NewsEvent
     * under GET_NEWS_REQUEST_CODE.
     */
    public void getNews(String Type, int year, int ActiveNo, int LangId, int SearchValue, int RowCounts, int OrderBy, String BranchNo) {
        Call<ResponseObject> call = apiService.getNews(Type, year, ActiveNo, LangId, SearchValue, RowCounts, OrderBy, BranchNo);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Unlike the other list calls, this one sends no year or ActiveNo.
     */
    public void getSystemActivities(String Type, int LangId, int SearchValue, int RowCounts, int OrderBy) {
        Call<ResponseObject> call = apiService.getSystemActivities(Type, LangId, SearchValue, RowCounts, OrderBy);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * The post object is handed to Retrofit as is and serialised to JSON by Gson. The reply goes
     * to RegisterActivityEvent under REGISTER_REQUEST_CODE.
     */
    public void Register(RegisterPost registerPost) {
        Call<ResponseObject> call = apiService.Register(registerPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void ContactUs(ContactUsPost contactUsPost) {
        Call<ResponseObject> call = apiService.ContactUs(contactUsPost);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * The reply becomes ConfirmationEvent when the manager was built with
     * SEND_CONFIRMATION_CODE_REQUEST_CODE.
     */
    public void SendConfirmation(ConfirmPost confirmPost) {
        Call<ResponseObject> call = apiService.SendConfirmation(confirmPost);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * The order reply becomes CartActivityEvent under SEND_ORDER_REQUEST_CODE.
     */
    public void SendOrder(CartPost cartPost) {
        Call<ResponseObject> call = apiService.SendOrder(cartPost);
        call.enqueue(new ResponseCallBacks());
    }

    public void ResendCode(ResendCodePost resendCodePost) {
        Call<ResponseObject> call = apiService.ResendCode(resendCodePost);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * The save reply becomes AddUsedMachineActivityEvent with image index 0.
     */
    public void SaveUsedMachine(UsedMachinePost usedMachinePost) {
        Call<ResponseObject> call = apiService.SaveUsedMachine(usedMachinePost);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * ImageIndex is not sent to the server. It rides along in the callback so the event can say
     * which image the reply belongs to. For example, uploading with index 2 on a manager built
     * with SEND_MACHINE_IMAGE_REQUEST_CODE posts an event carrying 2.
     */
    public void UploadImage(UploadImagePost uploadImagePost, int ImageIndex) {
        Call<ResponseObject> call = apiService.UploadImage(uploadImagePost);
        call.enqueue(new ResponseCallBacks(ImageIndex));
    }

    /**
     * Works like UploadImage against the special-request image endpoint. The index is forwarded
     * only when the manager was built with SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE.
     */
    public void UploadSpecialImage(UploadImagePost uploadImagePost, int ImageIndex) {
        Call<ResponseObject> call = apiService.UploadSpecialImage(uploadImagePost);
        call.enqueue(new ResponseCallBacks(ImageIndex));
    }

    /**
     * The units reply goes to AddUsedMachineActivityEvent with index 0.
     */
    public void getUnits(String type, int year, int activeNo, int languageId, int searchValue, int rowsCount, int orderBy) {
        Call<ResponseObject> call = apiService.getUnits(type, year, activeNo, languageId, searchValue, rowsCount, orderBy);
        call.enqueue(new ResponseCallBacks());
    }

    public void SaveSpecialRequest(SpecialRequestPost specialRequestPost) {
        Call<ResponseObject> call = apiService.SaveSpecialRequest(specialRequestPost);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Images are requested per item code and unit. The reply goes to ProductDetailssActivityEvent
     * under GET_PRODUCTS_IMAGES_REQUEST_CODE.
     */
    public void getProductImages(String type, int year, int activeNo, String itemCode, String itemUnit) {
        Call<ResponseObject> call = apiService.getProductImages(type, year, activeNo, itemCode, itemUnit);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * Used-machine images need only the item code. The reply goes to
     * UsedMachineDetailsActivityEvent.
     */
    public void getUsedProductImages(String type, int year, int activeNo, String itemCode) {
        Call<ResponseObject> call = apiService.getUsedProductImages(type, year, activeNo, itemCode);
        call.enqueue(new ResponseCallBacks());
    }

    /**
     * One instance is created for each enqueued call. It is a non-static inner class because it
     * reads RequestCose from the enclosing manager.
     */
    private class ResponseCallBacks implements Callback<ResponseObject> {

        String CityCountryCode;
        /**
         * Defaults to 0, which is the value every non-upload reply reports.
         */
        int ImageIndex = 0;

        public ResponseCallBacks() {
        }

        public ResponseCallBacks(int ImageIndex) {
            this.ImageIndex = ImageIndex;
        }

        public ResponseCallBacks(String CityCountryCode) {
            this.CityCountryCode = CityCountryCode;
        }

        /**
         * Called for any HTTP reply, including error statuses. Retrofit returns a null body for
         * non-2xx responses, and HandleResponse treats that like a failure.
         */
        @Override
        public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
            try {
                // Logs the HTTP status message at error level for every reply.
                Log.e("RESPONSE", response.message());
                HandleResponse(response.body());
            } catch (Exception ex) {
                // Any exception while handling the reply falls back to posting a null response, so
                // subscribers still receive an event for this call.
                Log.e("EXception", ex.getMessage());
                HandleResponse(null);
            }
        }

        /**
         * Covers network errors, timeouts after the 120-second limits and cancelled calls.
         * Subscribers see the same null response as for an error status.
         */
        @Override
        public void onFailure(Call<ResponseObject> call, Throwable t) {
            HandleResponse(null);
        }

        /**
         * Maps the manager's code to one event class and posts it on the default EventBus. In each
         * case both branches pass responseObject through, so a null inside the event means there
         * was no usable reply. A code with no case here posts nothing.
         */
        private void HandleResponse(ResponseObject responseObject) {
            switch (RequestCose) {
                // Login and registration each have their own event class.
                case LOGIN_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new LoginActivityEvent(null, LOGIN_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new LoginActivityEvent(responseObject, LOGIN_REQUEST_CODE));
                    break;
                case REGISTER_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new RegisterActivityEvent(null, REGISTER_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new RegisterActivityEvent(responseObject, REGISTER_REQUEST_CODE));
                    break;
                // Geo location, bank list, system activities and customer activities all post
                // SplashActivityEvent, distinguished only by the code.
                case GET_GEO_LOCATION_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new SplashActivityEvent(null, GET_GEO_LOCATION_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new SplashActivityEvent(responseObject, GET_GEO_LOCATION_REQUEST_CODE));
                    break;
                case GET_BANK_LIST_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new SplashActivityEvent(null, GET_BANK_LIST_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new SplashActivityEvent(responseObject, GET_BANK_LIST_REQUEST_CODE));
                    break;
                case GET_SYSTEM_ACTIVITIES_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new SplashActivityEvent(null, GET_SYSTEM_ACTIVITIES_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new SplashActivityEvent(responseObject, GET_SYSTEM_ACTIVITIES_REQUEST_CODE));
                    break;
                case GET_CUSTOMER_ACTIVITIES_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new SplashActivityEvent(null, GET_CUSTOMER_ACTIVITIES_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new SplashActivityEvent(responseObject, GET_CUSTOMER_ACTIVITIES_REQUEST_CODE));
                    break;
                // All five group codes post GroupsActivityEvent carrying their own code, matching
                // the selector passed to getGroups.
                case GET_PRODUCT_GROUP_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new GroupsActivityEvent(null, GET_PRODUCT_GROUP_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new GroupsActivityEvent(responseObject, GET_PRODUCT_GROUP_REQUEST_CODE));
                    break;
                case GET_SPAREPARTS_GROUP_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new GroupsActivityEvent(null, GET_SPAREPARTS_GROUP_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new GroupsActivityEvent(responseObject, GET_SPAREPARTS_GROUP_REQUEST_CODE));
                    break;
                case GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new GroupsActivityEvent(null, GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new GroupsActivityEvent(responseObject, GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE));
                    break;
                case GET_PROGRAMS_GROUP_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new GroupsActivityEvent(null, GET_PROGRAMS_GROUP_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new GroupsActivityEvent(responseObject, GET_PROGRAMS_GROUP_REQUEST_CODE));
                    break;
                case GET_RAW_MATERIAL_GROUP_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new GroupsActivityEvent(null, GET_RAW_MATERIAL_GROUP_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new GroupsActivityEvent(responseObject, GET_RAW_MATERIAL_GROUP_REQUEST_CODE));
                    break;

                // ProductDetailssActivityEvent receives both this reply and the product images
                // reply further down.
                case GET_PRODUCTS_URL_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ProductDetailssActivityEvent(null, GET_PRODUCTS_URL_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ProductDetailssActivityEvent(responseObject, GET_PRODUCTS_URL_REQUEST_CODE));
                    break;
                case GET_USED_MACHINE_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ProductsActivityEvent(null, GET_USED_MACHINE_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ProductsActivityEvent(responseObject, GET_USED_MACHINE_REQUEST_CODE));
                    break;
                case GET_USED_MACHINE_APPLINK_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new UsedMachineDetailsActivityEvent(null, GET_USED_MACHINE_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new UsedMachineDetailsActivityEvent(responseObject, GET_USED_MACHINE_REQUEST_CODE));
                    break;
                // The branch reply goes to BranchesActivityEvent.
                case GET_BRANCHES_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new BranchesActivityEvent(null, GET_BRANCHES_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new BranchesActivityEvent(responseObject, GET_BRANCHES_REQUEST_CODE));
                    break;

                case GET_PRODUCTS_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ProductsActivityEvent(null, GET_PRODUCTS_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ProductsActivityEvent(responseObject, GET_PRODUCTS_REQUEST_CODE));
                    break;

                case CONTACT_US_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ContactUsEvent(null, CONTACT_US_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ContactUsEvent(responseObject, CONTACT_US_REQUEST_CODE));
                    break;
                case SEND_CONFIRMATION_CODE_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ConfirmationEvent(null, SEND_CONFIRMATION_CODE_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ConfirmationEvent(responseObject, SEND_CONFIRMATION_CODE_REQUEST_CODE));
                    break;
                case GET_NEWS_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new NewsEvent(null, GET_NEWS_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new NewsEvent(responseObject, GET_NEWS_REQUEST_CODE));
                    break;
                case SEND_ORDER_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new CartActivityEvent(null, SEND_ORDER_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new CartActivityEvent(responseObject, SEND_ORDER_REQUEST_CODE));
                    break;
                // Saving a machine, saving a special request and loading units all use index 0,
                // because only the upload paths set ImageIndex.
                case SAVE_USED_MACHINE_REQUESTCODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(null, SAVE_USED_MACHINE_REQUESTCODE, 0));
                    else
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(responseObject, SAVE_USED_MACHINE_REQUESTCODE, 0));
                    break;
                case SAVE_SPECIALREQUEST_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(null, SAVE_SPECIALREQUEST_REQUEST_CODE, 0));
                    else
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(responseObject, SAVE_SPECIALREQUEST_REQUEST_CODE, 0));
                    break;
                case GET_UNITS_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(null, GET_UNITS_REQUEST_CODE, 0));
                    else
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(responseObject, GET_UNITS_REQUEST_CODE, 0));
                    break;
                // The two upload cases are the only ones that forward ImageIndex. Every other
                // AddUsedMachineActivityEvent post passes 0.
                case SEND_MACHINE_IMAGE_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(null, SEND_MACHINE_IMAGE_REQUEST_CODE, ImageIndex));
                    else
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(responseObject, SEND_MACHINE_IMAGE_REQUEST_CODE, ImageIndex));
                    break;
                case SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(null, SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE, ImageIndex));
                    else
                        EventBus.getDefault().post(new AddUsedMachineActivityEvent(responseObject, SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE, ImageIndex));
                    break;
                case GET_PRODUCTS_IMAGES_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new ProductDetailssActivityEvent(null, GET_PRODUCTS_IMAGES_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new ProductDetailssActivityEvent(responseObject, GET_PRODUCTS_IMAGES_REQUEST_CODE));
                    break;
                // The used-machine images reply goes to UsedMachineDetailsActivityEvent under its
                // own code.
                case GET_USED_PRODUCTS_IMAGES_REQUEST_CODE:
                    if (responseObject == null)
                        EventBus.getDefault().post(new UsedMachineDetailsActivityEvent(null, GET_USED_PRODUCTS_IMAGES_REQUEST_CODE));
                    else
                        EventBus.getDefault().post(new UsedMachineDetailsActivityEvent(responseObject, GET_USED_PRODUCTS_IMAGES_REQUEST_CODE));
                    break;
            }
        }
    }

}
