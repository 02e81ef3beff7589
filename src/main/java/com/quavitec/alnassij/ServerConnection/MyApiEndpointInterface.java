/*
 * Declares the server's web API as a Retrofit service interface. Each method maps to one endpoint
 * path, relative to the base URL of the Retrofit instance that implements it, and returns an
 * unstarted Call whose body is parsed into the shared ResponseObject type. Writes are POSTs that
 * send a single request object as a JSON body, while lookups and login are GETs whose arguments
 * become query parameters. A returned Call does nothing until execute or enqueue is invoked, and
 * it can run only once, so a retry needs clone or a fresh method call.
 */
package com.quavitec.alnassij.ServerConnection;

import com.quavitec.alnassij.Cart.CartPost;
import com.quavitec.alnassij.ContactUs.ContactUsPost;
import com.quavitec.alnassij.Register.RegisterPost;
import com.quavitec.alnassij.SpecialRequests.Add.SpecialRequestPost;
import com.quavitec.alnassij.UsedMachines.Add.Images.UploadImagePost;
import com.quavitec.alnassij.UsedMachines.Add.UsedMachinePost;
import com.quavitec.alnassij.Utilities.ConfirmPost;
import com.quavitec.alnassij.Utilities.ResendCodePost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyApiEndpointInterface {

  /**
   * The explicit header marks the body as JSON, and the converter the Retrofit instance was built
   * with serializes the body object. The Java name and the SaveItemOrder path differ, so search by
   * path when matching a server route.
   */
  @Headers("Content-Type: application/json")
  @POST("SaveItemOrder")
  Call<ResponseObject> SaveSpecialRequest(@Body SpecialRequestPost specialRequestPost);

  @Headers("Content-Type: application/json")
  @POST("SaveCustomerContactUSRequestForm")
  Call<ResponseObject> ContactUs(@Body ContactUsPost contactUsPost);


  /**
   * Both image uploads take the same UploadImagePost type and differ only in path:
   * UploadUsedMachineImage here and UploadItemOrderImage for UploadSpecialImage. The method
   * chosen, not the body, decides which endpoint receives the image.
   */
  @Headers("Content-Type: application/json")
  @POST("UploadUsedMachineImage")
  Call<ResponseObject> UploadImage(@Body UploadImagePost uploadImagePost);

  @Headers("Content-Type: application/json")
  @POST("UploadItemOrderImage")
  Call<ResponseObject> UploadSpecialImage(@Body UploadImagePost uploadImagePost);


  @Headers({"Content-Type: application/json"})
  @POST("SaveUsedMachine")
  Call<ResponseObject> SaveUsedMachine(@Body UsedMachinePost usedMachinePost);

  /**
   * Posts the ConfirmPost to VerifyCustomerActivationCode. ResendCode below posts to
   * ReSendActivationCode; in both, the Java names differ from the paths.
   */
  @Headers({"Content-Type: application/json"})
  @POST("VerifyCustomerActivationCode")
  Call<ResponseObject> SendConfirmation(@Body ConfirmPost confirmPost);

  @Headers({"Content-Type: application/json"})
  @POST("SaveOrder")
  Call<ResponseObject> SendOrder(@Body CartPost cartPost);

  @Headers({"Content-Type: application/json"})
  @POST("ReSendActivationCode")
  Call<ResponseObject> ResendCode(@Body ResendCodePost resendCodePost);

  @GET("GetGeoLocationsList?")
  Call<ResponseObject> getGeoLocation(@Query("type") String type,
                                      @Query("year") int year,
                                      @Query("activityNumber") int activityNumber);

  /**
   * The group and list lookups from here through getCustomerActivities share the same seven
   * parameters in the same order, with searchValue typed as int. Only the path differs, so callers
   * can pass identical arguments to each of them.
   */
  @GET("GetProductsGroup?")
  Call<ResponseObject> getProductGroup(@Query("type") String type,
                                       @Query("year") int year,
                                       @Query("activityNumber") int activityNumber,
                                       @Query("languageID") int languageID,
                                       @Query("searchValue") int searchValue,
                                       @Query("rowCounts") int rowCounts,
                                       @Query("orderBy") int orderBy);
  @GET("GetProgramsGroup?")
  Call<ResponseObject> getProgramGroup(@Query("type") String type,
                                       @Query("year") int year,
                                       @Query("activityNumber") int activityNumber,
                                       @Query("languageID") int languageID,
                                       @Query("searchValue") int searchValue,
                                       @Query("rowCounts") int rowCounts,
                                       @Query("orderBy") int orderBy);

  @GET("GetEmbroidariesDesignGroup?")
  Call<ResponseObject> getEmbroidaries(@Query("type") String type,
                                       @Query("year") int year,
                                       @Query("activityNumber") int activityNumber,
                                       @Query("languageID") int languageID,
                                       @Query("searchValue") int searchValue,
                                       @Query("rowCounts") int rowCounts,
                                       @Query("orderBy") int orderBy);

  @GET("GetSparePartsGroup?")
  Call<ResponseObject> getSpareParts(@Query("type") String type,
                                     @Query("year") int year,
                                     @Query("activityNumber") int activityNumber,
                                     @Query("languageID") int languageID,
                                     @Query("searchValue") int searchValue,
                                     @Query("rowCounts") int rowCounts,
                                     @Query("orderBy") int orderBy);

  @GET("GetRawMatrialsGroup?")
  Call<ResponseObject> getRawMaterials(@Query("type") String type,
                                       @Query("year") int year,
                                       @Query("activityNumber") int activityNumber,
                                       @Query("languageID") int languageID,
                                       @Query("searchValue") int searchValue,
                                       @Query("rowCounts") int rowCounts,
                                       @Query("orderBy") int orderBy);

  @GET("GetMeasurementsList?")
  Call<ResponseObject> getUnits(@Query("type") String type,
                                @Query("year") int year,
                                @Query("activityNumber") int activityNumber,
                                @Query("languageID") int languageID,
                                @Query("searchValue") int searchValue,
                                @Query("rowCounts") int rowCounts,
                                @Query("orderBy") int orderBy);

  @GET("GetCustomerActivitiesList?")
  Call<ResponseObject> getCustomerActivities(@Query("type") String type,
                                             @Query("year") int year,
                                             @Query("activityNumber") int activityNumber,
                                             @Query("languageID") int languageID,
                                             @Query("searchValue") int searchValue,
                                             @Query("rowCounts") int rowCounts,
                                             @Query("orderBy") int orderBy);

  /**
   * Unlike its neighbours, this lookup takes no year or activityNumber, so its query carries only
   * type, languageID, searchValue, rowCounts and orderBy.
   */
  @GET("GetSystemActivitiesList?")
  Call<ResponseObject> getSystemActivities(@Query("type") String type,
                                           @Query("languageID") int languageID,
                                           @Query("searchValue") int searchValue,
                                           @Query("rowCounts") int rowCounts,
                                           @Query("orderBy") int orderBy);

  @GET("GetBranchesList?")
  Call<ResponseObject> getBranches(@Query("type") String type,
                                   @Query("year") int year,
                                   @Query("activityNumber") int activityNumber,
                                   @Query("languageID") int languageID,
                                   @Query("searchValue") int searchValue,
                                   @Query("rowCounts") int rowCounts,
                                   @Query("orderBy") int orderBy,
                                   @Query("userID") String userID);

  /**
   * Same parameters as getBranches plus accountID. Each of the two String keys is omitted
   * independently when its argument is null.
   */
  @GET("GetBanksList?")
  Call<ResponseObject> getBankList(@Query("type") String type,
                                   @Query("year") int year,
                                   @Query("activityNumber") int activityNumber,
                                   @Query("languageID") int languageID,
                                   @Query("searchValue") int searchValue,
                                   @Query("rowCounts") int rowCounts,
                                   @Query("orderBy") int orderBy,
                                   @Query("userID") String userID,
                                   @Query("accountID") String accountID);

  /**
   * Here searchValue is a String rather than an int, and the query takes five String group codes.
   * Any of these String arguments passed as null is left out of the query entirely, while an empty
   * string is sent as an empty value.
   */
  @GET("GetItemsOnlineList?")
  Call<ResponseObject> getProducts(@Query("type") String type,
                                   @Query("year") int year,
                                   @Query("activityNumber") int activityNumber,
                                   @Query("languageID") int languageID,
                                   @Query("groupCode") String groupCode,
                                   @Query("mainGroupCode") String mainGroupCode,
                                   @Query("subGroupCode") String subGroupCode,
                                   @Query("assistantGroupCode") String assistantGroupCode,
                                   @Query("detailGroupCode") String detailGroupCode,
                                   @Query("searchValue") String searchValue,
                                   @Query("rowCounts") int rowCounts,
                                   @Query("orderBy") int orderBy);

  /**
   * Images are requested by itemCode together with itemUnit, so the same code with a different
   * unit is a separate query.
   */
  @GET("GetItemsOnlineImages?")
  Call<ResponseObject> getProductImages(@Query("type") String type,
                                        @Query("year") int year,
                                        @Query("activityNumber") int activityNumber,
                                        @Query("itemCode") String itemCode,
                                        @Query("itemUnit") String itemUnit);

  /**
   * Takes the same arguments as getProducts, in the same order, plus a trailing customerCode. A
   * call to one can be adapted to the other by adding or dropping that last argument.
   */
  @GET("GetUsedMachines?")
  Call<ResponseObject> getUsedMachines(@Query("type") String type,
                                       @Query("year") int year,
                                       @Query("activityNumber") int activityNumber,
                                       @Query("languageID") int languageID,
                                       @Query("groupCode") String groupCode,
                                       @Query("mainGroupCode") String mainGroupCode,
                                       @Query("subGroupCode") String subGroupCode,
                                       @Query("assistantGroupCode") String assistantGroupCode,
                                       @Query("detailGroupCode") String detailGroupCode,
                                       @Query("searchValue") String searchValue,
                                       @Query("rowCounts") int rowCounts,
                                       @Query("orderBy") int orderBy,
                                       @Query("customerCode") String customerCode);

  /**
   * Used machine images are keyed by a single usedMachineCode, whereas product images need both a
   * code and a unit.
   */
  @GET("GetUsedMachineImages?")
  Call<ResponseObject> getUsedProductImages(@Query("type") String type,
                                            @Query("year") int year,
                                            @Query("activityNumber") int activityNumber,
                                            @Query("usedMachineCode") String usedMachineCode);

  /**
   * The last parameter is branchID rather than userID. Being a String, it is omitted from the URL
   * when null.
   */
  @GET("GetNewsList?")
  Call<ResponseObject> getNews(@Query("type") String type,
                               @Query("year") int year,
                               @Query("activityNumber") int activityNumber,
                               @Query("languageID") int languageID,
                               @Query("searchValue") int searchValue,
                               @Query("rowCounts") int rowCounts,
                               @Query("orderBy") int orderBy,
                               @Query("branchID") String branchID);

  /**
   * Posts the RegisterPost to the RegistrCashCustomer path. The path must keep this exact spelling
   * because it is matched literally against the server's route.
   */
  @Headers({"Content-Type: application/json"})
  @POST("RegistrCashCustomer")
  Call<ResponseObject> Register(@Body RegisterPost registerPost);

  /**
   * Login is a GET, so mobile and password travel as query parameters in the URL rather than in a
   * body. customerType is an int and is always sent.
   */
  @GET("GetCustomerLogin?")
  Call<ResponseObject> Login(@Query("mobile") String mobile,
                             @Query("password") String password,
                             @Query("type") String type,
                             @Query("year") int year,
                             @Query("activityNumber") int activityNumber,
                             @Query("customerType") int customerType);

}
