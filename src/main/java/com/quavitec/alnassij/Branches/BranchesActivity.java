/*
 * Fetches the list of branches from the server and shows it in a RecyclerView. onCreate registers
 * for events, builds the views, and then sends the request through the base activity. The reply
 * comes back as a BranchesActivityEvent to getResponse. That method either appends the branches to
 * the list shared with the adapter or shows an error message.
 */
package com.quavitec.alnassij.Branches;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quavitec.alnassij.EventBusObjects.BranchesActivityEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BranchesActivity extends BaseActivity {

    AVLoadingIndicatorView avLoadingIndicatorView;
    BranchesAdapter branchesAdapter;
    List<MultipleObjectHeader> listOfBranches;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.branches_layout);

        // Registers before the request is sent, so an early reply still reaches getResponse. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        DefineToolbar(getString(R.string.branches));
        DefineViews();
        GetBranchesFromServer();
    }

    private void DefineViews() {
        avLoadingIndicatorView = findViewById(R.id.progress);
        DefineRecyclerList();
        DefineErrorMessage();

        // This same list instance is handed to the adapter. getResponse only adds to it and
        // notifies, and never replaces it.
        listOfBranches = new ArrayList<>();
        branchesAdapter = new BranchesAdapter(BranchesActivity.this, listOfBranches);
        mRecyclerList.setAdapter(branchesAdapter);
    }

    private void GetBranchesFromServer() {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_BRANCHES_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getResponse(BranchesActivityEvent branchesActivityEvent) {
        // The loading indicator is hidden whatever the outcome.
        avLoadingIndicatorView.setVisibility(View.GONE);
        if (CheckResponse(branchesActivityEvent.getResponseObject())) {

            List<MultipleObjectHeader> multipleObjectHeaders = branchesActivityEvent.getResponseObject().getMultipleObjectHeaderList();
            // An accepted response whose branch list is null or empty is treated like a failed one
            // and shows the same error text.
            if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {

                // Items are appended without clearing the list first, so each accepted response
                // adds its branches after any already shown.
                for (int i = 0; i < multipleObjectHeaders.size(); i++) {
                    listOfBranches.add(multipleObjectHeaders.get(i));
                }
                branchesAdapter.notifyDataSetChanged();
            } else {
                ErrorMessage.setText(getErrorMessage(branchesActivityEvent.getResponseObject(), branchesActivityEvent.getRequestCode(), BranchesActivity.this));
                ErrorMessage.setVisibility(View.VISIBLE);
            }

        } else {
            ErrorMessage.setText(getErrorMessage(branchesActivityEvent.getResponseObject(), branchesActivityEvent.getRequestCode(), BranchesActivity.this));
            ErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the bus would keep a reference to this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
