/*
 * Shows news items fetched from the server in an expandable list. onCreate registers on the
 * default EventBus, builds the views and adapter, then sends a news request. The reply arrives as
 * a NewsEvent in getResponse, which either appends the items to the list the adapter shares and
 * refreshes it, or shows an error text. The subscription is removed in onDestroy.
 */
package com.quavitec.alnassij.News;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.quavitec.alnassij.EventBusObjects.NewsEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsActivity extends BaseActivity {

    ExpandableLayoutListView mNewsList;
    NewsAdapter newssAdapter;

    /**
     * This is the same list instance the adapter reads, so adding to it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    List<MultipleObjectHeader> NewsItemList;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout);
        // Registration comes before the request so that a reply posted to the bus has a subscriber
        // to reach.
        EventBus.getDefault().register(this);
        // The views and adapter must exist before the request is sent, since getResponse writes to
        // NewsItemList and newssAdapter.
        DefineViews();
        GetNewsFromServer();
    }

    ViewGroup viewGroup;

    private void DefineViews() {

        viewGroup=(ViewGroup) findViewById(R.id.viewgroup);

        DefineToolbar(getString(R.string.news));
        DefineErrorMessage();
        DefineProgress();
        NewsItemList = new ArrayList<MultipleObjectHeader> ();
        mNewsList = findViewById(R.id.news_list);

        newssAdapter = new NewsAdapter(viewGroup,NewsActivity.this, NewsItemList, mUser.getImagePath());
        mNewsList.setAdapter(newssAdapter);

    }


    private void GetNewsFromServer() {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_NEWS_REQUEST_CODE);

        SendRequestsToServer(requestObject);
    }



    @Subscribe
    public void getResponse(NewsEvent event) {
        // The loading indicator is hidden on success and on failure alike.
        avLoadingIndicatorView.setVisibility(View.GONE);
        if(CheckResponse(event.getResponseObject())) {

            List<MultipleObjectHeader> multipleObjectHeaders = event.getResponseObject().getMultipleObjectHeaderList();
            // Items are appended rather than replacing earlier ones. A null or empty list is
            // handled like a failed response and shows the error text.
            if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {
                for (int i = 0; i < multipleObjectHeaders.size(); i++) {
                    NewsItemList.add(multipleObjectHeaders.get(i));
                }
                newssAdapter.notifyDataSetChanged();
            } else {
                ErrorMessage.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), NewsActivity.this));
                ErrorMessage.setVisibility(View.VISIBLE);
            }
        }else{
            ErrorMessage.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), NewsActivity.this));
            ErrorMessage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before the superclass teardown stops events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
