/*
 * Lets the user enter a used machine's names, descriptions, price, address and phone, with up to
 * five photos, then saves it to the server and uploads the photos one after another. The save
 * button validates the fields and sends the machine request. On success it takes the code the
 * server returns as MachineCode, and each image upload then carries that code. Server replies,
 * slot taps, picked images and a sticky MultipleObjectHeader, which turns the form into an edit of
 * an existing machine, all arrive through EventBus handlers. The five ImageObject slots in
 * imageObjectList are the shared state: their bitmap, name, progress, error and uploaded flags
 * decide what is sent next and when the screen finishes with RESULT_OK.
 */
package com.quavitec.alnassij.UsedMachines.Add;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavitec.alnassij.Application.App;
import com.quavitec.alnassij.EventBusObjects.AddUsedMachineActivityEvent;
import com.quavitec.alnassij.EventBusObjects.DeleteOrSaveImageEvent;
import com.quavitec.alnassij.EventBusObjects.ImageClickedEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.UsedMachines.Add.Images.ImageAdapter;
import com.quavitec.alnassij.UsedMachines.Add.Images.ImageObject;
import com.quavitec.alnassij.UsedMachines.Add.Images.UploadImagePost;
import com.quavitec.alnassij.UsedMachines.Add.Images.UploadImageValue;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.ConnectionDetector;
import com.quavitec.alnassij.Utilities.DecodeImageBase64;
import com.quavitec.alnassij.Utilities.DividerDecoration;
import com.quavitec.alnassij.Utilities.UltimateSpinner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * From BaseActivity it uses mUser, toolbar, DefineToolbar, SendRequestsToServer, CheckResponse,
 * getErrorMessage, HideProgress, OpenImageDialog and GetImageFromDevice.
 */
public class AddUsedMachineActivity extends BaseActivity {

    /**
     * Holds the path of the last camera file created. The pre-N branch stores it with a file:
     * prefix and the N-and-later branch stores the bare path.
     */
    String mCurrentPhotoPath;
    /**
     * The two request codes are distinct, which is how onActivityResult tells a gallery pick (3)
     * from a camera capture (1).
     */
    public static final int GET_IMAGE_FROM_GALLERY = 3;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Where the camera app is told to write its photo. onSaveInstanceState keeps it across
     * recreation.
     */
    Uri photoURI;
    String Address;
    EditText EdAddress;
    /**
     * The slot the user last tapped. DeleteOrSaveImageEvent writes the chosen or removed image
     * into this slot.
     */
    ImageObject ClickedimageObject;
    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which gives null when the
     * extra is missing.
     */
    String AssistantGroupCode = "";
    String DetailGroupCode = "";
    String GroupCode;
    String MainGroupCode;
    String SubGroupCode;
    UltimateSpinner SpStatus;
    EditText EdProductName;
    EditText EdProductForeignName;
    EditText EdProperties;
    EditText EdPropertiesForeign;
    EditText EdPrice;
    EditText EdPhoneNo;
    Button BtnSave;
    /**
     * Request 21 is sent at most twice per Save tap. After a success, or after the second failure
     * with its error shown, the count goes back to 2.
     */
    int SaveMachineRetryCount = 2;
    String ProductName;
    String ProductForeignName;
    String Properties;
    String PropertiesForeign;
    String Price;
    /**
     * Is "0" or "1". It starts as "0" and SendMachineRequest changes it only while the status
     * spinner is visible, which onEventData makes it.
     */
    String Status;
    String PhoneNumber;
    /**
     * Stays empty for a new machine. It is set from the sticky edit data or from the save reply,
     * and it is sent with the machine and with every image upload.
     */
    String MachineCode = "";
    /**
     * Set by the first back press and cleared again 2000 ms later by a delayed runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    ImageAdapter imageAdapter;
    /**
     * Holds exactly five slots, all added in DefineImagesRecyclerView and never added to or
     * removed. Its indexes are the adapter positions and the image indexes carried on upload
     * requests.
     */
    List<ImageObject> imageObjectList;
    RecyclerView mRecycImages;
    MultipleObjectHeader multipleObjectHeader;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_used_machine_layout);
        DefineToolbar(getString(R.string.add_used_machine));
        // A new machine is sent with status "0" unless the spinner is shown and changes it.
        Status = "0";
        GroupCode = getIntent().getStringExtra("GroupCode");
        MainGroupCode = getIntent().getStringExtra("MainGroupCode");
        SubGroupCode = getIntent().getStringExtra("SubGroupCode");
        AssistantGroupCode = getIntent().getStringExtra("assistantGroupCode");
        DetailGroupCode = getIntent().getStringExtra("detailGroupCode");
        // DefineImagesRecyclerView has to run before the restore below, because the restore reads
        // imageObjectList.
        DefineViews();
        DefineImagesRecyclerView();
        // A camera or gallery result may reach a recreated screen, so the tapped slot and the
        // camera's target come back from the saved state.
        if (savedInstanceState != null && savedInstanceState.getInt("ClickedImage") >= 0) {
            ClickedimageObject = imageObjectList.get(savedInstanceState.getInt("ClickedImage"));
            photoURI = savedInstanceState.getParcelable("photoURI");
        }
        // Registration comes last because it delivers any sticky MultipleObjectHeader at once to
        // onEventData, and that handler writes into the views and slots built above.
        EventBus.getDefault().register(this);
    }

    private void DefineViews() {
        SpStatus = (UltimateSpinner) findViewById(R.id.status_spinner);
        EdProductName = (EditText) findViewById(R.id.product_name);
        EdProductForeignName = (EditText) findViewById(R.id.product_foreigner_name);
        EdProperties = (EditText) findViewById(R.id.product_description);
        EdPropertiesForeign = (EditText) findViewById(R.id.product_foreign_description);
        EdPrice = (EditText) findViewById(R.id.product_price);
        EdAddress = (EditText) findViewById(R.id.product_address);

        EdPhoneNo = (EditText) findViewById(R.id.agent_phone);
        // The phone field is prefilled with the user's mobile number, which is also sent as the
        // customer code.
        if (mUser != null)
            EdPhoneNo.setText(mUser.getMobileNumber());
        BtnSave = (Button) findViewById(R.id.btn_save);
        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first and also fills the member fields that SendMachineRequest
                // reads. With no image in any slot, the user must confirm before the request goes
                // out.
                if (FieldsValidation()) {
                    if (IsImageExsit())
                        SendMachineRequest();
                    else
                        ShowWaringImageDialog();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit confirmation appears when any field has text. Because the phone field
                // is prefilled, it appears whenever that prefilled number is non-empty.
                if (EdProductName.getText().toString().trim().length() > 0 ||
                        EdProductForeignName.getText().toString().trim().length() > 0 ||
                        EdProperties.getText().toString().trim().length() > 0 ||
                        EdPropertiesForeign.getText().toString().trim().length() > 0 ||
                        EdPrice.getText().toString().trim().length() > 0 ||
                        EdAddress.getText().toString().trim().length() > 0 ||
                        EdPhoneNo.getText().toString().trim().length() > 0) {
                    new AlertDialog.Builder(AddUsedMachineActivity.this)
                            .setTitle(getString(R.string.exit))
                            .setMessage(getString(R.string.exit_message))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else
                    finish();
            }
        });
    }

    /**
     * Only the positive answer sends the machine. The negative one just closes the dialog and
     * leaves the form as it is.
     */
    private void ShowWaringImageDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.upload_without_image))
                .setMessage(getString(R.string.upload_without_image_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SendMachineRequest();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads the member values that FieldsValidation set, so it depends on a successful validation
     * first. The retry in SavedUsedMachineResponse resends these same values.
     */
    private void SendMachineRequest() {
        UsedMachinePost usedMachinePost = new UsedMachinePost();
        UsedMachineValue usedMachineValue = new UsedMachineValue();
        usedMachineValue.setCode(MachineCode);
        usedMachineValue.setName(ProductName);
        usedMachineValue.setForeignName(ProductForeignName);
        usedMachineValue.setGroupCode(GroupCode);
        usedMachineValue.setMainGroupCode(MainGroupCode);
        usedMachineValue.setSubGroupCode(SubGroupCode);
        usedMachineValue.setAssistantGroupCode(AssistantGroupCode);
        usedMachineValue.setDetailGroupCode(DetailGroupCode);
        usedMachineValue.setDescription(Properties);
        usedMachineValue.setForeignDescription(PropertiesForeign);
        usedMachineValue.setPrice(Price);
        // Example: with "available" selected Status becomes "0", and with "sold" or any other text
        // it becomes "1". A null or empty selection shows a toast and returns without sending.
        if (SpStatus.getVisibility() == View.VISIBLE) {
            String SelectedStatus = (String) SpStatus.getSpinner().getSelectedItem();
            if (SelectedStatus == null || SelectedStatus.equalsIgnoreCase("")) {
                Toast.makeText(this, "Choose Machine Status", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (SelectedStatus.equalsIgnoreCase(getString(R.string.available)))
                    Status = "0";
                else
                    Status = "1";
            }
        }
        usedMachineValue.setStatus(Status);
        usedMachineValue.setMobile(PhoneNumber);
        usedMachineValue.setAddress(Address);
        // mUser supplies the user ID, the customer code (its mobile number) and the currency code.
        usedMachineValue.setUserID(mUser.getUserID());
        usedMachineValue.setCustomerCode(mUser.getMobileNumber());
        usedMachineValue.setCurrencyCode(mUser.getCurrencyCode());
        usedMachinePost.setValue(usedMachineValue);

        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE);
        requestObject.setUsedMachinePost(usedMachinePost);
        SendRequestsToServer(requestObject);
    }

    /**
     * A slot counts as filled when it has a bitmap or a non-empty name. Slots filled by
     * onEventData carry only a name, so an edited machine's stored images count here.
     */
    private boolean IsImageExsit() {
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            if (imageObjectList.get(i).getBitmap() != null || !imageObjectList.get(i).getName().equalsIgnoreCase(""))
                return true;
        }
        return false;
    }

    /**
     * Sends at most one image per call, so uploads run strictly one after another. Each successful
     * upload reply calls this again to start the next slot.
     */
    private void UploadImages() {
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject mimageObject = imageObjectList.get(i);
            // Empty slots are passed over. Slots holding only a server name are not empty, so they
            // are sent too.
            if (mimageObject.getBitmap() == null && mimageObject.getName().equalsIgnoreCase(""))
                continue;
            if (mimageObject.getUploaded())
                continue;
            else {
                // A slot flagged with an error is not resent here, yet it still ends the loop, so
                // later slots wait until the user taps it. Example: slots 0 and 1 filled and slot
                // 0 fails; the failure branch calls this, it stops at slot 0, and slot 1 is not
                // sent.
                if (!mimageObject.getError()) {
                    // When offline, a toast shows, no progress is set, and the loop still ends at
                    // this slot.
                    if (ConnectionDetector.isConnectingToInternet(this)) {
                        mimageObject.setShowProgress(true);
                        SendImage(mimageObject, i);
                    } else
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * True while any slot with a bitmap shows progress. The save reply uses it so that it does not
     * start a second upload chain.
     */
    private Boolean IsUploadingImgInPrg() {
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject mimageObject = imageObjectList.get(i);
            if (mimageObject.getBitmap() != null && mimageObject.getShowProgress())
                return true;
        }
        return false;
    }

    /**
     * True when every filled slot is marked uploaded, and also true when no slot is filled.
     */
    private Boolean IsAllImagesUpload() {
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject mimageObject = imageObjectList.get(i);
            if (mimageObject.getBitmap() != null || !mimageObject.getName().equalsIgnoreCase(""))
                if (!mimageObject.getUploaded())
                    return false;
        }
        return true;
    }

    /**
     * ImageIndex travels on the request. The reply handler reads event.getImageIndex() to find
     * which slot to update.
     */
    private void SendImage(ImageObject imageObject, int ImageIndex) {
        UploadImagePost post = new UploadImagePost();
        UploadImageValue uploadImageValue = new UploadImageValue();
        // For a new machine, MachineCode is only known after a successful save reply, which is
        // where this upload chain starts.
        uploadImageValue.setCode(MachineCode);
        uploadImageValue.setUserID(mUser.getUserID());
        uploadImageValue.setName(imageObject.getName());
        uploadImageValue.setImageValue(imageObject.getBase64String());
        post.setValue(uploadImageValue);
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SEND_MACHINE_IMAGE_REQUEST_CODE);
        requestObject.setUploadImagePost(post);
        requestObject.setImageIndex(ImageIndex);
        SendRequestsToServer(requestObject);
    }

    /**
     * Five empty ImageObject slots give the form its five image places. ImageAdapter receives the
     * same list object, so flag changes made here show after notifyDataSetChanged.
     */
    private void DefineImagesRecyclerView() {
        mRecycImages = (RecyclerView) findViewById(R.id.images_recyclerlist);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycImages.setLayoutManager(layoutManager);
        mRecycImages.addItemDecoration(new DividerDecoration(this, true));
        mRecycImages.setHasFixedSize(true);
        imageObjectList = new ArrayList<>();
        ImageObject mimageObject = new ImageObject(null);
        imageObjectList.add(mimageObject);
        ImageObject mimageObject1 = new ImageObject(null);
        imageObjectList.add(mimageObject1);
        ImageObject mimageObject2 = new ImageObject(null);
        imageObjectList.add(mimageObject2);
        ImageObject mimageObject3 = new ImageObject(null);
        imageObjectList.add(mimageObject3);
        ImageObject mimageObject4 = new ImageObject(null);
        imageObjectList.add(mimageObject4);
        imageAdapter = new ImageAdapter(this, imageObjectList, mUser.getImagePath());
        mRecycImages.setAdapter(imageAdapter);
    }

    /**
     * Permission request code 0 is matched in onRequestPermissionsResult. When the permission is
     * already held, the media dialog opens at once.
     */
    private void CheckPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        else
            ShowMediaDialog();
    }

    private void ShowMediaDialog() {
        // Item 0 launches the camera and item 1 opens the gallery picker, matching the switch
        // below.
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_gallery_photo)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        dispatchTakePictureIntent();
                        break;

                    case 1:
                        Intent mNewIntent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        );
                        startActivityForResult(mNewIntent, GET_IMAGE_FROM_GALLERY);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Does nothing when no app can handle the capture intent or when the target file cannot be
     * created, so the tap then has no visible result.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {


                }
                if (photoFile != null) {

                    photoURI = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFileNouget();
                } catch (IOException ex) {


                }
                if (photoFile != null) {
                    // The authority must match a FileProvider declared in the manifest, and that
                    // provider's paths must cover the file's folder, or getUriForFile throws.
                    photoURI = FileProvider.getUriForFile(AddUsedMachineActivity.this,
                            "com.quavitec.alnassij.fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    /**
     * Creates the file in a CRM folder inside the public Pictures directory, making the folder if
     * needed. Any failure is caught and turned into a null return.
     */
    private File createImageFile() throws IOException {

        // Locale.ENGLISH keeps the timestamp digits ASCII. createTempFile adds a generated part
        // between prefix and suffix, so two captures in the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File imageF = null;
        String NewPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/CRM";
        File storageDir = new File(NewPath);
        try {
            if (!storageDir.exists())
                storageDir.mkdirs();
            imageF = File.createTempFile(imageFileName, ".jpg", storageDir);
            mCurrentPhotoPath = "file:" + imageF.getAbsolutePath();
        } catch (Exception e) {
            imageF = null;
        }


        return imageF;
    }

    /**
     * Uses the app's own external Pictures folder. An IOException from createTempFile propagates
     * to dispatchTakePictureIntent, which catches it and leaves photoFile null.
     */
    private File createImageFileNouget() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0 from CheckPermissions is handled. A denial, or an empty result from a
        // cancelled request, leaves the media dialog closed.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ShowMediaDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        App.SetLanguage(this);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // photoURI is the EXTRA_OUTPUT target set when the camera was launched, restored from
            // the saved state if the screen was recreated meanwhile.
            GetImageFromDevice(photoURI);
        }
        // For a gallery pick, the chosen image's URI comes back in the result intent's data.
        if (requestCode == GET_IMAGE_FROM_GALLERY && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            GetImageFromDevice(selectedImage);
        }
    }

    /**
     * Copies every trimmed field into its member before checking, even if validation then fails.
     * It checks the fields in screen order and stops at the first empty one, marking it and giving
     * it focus. Example: the name is filled and the foreign name is blank; the foreign-name error
     * shows and the later fields are not checked.
     */
    private Boolean FieldsValidation() {
        ProductName = EdProductName.getText().toString().trim();
        ProductForeignName = EdProductForeignName.getText().toString().trim();
        Properties = EdProperties.getText().toString().trim();
        PropertiesForeign = EdPropertiesForeign.getText().toString().trim();
        Price = EdPrice.getText().toString().trim();
        Address = EdAddress.getText().toString().trim();
        PhoneNumber = EdPhoneNo.getText().toString().trim();
        if (ProductName.trim().length() == 0) {
            EdProductName.setError(getString(R.string.please_enter_name));
            EdProductName.requestFocus();
            return false;
        } else if (ProductForeignName.trim().length() == 0) {
            EdProductForeignName.setError(getString(R.string.please_enter_foreign_name));
            EdProductForeignName.requestFocus();
            return false;
        } else if (Properties.trim().length() == 0) {
            EdProperties.setError(getString(R.string.please_enter_properties));
            EdProperties.requestFocus();
            return false;
        } else if (PropertiesForeign.trim().length() == 0) {
            EdPropertiesForeign.setError(getString(R.string.please_enter_foreign_properties));
            EdPropertiesForeign.requestFocus();
            return false;
        } else if (Price.trim().length() == 0) {
            EdPrice.setError(getString(R.string.please_enter_price));
            EdPrice.requestFocus();
            return false;
        } else if (Address.trim().length() == 0) {
            EdAddress.setError(getString(R.string.please_enter_address));
            EdAddress.requestFocus();
            return false;
        } else if (PhoneNumber.trim().length() == 0) {
            EdPhoneNo.setError(getString(R.string.please_enter_mobile_num));
            EdPhoneNo.requestFocus();
            return false;
        }
        return true;
    }

    @Subscribe
    public void ImageClickedEvent(ImageClickedEvent event) {
        imageAdapter.notifyDataSetChanged();
        // The tapped slot is recorded before any branch, so a later image pick or delete lands in
        // this slot.
        ClickedimageObject = imageObjectList.get(event.getAdapterPosition());
        // Taps on a slot whose upload is running are ignored. An empty slot starts image picking,
        // a failed slot is resent at once when online, and a filled slot not yet uploaded opens
        // OpenImageDialog. A tap on an uploaded slot does nothing.
        if (!ClickedimageObject.getShowProgress()) {
            // A slot holding only a server name has no bitmap, so tapping it opens the picker as
            // well.
            if (ClickedimageObject.getBitmap() == null)
                CheckPermissions();
            else if (ClickedimageObject.getError()) {
                if (ConnectionDetector.isConnectingToInternet(this)) {
                    ClickedimageObject.setError(false);
                    ClickedimageObject.setShowProgress(true);
                    SendImage(ClickedimageObject, event.getAdapterPosition());
                    imageAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                if (!ClickedimageObject.getUploaded())
                    OpenImageDialog(ClickedimageObject.getBitmap());
            }
        }
    }

    @Subscribe
    public void DeleteOrSaveImageEvent(DeleteOrSaveImageEvent event) {
        // Applies to ClickedimageObject, so a slot must have been tapped first. A new bitmap is
        // stored and also handed with its slot to DecodeImageBase64.
        if (event.getBitmap() != null) {
            ClickedimageObject.setBitmap(event.getBitmap());
            new DecodeImageBase64(ClickedimageObject).execute(event.getBitmap());
        } else {
            // Removal clears the bitmap, base64 string and URL but keeps the name. A slot that got
            // a server name still counts in IsImageExsit.
            ClickedimageObject.setBitmap(null);
            ClickedimageObject.setBase64String("");
            ClickedimageObject.setURL("");
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void SavedUsedMachineResponse(AddUsedMachineActivityEvent event) {
        switch (event.getRequestCode()) {
            case ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE:
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    SaveMachineRetryCount = 2;
                    // The returned code replaces MachineCode, so every image upload that follows
                    // targets the machine just saved.
                    MachineCode = event.getResponseObject().getSingleObjectHeader().getCode();
                    if (IsImageExsit()) {
                        // If an upload chain is already running, no second one is started and no
                        // toast shows.
                        if (!IsUploadingImgInPrg()) {
                            Toast.makeText(this, R.string.uploading_images, Toast.LENGTH_SHORT).show();
                            UploadImages();
                        }
                    } else {
                        Toast.makeText(this, R.string.saved_sucess, Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                } else {
                    // Starting from 2, the first failure makes the count 1 and resends. A second
                    // failure makes it 0, shows the error and resets the count to 2.
                    SaveMachineRetryCount--;
                    if (SaveMachineRetryCount == 0) {
                        HideProgress();
                        SaveMachineRetryCount = 2;
                        Toast.makeText(this, getErrorMessage(event.getResponseObject(), ServerRequestManager.SAVE_USED_MACHINE_REQUESTCODE, this), Toast.LENGTH_SHORT).show();
                    } else {
                        SendMachineRequest();
                    }
                }
                break;

            case ServerRequestManager.SEND_MACHINE_IMAGE_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    imageAdapter.notifyDataSetChanged();
                    // The slot is marked done before IsAllImagesUpload runs, so the reply being
                    // handled counts as uploaded.
                    imageObjectList.get(event.getImageIndex()).setShowProgress(false);
                    imageObjectList.get(event.getImageIndex()).setUploaded(true);
                    if (IsAllImagesUpload()) {
                        imageAdapter.notifyDataSetChanged();
                        Toast.makeText(this, R.string.saved_sucess, Toast.LENGTH_SHORT).show();
                        // The screen closes with RESULT_OK one second after the success toast is
                        // shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }, 1000);

                    } else
                        UploadImages();

                } else {
                    imageAdapter.notifyDataSetChanged();
                    // The failed slot gets the error flag, so the UploadImages call below stops at
                    // it when it is the first slot still pending, and sends nothing until the user
                    // taps it.
                    imageObjectList.get(event.getImageIndex()).setUploaded(false);
                    imageObjectList.get(event.getImageIndex()).setError(true);
                    imageObjectList.get(event.getImageIndex()).setShowProgress(false);
                    imageAdapter.notifyDataSetChanged();
                    UploadImages();
                }
                break;
        }
    }

    /**
     * Sticky and on the main thread, so edit data posted before this screen registered is
     * delivered during the register call in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventData(MultipleObjectHeader multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;
        EdProductName.setText(multipleObjectHeader.getName());
        EdProductForeignName.setText(multipleObjectHeader.getForeignName());
        EdProperties.setText(multipleObjectHeader.getProductDescription());
        EdPropertiesForeign.setText(multipleObjectHeader.getForeignDescription());
        EdPrice.setText("" + multipleObjectHeader.getProductPrice());
        EdAddress.setText(multipleObjectHeader.getAddress());
        EdPhoneNo.setText(multipleObjectHeader.getMobile());
        // The save and every upload then carry the existing machine's code instead of an empty
        // one.
        MachineCode = multipleObjectHeader.getCode();
        if (multipleObjectHeader.getImagesArrays() != null && multipleObjectHeader.getImagesArrays().size() > 0) {
            for (int i = 0; i < multipleObjectHeader.getImagesArrays().size(); i++) {
                // The i-th stored image fills the i-th slot as both URL and name. The name is what
                // makes IsImageExsit and UploadImages treat the slot as filled.
                imageObjectList.get(i).setURL(multipleObjectHeader.getImagesArrays().get(i).getImageValue());
                imageObjectList.get(i).setName(multipleObjectHeader.getImagesArrays().get(i).getImageValue());
            }
            imageAdapter.notifyDataSetChanged();
            // The list is refreshed once more 2000 ms later, after the immediate refresh above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.notifyDataSetChanged();
                }
            }, 2000);
        }
        // Showing the spinner is what lets SendMachineRequest read the status from it when
        // editing.
        SpStatus.setVisibility(View.VISIBLE);
        List<Object> mStatusList = new ArrayList<>();
        mStatusList.add(getString(R.string.available));
        mStatusList.add(getString(R.string.sold));
        SpStatus.SetTitle(getString(R.string.status));
        SpStatus.DefineSpinner(mStatusList, UltimateSpinner.USED_MACHINE_STATUS_SPINNER);
        // Stored status "0" selects spinner position 1 and "1" selects position 2, with positions
        // counted as UltimateSpinner builds them from the available and sold entries.
        if (multipleObjectHeader.getStatus().equalsIgnoreCase("0"))
            SpStatus.getSpinner().setSelection(1);
        if (multipleObjectHeader.getStatus().equalsIgnoreCase("1"))
            SpStatus.getSpinner().setSelection(2);
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first leaves the screen. Otherwise the flag is
        // set, a hint toast shows, and the flag is cleared after the delay.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // indexOf returns -1 when no slot was tapped, since the list holds no null entries, and
        // onCreate then skips the restore.
        outState.putInt("ClickedImage", imageObjectList.indexOf(ClickedimageObject));
        outState.putParcelable("photoURI", photoURI);
    }

    @Override
    protected void onDestroy() {
        // Removing sticky events keeps the edit data from being replayed to the next screen that
        // registers. This clears sticky events of every type, not only MultipleObjectHeader. A
        // screen destroyed to be recreated keeps them, so the new one still edits the same machine.
        if (isFinishing())
            EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
