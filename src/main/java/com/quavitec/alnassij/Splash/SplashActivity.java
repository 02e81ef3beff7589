package com.quavitec.alnassij.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quavitec.alnassij.EventBusObjects.SplashActivityEvent;
import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launcher. Loads the system activity (18) first, since every later request carries its year and
 * activity number, then the geo locations (3), banks (15) and customer activities (19). When all
 * three lists are saved it opens Main for a signed-in user, else Login.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Lists saved so far out of 3, 15 and 19. A failed reply is not counted, so the screen stays
     * on its error message.
     */
    int SavedListsCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        DefineErrorMessage();
        EventBus.getDefault().register(this);
        getSystemActivities();
    }

    @Subscribe
    public void getResponse(SplashActivityEvent event) {
        if (CheckResponse(event.getResponseObject())) {
            List<MultipleObjectHeader> multipleObjectHeaders = event.getResponseObject().getMultipleObjectHeaderList();
            switch (event.getRequestCode()) {
                case ServerRequestManager.GET_SYSTEM_ACTIVITIES_REQUEST_CODE:
                    DatabaseHelper.SaveSystemActivity(realm, multipleObjectHeaders.get(0));
                    // Reads back the saved year and activity number for the requests below.
                    getSystemAct();
                    getGeoLocation();
                    getBankList();
                    getCustomerActivites();
                    break;
                case ServerRequestManager.GET_GEO_LOCATION_REQUEST_CODE:
                    DatabaseHelper.SaveGeoLocations(realm, multipleObjectHeaders);
                    OpenNextScreen();
                    break;
                case ServerRequestManager.GET_BANK_LIST_REQUEST_CODE:
                    DatabaseHelper.SaveBankList(realm, multipleObjectHeaders);
                    OpenNextScreen();
                    break;
                case ServerRequestManager.GET_CUSTOMER_ACTIVITIES_REQUEST_CODE:
                    DatabaseHelper.SaveCustomerActivities(realm, multipleObjectHeaders);
                    OpenNextScreen();
                    break;
            }
        } else {
            ErrorMessage.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), SplashActivity.this));
            ErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    private void OpenNextScreen() {
        SavedListsCount++;
        if (SavedListsCount == 3) {
            Intent i;
            if (DatabaseHelper.getUser(realm) != null)
                i = new Intent(SplashActivity.this, MainActivityNew.class);
            else
                i = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
