/*
 * Shows the products, or used machines when the "UsedMachine" extra is true, of the group named by
 * the intent's group-code extras. onCreate registers with EventBus, builds the list and adapter,
 * and sends one request; the answer arrives later as a ProductsActivityEvent in getResponse, which
 * appends the items to the shared list and pushes the response list onto a stack. Search filters
 * the shown list against that stack's top, and collapsing the search view restores it. A result of
 * RESULT_OK for request 90 clears everything and fetches again, and for request 140 it closes this
 * screen with RESULT_OK.
 */
package com.quavitec.alnassij.Products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quavitec.alnassij.EventBusObjects.ProductsActivityEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.SpecialRequests.Add.AddSpecialRequestActivity;
import com.quavitec.alnassij.UsedMachines.Add.AddUsedMachineActivity;
import com.quavitec.alnassij.Utilities.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductsActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Backing list shared with ProductsAdapter; it is only changed in place (clear, add, addAll)
     * and never reassigned after DefineViews, so notifyDataSetChanged is enough for the adapter to
     * see changes.
     */
    List<MultipleObjectHeader> productItemList;
    ProductsAdapter productsAdapter;
    /**
     * The "" default is replaced in onCreate; getStringExtra returns null when the "groupCode"
     * extra is absent.
     */
    String GroupCode = "";
    String MainGroupCode = "";
    String SubGroupCode = "";
    String AssistantGroupCode = "";
    String DetailGroupCode = "";
    /**
     * Raw Stack of response lists; its top is the unfiltered copy that ReturnOldData reads back
     * with an unchecked cast, while productItemList holds what is currently shown.
     */
    Stack mStackOfProducts = new Stack<>();
    /**
     * Sent as the search value in every request unless GroupCode is "-1", in which case the
     * product name replaces it.
     */
    String SearchValue = "-1";
    /**
     * Chooses the request code, the add screen opened from the menu and the details screen the
     * adapter opens on a click.
     */
    Boolean UsedMachine = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_activity);
        // Registration comes before the request is sent, so the response event has a subscriber to
        // reach.
        EventBus.getDefault().register(this);
        UsedMachine = getIntent().getBooleanExtra("UsedMachine", false);
        GroupCode = getIntent().getStringExtra("groupCode");
        MainGroupCode = getIntent().getStringExtra("mainGroupCode");
        SubGroupCode = getIntent().getStringExtra("subGroupCode");
        AssistantGroupCode = getIntent().getStringExtra("assistantGroupCode");
        DetailGroupCode = getIntent().getStringExtra("detailGroupCode");
        // Views and the adapter must exist before the request goes out, because getResponse writes
        // into productItemList and productsAdapter.
        DefineViews();
        GetProductsFromServer();
    }

    private void DefineViews() {
        DefineToolbar(getIntent().getStringExtra("productname"));
        toolbar.setBackgroundResource(R.color.colorPrimary);
        DefineErrorMessage();
        DefineProgress();
        DefineRecyclerList();
        productItemList = new ArrayList<>();
        productsAdapter = new ProductsAdapter(this, productItemList, mUser.getImagePath(), UsedMachine);
        mRecyclerList.setAdapter(productsAdapter);
    }

    private void GetProductsFromServer() {
        RequestObject requestObject = new RequestObject();
        if (UsedMachine)
            requestObject.setRequestCode(ServerRequestManager.GET_USED_MACHINE_REQUEST_CODE);
        else
            requestObject.setRequestCode(ServerRequestManager.GET_PRODUCTS_REQUEST_CODE);
        requestObject.setGroupCode(GroupCode);
        requestObject.setMainGroupCode(MainGroupCode);
        requestObject.setSubGroupCode(SubGroupCode);
        requestObject.setAssistantGroupCode(AssistantGroupCode);
        requestObject.setDetailGroupCode(DetailGroupCode);
        // Example: GroupCode "-1" sends the "productname" extra as the search value and the user's
        // mobile number as customer code; any other code sends search value "-1" and customer code
        // "-1".
        if (GroupCode.equalsIgnoreCase("-1")) {
            SearchValue = getIntent().getStringExtra("productname");
            requestObject.setCustomerCode(mUser.getMobileNumber());
        } else
            requestObject.setCustomerCode("-1");
        requestObject.setSearchValue(SearchValue);
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getResponse(ProductsActivityEvent event) {
        // Both views are hidden first, so whichever branch follows shows only its own outcome.
        avLoadingIndicatorView.setVisibility(View.GONE);
        ErrorMessage.setVisibility(View.GONE);
        if (CheckResponse(event.getResponseObject())) {
            List<MultipleObjectHeader> multipleObjectHeaders = event.getResponseObject().getMultipleObjectHeaderList();
            // Pushed before the empty check, so an empty response also becomes the list that
            // ReturnOldData restores; a missing list is pushed as an empty one.
            mStackOfProducts.add(multipleObjectHeaders != null ? multipleObjectHeaders : new ArrayList<MultipleObjectHeader>());
            if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {
                // Items are appended, not replaced; RefreshList empties the list before fetching
                // again, so a refresh does not duplicate rows.
                for (int i = 0; i < multipleObjectHeaders.size(); i++) {
                    productItemList.add(multipleObjectHeaders.get(i));
                }
                productsAdapter.notifyDataSetChanged();
            } else {
                ErrorMessage.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), ProductsActivity.this));
                ErrorMessage.setVisibility(View.VISIBLE);
            }
        } else {
            ErrorMessage.setText(getErrorMessage(event.getResponseObject(), event.getRequestCode(), ProductsActivity.this));
            ErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_menu, menu);
        // Looked up by id from product_menu; the calls below assume the menu defines both items.
        MenuItem AddUsedMachine = menu.findItem(R.id.action_add_used_machine);
        MenuItem GoHome = menu.findItem(R.id.action_home);
        GoHome.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // Returning false leaves the click unconsumed, so the normal menu handling still
                // runs after finish().
                return false;
            }
        });
        // Hidden for search results (GroupCode "-1"), since there is no single group to add into.
        if (GroupCode.equalsIgnoreCase("-1"))
            AddUsedMachine.setVisible(false);
        else
            AddUsedMachine.setVisible(true);
        AddUsedMachine.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Both screens use request code 90, so a RESULT_OK from either makes
                // onActivityResult reload the list.
                if (UsedMachine) {
                    Intent i = new Intent(ProductsActivity.this, AddUsedMachineActivity.class);
                    i.putExtra("GroupCode", GroupCode);
                    i.putExtra("MainGroupCode", MainGroupCode);
                    i.putExtra("SubGroupCode", SubGroupCode);
                    i.putExtra("assistantGroupCode", AssistantGroupCode);
                    i.putExtra("detailGroupCode", DetailGroupCode);
                    startActivityForResult(i, 90);
                } else {
                    Intent i = new Intent(ProductsActivity.this, AddSpecialRequestActivity.class);
                    i.putExtra("GroupCode", GroupCode);
                    i.putExtra("MainGroupCode", MainGroupCode);
                    i.putExtra("SubGroupCode", SubGroupCode);
                    i.putExtra("assistantGroupCode", AssistantGroupCode);
                    i.putExtra("detailGroupCode", DetailGroupCode);
                    startActivityForResult(i, 90);
                }
                return false;
            }
        });

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search box puts back the full, unfiltered list of the latest
                // response.
                ReturnOldData();
                return true; // Return true to collapse action view
            }
        });

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every keystroke, so submit only reports the event as
        // handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change first restores the full set and then filters it, so deleting characters
        // widens the result again. Empty text just restores the full list.
        if (newText.trim().length() > 0) {
            newText = newText.toLowerCase();
            ReturnOldData();
            if (productItemList != null && productItemList.size() > 0) {
                List<MultipleObjectHeader> productslist = new ArrayList<>();
                for (int i = 0; i < productItemList.size(); i++) {
                    // Matches case-insensitively on name or description; both getters must return
                    // non-null. Example: "pump" matches a name of "Water Pump".
                    if (productItemList.get(i).getName().toLowerCase().contains(newText) || productItemList.get(i).getProductDescription().toLowerCase().contains(newText)) {
                        productslist.add(productItemList.get(i));
                    }
                }
                // The filtered copy is moved into the same list object the adapter holds, not
                // swapped in as a new list.
                productItemList.clear();
                productItemList.addAll(productslist.subList(0, productslist.size()));
                productsAdapter.notifyDataSetChanged();
            }
        }
        // Whitespace-only text such as "  " fails both checks, so the list is left exactly as it
        // was.
        if (newText.length() == 0) {
            ReturnOldData();
        }
        return false;
    }

    /**
     * Pop followed by push of the same list acts as a peek: the stack keeps its snapshot while
     * productItemList gets a fresh copy of its items, so later filtering never shrinks the
     * snapshot. Only the top snapshot, i.e. the latest response, is restored.
     */
    private void ReturnOldData() {
        if (!mStackOfProducts.empty()) {
            List<MultipleObjectHeader> productslist = (List<MultipleObjectHeader>) mStackOfProducts.pop();
            productItemList.clear();
            productItemList.addAll(productslist.subList(0, productslist.size()));
            productsAdapter.notifyDataSetChanged();
            mStackOfProducts.add(productslist);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 90 comes from the add screens and the used-machine details screen, 140 from the product
        // details screen; other codes and non-OK results change nothing here.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            RefreshList();
        }
        if (requestCode == 140 && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the stack so no stale snapshot can be restored, and empties the shown list, because
     * getResponse appends to it.
     */
    private void RefreshList() {
        if (mStackOfProducts != null) {
            mStackOfProducts.clear();
            mStackOfProducts.empty();
        }
        if (productItemList != null && productItemList.size() > 0) {
            productItemList.clear();
            productsAdapter.notifyDataSetChanged();
        }
        // getResponse hides this indicator again when the new response arrives.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        GetProductsFromServer();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering responses to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
