/*
 * Holds one news entry as a Realm-persisted model, with fields that Gson fills from the JSON keys
 * named in the @SerializedName annotations.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NewsObject extends RealmObject {

  public String getImagePath() {
    return ImagePath;
  }

  public void setImagePath(String imagePath) {
    ImagePath = imagePath;
  }

  public String getNewsDescription() {
    return NewsDescription;
  }

  public void setNewsDescription(String newsDescription) {
    NewsDescription = newsDescription;
  }

  @SerializedName("IMG_PATH")
  String ImagePath;
  @SerializedName("NEWS_DSC")
  String NewsDescription;

  public int getNewsNumber() {
    return NewsNumber;
  }

  public void setNewsNumber(int newsNumber) {
    NewsNumber = newsNumber;
  }

  public int getNewsType() {
    return NewsType;
  }

  public void setNewsType(int newsType) {
    NewsType = newsType;
  }

  @SerializedName("NEWS_NO")
  int NewsNumber;
  @SerializedName("NEWS_TYPE")
  int NewsType;

/**
 * Realm requires this public no-argument constructor, and Gson uses it too. The two strings
 * therefore start empty rather than null and stay empty when the JSON omits them, while the ints
 * default to 0.
 */
public NewsObject()
  {
    this.ImagePath = "";
    this.NewsDescription = "";
  }

}
