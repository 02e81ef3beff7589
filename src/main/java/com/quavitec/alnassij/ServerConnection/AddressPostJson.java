/*
 * Holds a customer address as a plain mutable bean: callers fill it through the setters and read
 * it back through the getters, with no validation or derived values in between. Each of the
 * sixteen fields has exactly one getter and one setter, which return or assign it unchanged.
 */
package com.quavitec.alnassij.ServerConnection;

public class AddressPostJson
{
    /**
     * These four ints have no initialiser and start at 0, the same as the explicitly zeroed ints
     * below.
     */
    int Apartment_No, Court_No;
    int Customer_No,Floor_No;
    /**
     * Text fields start as empty strings rather than null, so a fresh instance reads back "" from
     * each string getter until a setter stores another value, null included.
     */
    String Customer_Name = "", Tel_No = "", A_Name = "";
    int Area_No = 0, S_No = 0;
    /**
     * Longitude and Latitude are kept as strings, so no numeric range or format is checked here.
     */
    String A_Desc = "", C_Color = "", Longitude = "", Latitude = "";
    int Branch_No = 0, Act_No = 0, Serial_No = 0;

    public int getSerial_No()
    {
        return Serial_No;
    }

    public void setSerial_No(int serial_No)
    {
        Serial_No = serial_No;
    }

    public int getCustomer_No()
    {
        return Customer_No;
    }

    public void setCustomer_No(int customer_No)
    {
        Customer_No = customer_No;
    }

    public String getCustomer_Name()
    {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name)
    {
        Customer_Name = customer_Name;
    }

    public String getTel_No()
    {
        return Tel_No;
    }

    public void setTel_No(String tel_No)
    {
        Tel_No = tel_No;
    }

    public String getA_Name()
    {
        return A_Name;
    }

    public void setA_Name(String a_Name)
    {
        A_Name = a_Name;
    }

    public int getArea_No()
    {
        return Area_No;
    }

    public void setArea_No(int area_No)
    {
        Area_No = area_No;
    }

    public int getS_No()
    {
        return S_No;
    }

    public void setS_No(int s_No)
    {
        S_No = s_No;
    }

    public int getCourt_No()
    {
        return Court_No;
    }

    public void setCourt_No(int court_No)
    {
        Court_No = court_No;
    }

    public int getFloor_No()
    {
        return Floor_No;
    }

    public void setFloor_No(int floor_No)
    {
        Floor_No = floor_No;
    }

    public int getApartment_No()
    {
        return Apartment_No;
    }

    public void setApartment_No(int apartment_No)
    {
        Apartment_No = apartment_No;
    }

    public String getA_Desc()
    {
        return A_Desc;
    }

    public void setA_Desc(String a_Desc)
    {
        A_Desc = a_Desc;
    }

    public String getC_Color()
    {
        return C_Color;
    }

    public void setC_Color(String c_Color)
    {
        C_Color = c_Color;
    }

    public String getLongitude()
    {
        return Longitude;
    }

    public void setLongitude(String longitude)
    {
        Longitude = longitude;
    }

    public String getLatitude()
    {
        return Latitude;
    }

    public void setLatitude(String latitude)
    {
        Latitude = latitude;
    }

    public int getBranch_No()
    {
        return Branch_No;
    }

    public void setBranch_No(int branch_No)
    {
        Branch_No = branch_No;
    }

    public int getAct_No()
    {
        return Act_No;
    }

    public void setAct_No(int act_No)
    {
        Act_No = act_No;
    }
}
