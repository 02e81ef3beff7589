/*
 * Keeps the machine on show in one field that every later step reads. onEventData fills that field
 * and the views, whether EventBus calls it for a sticky post or getResponse calls it directly with
 * the matching row of a link reply. Showing a machine also requests its images, and the image
 * reply is stored back on the same object. The share button builds a link from the stored group
 * codes and machine code. The edit button passes the stored object on as a new sticky event, under
 * a request code whose result onActivityResult checks.
 */
package com.quavitec.alnassij.UsedMachines;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitec.alnassij.EventBusObjects.ImageClickedEvent;
import com.quavitec.alnassij.EventBusObjects.UsedMachineDetailsActivityEvent;
import com.quavitec.alnassij.ProductDetails.ProductImagesAdatper;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.UsedMachines.Add.AddUsedMachineActivity;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DialogHelper;
import com.quavitec.alnassij.Utilities.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one used machine. It comes as a sticky event from the list, or from a "Uri" extra, in
 * which case the sub group's machines are fetched (29) and the one matching MachineCode is shown.
 * Its owner can open it in AddUsedMachineActivity to edit it.
 */
public class UsedMachineDetailsActivity extends BaseActivity {

    TextView MachinePrice, MachineDescription, MachineAddress, MachineMobile, MachineStatus;
    LinearLayout ShareLayout;
    Button BtnEdit;
    ProgressBar PrgIMages;
    RecyclerView RecycMachineImages;
    ProductImagesAdatper productImagesAdatper;
    /**
     * Null until onEventData runs; the share and edit clicks and DefineMachineImages all read it.
     */
    MultipleObjectHeader multipleObjectHeader;
    /**
     * Set only from a link. Otherwise it stays null and no row of a list reply can match it, since
     * equalsIgnoreCase(null) is false.
     */
    String MachineCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.used_machine_details_layout);
        // Views first: registering delivers a pending sticky machine at once.
        DefineViews();
        getAppLinkData();
        EventBus.getDefault().register(this);
    }

    private void getAppLinkData() {
        String uri = getIntent().getStringExtra("Uri");

        // With no extra, or an empty one, nothing is requested here and the screen waits for a
        // sticky machine.
        if (uri != null && !uri.equalsIgnoreCase("")) {
            // http://host/group/main/sub/machine/flag
            String[] SplittedCodes = uri.split("/");
            MachineCode = SplittedCodes[6];

            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.GET_USED_MACHINE_APPLINK_REQUEST_CODE);
            requestObject.setGroupCode(SplittedCodes[3]);
            requestObject.setMainGroupCode(SplittedCodes[4]);
            requestObject.setSubGroupCode(SplittedCodes[5]);
            requestObject.setSearchValue("-1");
            requestObject.setCustomerCode("-1");
            SendRequestsToServer(requestObject);
        }
    }

    private void DefineViews() {
        PrgIMages = (ProgressBar) findViewById(R.id.images_progress);
        MachinePrice = (TextView) findViewById(R.id.item_price);
        MachineDescription = (TextView) findViewById(R.id.item_description);
        MachineAddress = (TextView) findViewById(R.id.machine_address);
        MachineMobile = (TextView) findViewById(R.id.machine_mobile);
        MachineStatus = (TextView) findViewById(R.id.machine_status);
        ShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        BtnEdit = (Button) findViewById(R.id.btn_edit);

        RecycMachineImages = (RecyclerView) findViewById(R.id.product_images_recycler);
        // Images scroll in one horizontal row.
        RecycMachineImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecycMachineImages.addItemDecoration(new DividerDecoration(this, true));
        RecycMachineImages.setHasFixedSize(true);

        ShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Marks the chooser's target for removal when the task is reset, so relaunching
                // the app returns here and not to the share screen.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT, multipleObjectHeader.getName());
                String Url;
                // A language id of 1 picks the first host and any other value picks the second;
                // the path after the host is the same.
                if (getLanguageId() == 1) {
                    Url = "http://www.store.example/";
                } else {
                    Url = "http://store.example/";
                }
                // Last segment other than "1", so AppLinkActivity opens this screen.
                share.putExtra(Intent.EXTRA_TEXT, Url + multipleObjectHeader.getProductGroupCode() + "/" + multipleObjectHeader.getProductMainGroupCode() + "/" + multipleObjectHeader.getProductSubGroupCode() + "/" + multipleObjectHeader.getCode() + "/" + "2");

                // The machine name is both the share subject and the chooser title.
                startActivity(Intent.createChooser(share, multipleObjectHeader.getName()));
            }
        });

        BtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistered first, so the sticky post below is kept for the edit screen instead
                // of being taken (and cleared) here. onResume registers again.
                EventBus.getDefault().unregister(UsedMachineDetailsActivity.this);
                Intent i = new Intent(UsedMachineDetailsActivity.this, AddUsedMachineActivity.class);
                i.putExtra("GroupCode", multipleObjectHeader.getProductGroupCode());
                i.putExtra("MainGroupCode", multipleObjectHeader.getProductMainGroupCode());
                i.putExtra("SubGroupCode", multipleObjectHeader.getProductSubGroupCode());
                i.putExtra("assistantGroupCode", multipleObjectHeader.getAssistantGroupCode());
                i.putExtra("detailGroupCode", multipleObjectHeader.getDetailGroupCode());
                // Request code 90 is the one onActivityResult checks for a saved edit.
                startActivityForResult(i, 90);
                // Posted after the edit screen is started; a sticky event is kept until it is
                // removed, so that screen still receives it when it registers.
                EventBus.getDefault().postSticky(multipleObjectHeader);
            }
        });
    }

    /**
     * Entered from a sticky post and from the server reply in getResponse.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventData(MultipleObjectHeader multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;

        // The toolbar is set here, not in onCreate, because its title is the machine name.
        DefineToolbar(multipleObjectHeader.getName());
        toolbar.setBackgroundResource(R.color.colorPrimary);

        // The price is turned into text with "" + before it is formatted, and it is always shown
        // with the signed-in user's currency code.
        MachinePrice.setText(getNumberFormatted("" + multipleObjectHeader.getProductPrice()) + " " + mUser.getCurrencyCode());
        // Expects a non-null description; only the empty string switches to the no-description
        // text.
        if (multipleObjectHeader.getProductDescription().equalsIgnoreCase("")) {
            MachineDescription.setText(getString(R.string.no_description));
        } else {
            MachineDescription.setText(multipleObjectHeader.getProductDescription());
        }
        MachineAddress.setText(multipleObjectHeader.getAddress());
        MachineMobile.setText(multipleObjectHeader.getMobile());
        // "1" comes first, so a null status reads as available instead of throwing.
        if ("1".equalsIgnoreCase(multipleObjectHeader.getStatus()))
            MachineStatus.setText(getString(R.string.sold));
        else
            MachineStatus.setText(getString(R.string.available));

        // Only the owner edits: request 21 saves machines under the user's mobile number.
        if (mUser.getMobileNumber().equalsIgnoreCase(multipleObjectHeader.getCustomerCode()))
            BtnEdit.setVisibility(View.VISIBLE);
        else
            BtnEdit.setVisibility(View.GONE);

        // Each machine shown sends its own images request; the progress bar is hidden only when
        // the images reply arrives.
        getMachineImages(multipleObjectHeader);
        // Removes every sticky event, not only this one, so registering again in onResume does not
        // show the machine a second time.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void getMachineImages(MultipleObjectHeader multipleObjectHeader) {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_USED_PRODUCTS_IMAGES_REQUEST_CODE);
        requestObject.setItemCode(multipleObjectHeader.getCode());
        SendRequestsToServer(requestObject);
    }

    /**
     * The images are also kept on the machine, where the edit screen reads them.
     */
    private void DefineMachineImages(List<MultipleObjectHeader> multipleObjectHeaders) {
        multipleObjectHeader.setImagesArrays(multipleObjectHeaders);
        productImagesAdatper = new ProductImagesAdatper(UsedMachineDetailsActivity.this, R.layout.product_image_item, multipleObjectHeaders, mUser.getImagePath());
        RecycMachineImages.setAdapter(productImagesAdatper);
    }

    /**
     * 23 is the reply to the link request 29 (ServerRequestManager posts it under 23), 28 the
     * images.
     */
    @Subscribe
    public void getResponse(UsedMachineDetailsActivityEvent event) {
        switch (event.getRequestCode()) {
            case ServerRequestManager.GET_USED_MACHINE_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    List<MultipleObjectHeader> multipleObjectHeaders = event.getResponseObject().getMultipleObjectHeaderList();
                    // A successful reply with a null or empty list is shown as an error toast.
                    if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {
                        // The loop does not stop at a match, so every row with the code is shown
                        // in turn. The last match stays on screen, and each match sends its own
                        // images request.
                        for (int i = 0; i < multipleObjectHeaders.size(); i++) {
                            if (multipleObjectHeaders.get(i).getCode().equalsIgnoreCase(MachineCode)) {
                                onEventData(multipleObjectHeaders.get(i));
                            }
                        }
                    } else {
                        Toast.makeText(UsedMachineDetailsActivity.this, getErrorMessage(event.getResponseObject(), event.getRequestCode(), UsedMachineDetailsActivity.this), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UsedMachineDetailsActivity.this, getErrorMessage(event.getResponseObject(), event.getRequestCode(), UsedMachineDetailsActivity.this), Toast.LENGTH_SHORT).show();
                }
                break;
            case ServerRequestManager.GET_USED_PRODUCTS_IMAGES_REQUEST_CODE:
                // Hidden on any images reply, successful or not.
                PrgIMages.setVisibility(View.GONE);
                // A failed images reply leaves the list empty with no message.
                if (CheckResponse(event.getResponseObject())) {
                    DefineMachineImages(event.getResponseObject().getMultipleObjectHeaderList());
                }
                break;
        }
    }

    @Subscribe
    public void ImageClicked(final ImageClickedEvent imageClickedEvent) {
        DialogHelper dialogHelper = new DialogHelper(UsedMachineDetailsActivity.this);
        // Shows the bitmap carried by the tap event in a dialog.
        dialogHelper.setShowImageDialog(imageClickedEvent.getBitmap(), false, "");
        dialogHelper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A saved edit passes RESULT_OK up, so the list reloads.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // onCreate has already registered by the first onResume, and EventBus throws on a second
        // registration. So this registers again only after something has unregistered it, such as
        // the edit button.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on the way out, so EventBus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
