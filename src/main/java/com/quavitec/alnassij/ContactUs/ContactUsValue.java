package com.quavitec.alnassij.ContactUs;

/**
 * Contact message carried by ContactUsPost, with the sender's details in CustomerDetails.
 */
public class ContactUsValue {
    String Name;
    String Description;
    CustomerDetail CustomerDetails;

    public void setName(String name) {
        Name = name;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setCustomerDetails(CustomerDetail customerDetails) {
        CustomerDetails = customerDetails;
    }
}
