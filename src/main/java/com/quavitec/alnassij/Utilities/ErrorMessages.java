/*
 * Turns a server Result's error number into a message for the user, with one mapping per kind of
 * request. Numbers 10 and 100 pass the server's own error text through, and any number not matched
 * falls back to the generic error string. The same number can mean different things per request: 6
 * is a wrong activation code in getSendCode but an SMS failure in getRegisterMessage, and a wrong
 * password is 2 in those two but 4 in getLoginMessage.
 */
package com.quavitec.alnassij.Utilities;

import android.content.Context;

import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.Result;

public class ErrorMessages {

    /**
     * Here 403 means the resend limit was reached, and 5 means the client is not registered, where
     * getRegisterMessage uses 504 for that case.
     */
    public static String getSendCode(Context context, Result result) {
        String ErrorMessage = "";
        int Errorcode = result.getErrorNumber();
        switch (Errorcode) {
            case 403:
                ErrorMessage = context.getString(R.string.exceed_nbumber_of_resend);
                break;
            case 1:
                ErrorMessage = context.getString(R.string.username_is_uncorrect);
                break;
            case 2:
                ErrorMessage = context.getString(R.string.wrong_password);
                break;
            case 5:
                ErrorMessage = context.getString(R.string.client_not_registered);
                break;
            case 6:
                ErrorMessage = context.getString(R.string.activiation_code_is_wrong);
                break;
            case 7:
                ErrorMessage = context.getString(R.string.already_verified);
                break;
            case 9:
                ErrorMessage = context.getString(R.string.no_enough_credit);
                break;
            case 10:
                // Both 10 and 100 show the server's own message unchanged instead of a local
                // string.
                ErrorMessage = result.getErrorMessage();
                break;
            case 100:
                ErrorMessage = result.getErrorMessage();
                break;
            default:
                ErrorMessage = context.getString(R.string.error_occured);
                break;

        }
        return ErrorMessage;
    }

    public static String getRegisterMessage(Context context, Result result) {
        String Errormessage = "";
        int Errorcode = result.getErrorNumber();
        switch (Errorcode) {
            case 403:
                Errormessage = context.getString(R.string.exceed_nbumber_of_resend);
                break;
            case 1:
                Errormessage = context.getString(R.string.username_is_uncorrect);
                break;
            case 9:
                Errormessage = context.getString(R.string.no_enough_credit);
                break;
            case 6:
                Errormessage = context.getString(R.string.error_in_sending_sms);
                break;
            case 20:
                // 20 is only recognised during registration, where it means the user already
                // exists.
                Errormessage = context.getString(R.string.user_already_registered);
                break;
            case 2:
                Errormessage = context.getString(R.string.wrong_password);
                break;
            case 504:
                Errormessage = context.getString(R.string.client_not_registered);
                break;
            case 10:
                Errormessage = result.getErrorMessage();
                break;
            case 100:
                Errormessage = result.getErrorMessage();
                break;
            default:
                Errormessage = context.getString(R.string.error_occured);
                break;

        }
        return Errormessage;
    }

    /**
     * Ignores the result and always returns the generic error string; getSendOrderMessage and
     * getConfirmOrderMessage behave the same way.
     */
    public static String getConfirmationMessage(Context context, Result result) {
        return context.getString(R.string.error_occured);
    }

    public static String getDefaultMessage(Context context, Result result) {
        String Errormessage = "";
        int Errorcode = result.getErrorNumber();
        switch (Errorcode) {
            // Here 1 means no data was found, not a user-name error as in the send-code and
            // register mappings.
            case 1:
                Errormessage = context.getString(R.string.no_data_found);
                break;

            case 10:
                Errormessage = result.getErrorMessage();
                break;
            case 100:
                Errormessage = result.getErrorMessage();
                break;
            default:
                Errormessage = context.getString(R.string.error_occured);
                break;

        }
        return Errormessage;
    }

    public static String getSendOrderMessage(Context context, Result result) {
        return context.getString(R.string.error_occured);
    }

    public static String getConfirmOrderMessage(Context context, Result result) {
        return context.getString(R.string.error_occured);
    }


    public static String getLoginMessage(Context context, Result result) {
        String Errormessage = "";
        int Errorcode = result.getErrorNumber();
        switch (Errorcode) {
            // For login, 1 means there is no data for the customer and 3 means the client has no
            // password set.
            case 1:
                Errormessage = context.getString(R.string.no_data_for_customer);
                break;
            case 3:
                Errormessage = context.getString(R.string.no_password_for_client);
                break;
            case 4:
                Errormessage = context.getString(R.string.wrong_password);
                break;
            case 10:
                Errormessage = result.getErrorMessage();
                break;
            case 100:
                Errormessage = result.getErrorMessage();
                break;
            default:
                Errormessage = context.getString(R.string.error_occured);
        }
        return Errormessage;
    }
}
