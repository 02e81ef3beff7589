/*
 * Gathers the inputs for one server request in a single mutable object: catalogue filters, item
 * and customer codes, login credentials and the request bodies for the POST endpoints. It does no
 * work of its own. Every member is a field with a plain getter and setter, and nothing checks
 * which fields have been set.
 */
package com.quavitec.alnassij.ServerConnection;

import com.quavitec.alnassij.Cart.CartPost;
import com.quavitec.alnassij.ContactUs.ContactUsPost;
import com.quavitec.alnassij.Register.RegisterPost;
import com.quavitec.alnassij.SpecialRequests.Add.SpecialRequestPost;
import com.quavitec.alnassij.UsedMachines.Add.Images.UploadImagePost;
import com.quavitec.alnassij.UsedMachines.Add.UsedMachinePost;
import com.quavitec.alnassij.Utilities.ConfirmPost;

public class RequestObject {

  /**
   * ItemCode and ItemUnit have the same String type and meaning as the itemCode and itemUnit
   * arguments that getProductImages takes.
   */
  String ItemCode;
  String ItemUnit;
  String CustomerCode;
  int ImageIndex;
  /**
   * These post fields hold one body object per POST body type; each starts null until its setter
   * is called.
   */
  SpecialRequestPost specialRequestPost;
  UploadImagePost uploadImagePost;
  UsedMachinePost usedMachinePost;
  CartPost cartPost;
  /**
   * These five codes and SearchValue have the same names and String type as the filter arguments
   * of getProducts and getUsedMachines.
   */
  String GroupCode;
  String MainGroupCode;
  String SubGroupCode;
  String AssistantGroupCode;
  String DetailGroupCode;
  String SearchValue;
  String CityCountryCode;
  /**
   * Defaults to 0 until set, and the setter accepts any int without checking it.
   */
  int RequestCode;
  /**
   * Mobile and Password stay null until set, because the constructor does not initialise them.
   */
  String Mobile;
  String Password;
  ConfirmPost confirmPost;
  RegisterPost registerPost;
  ContactUsPost contactUsPost;

  /**
   * Gives the six filter strings an empty value, so their getters return "" rather than null when
   * unset. The other String fields (ItemCode, ItemUnit, CustomerCode, CityCountryCode, Mobile and
   * Password) are left null, and so are all the post objects.
   */
  public RequestObject(){
    GroupCode ="";
    MainGroupCode ="";
    SubGroupCode ="";
    AssistantGroupCode ="";
    DetailGroupCode ="";
    SearchValue ="";
    // Assigned explicitly here, although an int field would already be 0.
    ImageIndex = 0;
  }

  public String getItemCode() {
    return ItemCode;
  }

  public void setItemCode(String itemCode) {
    ItemCode = itemCode;
  }

  public String getItemUnit() {
    return ItemUnit;
  }

  public void setItemUnit(String itemUnit) {
    ItemUnit = itemUnit;
  }

  public String getAssistantGroupCode() {
    return AssistantGroupCode;
  }

  public void setAssistantGroupCode(String assistantGroupCode) {
    AssistantGroupCode = assistantGroupCode;
  }

  public String getDetailGroupCode() {
    return DetailGroupCode;
  }

  public void setDetailGroupCode(String detailGroupCode) {
    DetailGroupCode = detailGroupCode;
  }

  public SpecialRequestPost getSpecialRequestPost() {
    return specialRequestPost;
  }

  /**
   * Stores the given reference itself, so later changes made to that post object are visible
   * through the getter.
   */
  public void setSpecialRequestPost(SpecialRequestPost specialRequestPost) {
    this.specialRequestPost = specialRequestPost;
  }

  public String getCustomerCode() {
    return CustomerCode;
  }

  public void setCustomerCode(String customerCode) {
    CustomerCode = customerCode;
  }

  public int getImageIndex() {
    return ImageIndex;
  }

  public void setImageIndex(int imageIndex) {
    ImageIndex = imageIndex;
  }

  public UploadImagePost getUploadImagePost() {
    return uploadImagePost;
  }

  public void setUploadImagePost(UploadImagePost uploadImagePost) {
    this.uploadImagePost = uploadImagePost;
  }

  public UsedMachinePost getUsedMachinePost() {
    return usedMachinePost;
  }

  public void setUsedMachinePost(UsedMachinePost usedMachinePost) {
    this.usedMachinePost = usedMachinePost;
  }

  public CartPost getCartPost() {
    return cartPost;
  }

  public void setCartPost(CartPost cartPost) {
    this.cartPost = cartPost;
  }

  public String getSearchValue() {
    return SearchValue;
  }

  public void setSearchValue(String searchValue) {
    SearchValue = searchValue;
  }

  public ConfirmPost getConfirmPost() {
    return (confirmPost);
  }

  public void setConfirmPost(ConfirmPost confirmPost) {
    this.confirmPost = confirmPost;
  }

  public RegisterPost getRegisterPost() {
    return (registerPost);
  }

  public void setRegisterPost(RegisterPost registerPost) {
    this.registerPost = registerPost;
  }

  public ContactUsPost getContactUsPost() {
    return contactUsPost;
  }

  public void setContactUsPost(ContactUsPost contactUsPost) {
    this.contactUsPost = contactUsPost;
  }

  public String getGroupCode() {
    return GroupCode;
  }

  public void setGroupCode(String groupCode) {
    GroupCode = groupCode;
  }

  public String getMainGroupCode() {
    return MainGroupCode;
  }

  public void setMainGroupCode(String mainGroupCode) {
    MainGroupCode = mainGroupCode;
  }

  public String getSubGroupCode() {
    return SubGroupCode;
  }

  public void setSubGroupCode(String subGroupCode) {
    SubGroupCode = subGroupCode;
  }

  public String getCityCountryCode() {
    return CityCountryCode;
  }

  public void setCityCountryCode(String cityCountryCode) {
    CityCountryCode = cityCountryCode;
  }

  public int getRequestCode() {
    return RequestCode;
  }

  public void setRequestCode(int requestCode) {
    RequestCode = requestCode;
  }


  public String getMobile() {
    return Mobile;
  }

  public void setMobile(String mobile) {
    Mobile = mobile;
  }

  public String getPassword() {
    return Password;
  }

  public void setPassword(String password) {
    Password = password;
  }


}
