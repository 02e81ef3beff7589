package com.quavitec.alnassij.AppLink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.UsedMachines.UsedMachineDetailsActivity;
import com.quavitec.alnassij.Utilities.BaseActivity;

public class AppLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppLinkData();
    }

    /**
     * Opens the matching details screen for an incoming link, passing the full link string on as
     * the "Uri" extra, then closes this screen. A link too short to name one just closes it.
     */
    private void getAppLinkData() {
        Uri data = getIntent().getData();

        if (data != null && data.isHierarchical()) {
            String uri = getIntent().getDataString();
            // A link without the codes and the flag (its eighth part) names nothing to open
            if (uri.split("/").length < 8) {
                finish();
                return;
            }

            Intent i = null;
            if (uri.split("/")[7].equalsIgnoreCase("1")) {
                i = new Intent(this, ProductDetailsActivity.class);
                i.putExtra("Uri",uri);
            } else {
                i = new Intent(this, UsedMachineDetailsActivity.class);
                i.putExtra("Uri",uri);
            }
            startActivity(i);
            finish();
        }
    }
}
