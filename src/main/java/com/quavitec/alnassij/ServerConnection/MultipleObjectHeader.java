/*
 * Serves as one shared Gson model for several response shapes: plain headers with codes, names,
 * images and contact data; geographic areas; product items; and nested group trees. Gson fills
 * only the fields whose keys appear in a given payload, so an object decoded from one shape leaves
 * the other shapes' fields at null or 0. Some string getters turn null into "" and the rest return
 * the raw value, so callers must know which kind they use. Setters cover only part of the fields,
 * so code can build or adjust entries by hand.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultipleObjectHeader
{
    @SerializedName("Code")
    String  Code;
    @SerializedName("Name")
    String  Name;
    @SerializedName("ImagePath")
    String  ImagePath;
    @SerializedName("ImageURL")
    String  ImageURL;
    @SerializedName("AccountCode")
    String  AccountCode;
    @SerializedName("CurrencyCode")
    String  CurrencyCode;
    @SerializedName("WebSiteLink")
    String  WebSiteLink;
    @SerializedName("CustomerCode")
    String  CustomerCode;
    @SerializedName("Date")
    String  Date;
    @SerializedName("Status")
    String  Status;
    @SerializedName("Address")
    String  Address;
    @SerializedName("Mobile")
    String  Mobile;
    @SerializedName("Year")
    String  Year;
    @SerializedName("ForeignDescription")
    String  ForeignDescription;
    /**
     * The Images array is decoded recursively into MultipleObjectHeader elements, and each element
     * reads its own Value key into ImageValue. For example, {"Images":[{"Value":"a.jpg"}]} makes
     * getImagesArrays().get(0).getImageValue() return "a.jpg", while the outer object's
     * getImageValue() returns "".
     */
    @SerializedName("Images")
    List<MultipleObjectHeader> imagesArrays;
    @SerializedName("Value")
    String  ImageValue;

    //Geographic Areas
    @SerializedName("DetailGroupCode")
    String  DetailGroupCode;
    @SerializedName("AssistantGroupCode")
    String  AssistantGroupCode;
    @SerializedName("ArabicName")
    String  GeoArabicName;
    @SerializedName("CityCode")
    String  CityCode;
    @SerializedName("CountryCode")
    String  CountryCode;
    @SerializedName("ForeignName")
    String  ForeignName;
    @SerializedName("ProvincyCode")
    String  ProvincyCode;
    @SerializedName("RegionCode")
    String  RegionCode;
    @SerializedName("Type")
    String  GeoType;
    @SerializedName("Latitude")
    String  Latitude;
    /**
     * Coordinates stay as strings under the keys Latitude and LongTude, the latter spelled as
     * shown, so a payload that sends Longitude leaves this field null.
     */
    @SerializedName("LongTude")
    String  LongTude;
    @SerializedName("Telephone")
    String  Telephone;
    //Geographic Areas

    //Items Lists
    @SerializedName("Description")
    String      ProductDescription;
    @SerializedName("BorchureLink")
    String      ProductBorchureLink;
    /**
     * This is an int field, so a fractional DiscountPercentage such as 12.5 makes the whole Gson
     * decode fail instead of being rounded; an absent key leaves 0.
     */
    @SerializedName("DiscountPercentage")
    int      ProductDiscountPercentage;
    @SerializedName("GroupCode")
    String      ProductGroupCode;
    @SerializedName("Image")
    String      ProductImage;
    @SerializedName("YouTubeLink")
    String      ProductYouTubeLink;
    @SerializedName("MainGroupCode")
    String      ProductMainGroupCode;
    /**
     * Prices and tax are doubles that default to 0.0, so a missing OldPrice cannot be told apart
     * from a sent value of 0.
     */
    @SerializedName("OldPrice")
    double    ProductOldPrice;
    @SerializedName("Price")
    double    ProductPrice;
    @SerializedName("SubGroupCode")
    String      ProductSubGroupCode;
    @SerializedName("Tax")
    double      ProductTax;
    @SerializedName("Unit")
    String      ProductUnit;
    //Items Lists

    @SerializedName("IAS_MAIN_SUB_GRP_DTL_List")
    List<MainSubGroupDetails> mainSubGroupDetailsList;

    /**
     * Returns "" both when the Value key was absent and when it held an empty string.
     */
    public String getImageValue()
    {
        return ImageValue == null ? "" : ImageValue;
    }

    public String getAssistantGroupCode()
    {
        return AssistantGroupCode == null ? "" : AssistantGroupCode;
    }

    public String getDetailGroupCode()
    {
        return DetailGroupCode == null ? "" : DetailGroupCode;
    }

    public String getCurrencyCode()
    {
        return CurrencyCode == null ? "" : CurrencyCode;
    }

    /**
     * Unlike the getters above, this getter and the ones below it up to getImagePath return null
     * when their key was absent.
     */
    public String getWebSiteLink()
    {
        return WebSiteLink;
    }

    public String getCustomerCode()
    {
        return CustomerCode;
    }

    public String getAccountCode()
    {
        return AccountCode;
    }

    public String getDate()
    {
        return Date;
    }

    public String getImagePath()
    {
        return ImagePath == null ? "" : ImagePath;
    }

    /**
     * Reads the ImageURL key, not a separate terms key, and turns null into "".
     */
    public String getTermsPath()
    {
        return ImageURL == null ? "" : ImageURL;
    }

    public String getStatus()
    {
        return Status;
    }

    public String getAddress()
    {
        return Address;
    }

    public String getMobile()
    {
        return Mobile;
    }

    public String getYear()
    {
        return Year;
    }

    /**
     * Stores the given list reference as is; getImagesArrays returns that same reference, so a
     * change made through either is visible through both.
     */
    public void setImagesArrays(List<MultipleObjectHeader> imagesArrays)
    {
        this.imagesArrays = imagesArrays;
    }

    public String getForeignDescription()
    {
        return ForeignDescription;
    }

    public List<MultipleObjectHeader> getImagesArrays()
    {
        return imagesArrays;
    }

    public String getGeoArabicName()
    {
        return GeoArabicName;
    }

    public String getCityCode()
    {
        return CityCode;
    }

    public String getCountryCode()
    {
        return CountryCode;
    }

    public String getForeignName()
    {
        return ForeignName;
    }

    public String getProvincyCode()
    {
        return ProvincyCode;
    }

    public String getRegionCode()
    {
        return RegionCode;
    }

    public String getGeoType()
    {
        return GeoType;
    }

    public String getTelephone()
    {
        return Telephone;
    }

    public String getLatitude()
    {
        return Latitude;
    }

    public String getLongTude()
    {
        return LongTude;
    }

    /**
     * Returns the nested group tree decoded from IAS_MAIN_SUB_GRP_DTL_List, or null when that key
     * was absent; each element carries its own sub-list, read through MainSubGroupDetails.
     */
    public List<MainSubGroupDetails> getMainSubGroupDetailsList()
    {
        return mainSubGroupDetailsList;
    }

    /**
     * The product text getters turn null into "", except getProductGroupCode,
     * getProductMainGroupCode and getProductSubGroupCode, which return null for a missing code.
     */
    public String getProductDescription()
    {
        return ProductDescription == null ? "" : ProductDescription;
    }

    public String getProductBorchureLink()
    {
        return ProductBorchureLink == null ? "" : ProductBorchureLink;
    }

    public int getProductDiscountPercentage()
    {
        return ProductDiscountPercentage;
    }

    public String getProductGroupCode()
    {
        return ProductGroupCode;
    }

    public String getProductImage()
    {
        return ProductImage == null ? "" : ProductImage;
    }

    public String getProductMainGroupCode()
    {
        return ProductMainGroupCode;
    }

    public double getProductOldPrice()
    {
        return ProductOldPrice;
    }

    public double getProductPrice()
    {
        return ProductPrice;
    }

    public String getProductSubGroupCode()
    {
        return ProductSubGroupCode;
    }

    public double getProductTax()
    {
        return ProductTax;
    }

    public String getProductUnit()
    {
        return ProductUnit == null ? "" : ProductUnit;
    }

    public String getProductYouTubeLink()
    {
        return ProductYouTubeLink == null ? "" : ProductYouTubeLink;
    }

    /**
     * getCode returns null for a missing Code, while getName below returns "" for a missing Name,
     * so a record with neither key reads as (null, "").
     */
    public String getCode()
    {
        return Code;
    }

    public String getName()
    {
        return Name == null ? "" : Name;
    }

    /**
     * Setters exist for the geographic, product, code and name fields and a few header fields, so
     * code can assemble an entry without JSON; setting null on a field whose getter turns null
     * into "" still reads back as "".
     */
    public void setGeoArabicName(String geoArabicName)
    {
        GeoArabicName = geoArabicName;
    }

    public void setCityCode(String cityCode)
    {
        CityCode = cityCode;
    }

    public void setCountryCode(String countryCode)
    {
        CountryCode = countryCode;
    }

    public void setForeignName(String foreignName)
    {
        ForeignName = foreignName;
    }

    public void setProvincyCode(String provincyCode)
    {
        ProvincyCode = provincyCode;
    }

    public void setRegionCode(String regionCode)
    {
        RegionCode = regionCode;
    }

    public void setGeoType(String geoType)
    {
        GeoType = geoType;
    }

    public void setCode(String code)
    {
        Code = code;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public void setProductDescription(String productDescription)
    {
        ProductDescription = productDescription;
    }

    public void setProductBorchureLink(String productBorchureLink)
    {
        ProductBorchureLink = productBorchureLink;
    }

    public void setProductDiscountPercentage(int productDiscountPercentage)
    {
        ProductDiscountPercentage = productDiscountPercentage;
    }

    public void setProductGroupCode(String productGroupCode)
    {
        ProductGroupCode = productGroupCode;
    }

    public void setProductImage(String productImage)
    {
        ProductImage = productImage;
    }

    public void setProductMainGroupCode(String productMainGroupCode)
    {
        ProductMainGroupCode = productMainGroupCode;
    }

    public void setProductOldPrice(double productOldPrice)
    {
        ProductOldPrice = productOldPrice;
    }

    public void setProductPrice(double productPrice)
    {
        ProductPrice = productPrice;
    }

    public void setProductSubGroupCode(String productSubGroupCode)
    {
        ProductSubGroupCode = productSubGroupCode;
    }

    public void setProductTax(double productTax)
    {
        ProductTax = productTax;
    }

    public void setProductUnit(String productUnit)
    {
        ProductUnit = productUnit;
    }

    public void setProductYouTubeLink(String productYouTubeLink)
    {
        ProductYouTubeLink = productYouTubeLink;
    }

    public void setTelephone(String telephone)
    {
        Telephone = telephone;
    }

    public void setLatitude(String latitude)
    {
        Latitude = latitude;
    }

    public void setLongTude(String longTude)
    {
        LongTude = longTude;
    }

    public void setDate(String date)
    {
        Date = date;
    }

    public void setImagePath(String imagePath)
    {
        ImagePath = imagePath;
    }

    public void setAccountCode(String accountCode)
    {
        AccountCode = accountCode;
    }

    /**
     * Replaces the nested group tree with the given list reference, null included, and
     * getMainSubGroupDetailsList then returns it unchanged.
     */
    public void setMainSubGroupDetailsList(List<MainSubGroupDetails> mainSubGroupDetailsList)
    {
        this.mainSubGroupDetailsList = mainSubGroupDetailsList;
    }
}
