/*
 * Models the status block the server returns, persisted through Realm and filled by Gson from
 * underscored JSON keys: a message, a number and a flag.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Result extends RealmObject {

  public Result() {
    this.ErrorMessage = "";
  }

  @SerializedName("_ErrMsg")
  String ErrorMessage;
  @SerializedName("_ErrNo")
  int ErrorNumber;
  /**
   * A boxed Boolean, so it is null rather than false when the JSON lacks the key. Unboxing the
   * getter's result in that case throws a NullPointerException.
   */
  @SerializedName("_ErrStatuse")
  Boolean ErrorState;

  public String getErrorMessage() {
    return ErrorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    ErrorMessage = errorMessage;
  }

  public int getErrorNumber() {
    return ErrorNumber;
  }

  public void setErrorNumber(int errorNumber) {
    ErrorNumber = errorNumber;
  }

  public Boolean getErrorState() {
    return ErrorState;
  }

  public void setErrorState(Boolean errorState) {
    ErrorState = errorState;
  }
}
