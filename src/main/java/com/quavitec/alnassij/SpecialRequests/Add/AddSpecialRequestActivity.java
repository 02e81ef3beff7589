/*
 * Collects a special request form, saves it on the server, then uploads the attached images one at
 * a time under the code the server returns. On creation it asks the server for units to fill the
 * unit spinner. The chosen unit name is mapped back to its code for the save and for every image
 * upload. All server replies arrive as EventBus events in SavedUsedMachineResponse, which handles
 * retries, the image upload chain and closing the screen. Image slots are chosen through
 * ImageClickedEvent and filled by camera or gallery results and DeleteOrSaveImageEvent, with
 * ClickedimageObject linking these steps. The save must succeed before any image is sent, because
 * SendImage uses the returned MachineCode.
 */
package com.quavitec.alnassij.SpecialRequests.Add;

import android.Manifest;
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

public class AddSpecialRequestActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a gallery pick from a camera capture.
     */
    public static final int GET_IMAGE_FROM_GALLERY = 3;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    EditText EdProductName, EdProductForeignName, EdProperties, EdPropertiesForeign,
            EdPrice, EdAddress,EdPhoneNo,EdModel,EdBrand,EdQuantity;
    UltimateSpinner SpUnit ;
    String ProductName,ProductForeignName,Properties, PropertiesForeign,Address,PhoneNumber,
             Price ,Model,Brand,Unit,Quantity,AssistantGroupCode ="",DetailGroupCode ="";
    Button BtnSave ;
    /**
     * Retry budget for the save request. Starting at 2, the first failed reply drops it to 1 and
     * resends. The second drops it to 0, which shows the error and resets it to 2.
     */
    int SaveSpecialMachineRetryCount =2;
    /**
     * Empty until a save reply arrives. It is then sent as the code in the save and in every image
     * upload.
     */
    String MachineCode ="" ;
    ImageAdapter imageAdapter;
    /**
     * Slot the user tapped last. Camera and gallery results and DeleteOrSaveImageEvent all write
     * into it, so it must be set before a picture is chosen.
     */
    ImageObject ClickedimageObject ;
    RecyclerView mRecycImages;
    /**
     * Holds exactly five slots, created in DefineImagesRecyclerView. A slot's position is the
     * image index carried in upload requests and returned in their replies.
     */
    List<ImageObject> imageObjectList;
    String GroupCode,MainGroupCode,SubGroupCode;
    boolean  doubleBackToExitPressedOnce = false ;
    String Status ="0";
    List<MultipleObjectHeader> UnitsMultipleObjectHeader ;
    MultipleObjectHeader multipleObjectHeader;
    /**
     * Same two-try scheme as SaveSpecialMachineRetryCount, applied to the units request.
     */
    int UnitsRetryCount=2;
    /**
     * Set by both image file creators. Before Android N it is prefixed with "file:"; from N on it
     * is the bare absolute path.
     */
    String mCurrentPhotoPath;
    /**
     * Kept in a field, and in the saved state, because the camera writes to the URI passed as
     * EXTRA_OUTPUT, and the result is read from there.
     */
    Uri photoURI;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_special_machine_layout);
        // Registered before any request is sent so that every server reply reaches the @Subscribe
        // methods. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        DefineToolbar(getString(R.string.add_special_machine));
        GroupCode =getIntent().getStringExtra("GroupCode");
        MainGroupCode =getIntent().getStringExtra("MainGroupCode");
        SubGroupCode =getIntent().getStringExtra("SubGroupCode");
        AssistantGroupCode =getIntent().getStringExtra("assistantGroupCode");
        DetailGroupCode =getIntent().getStringExtra("detailGroupCode");

        // DefineViews must run before getUnitsFromServer, because the units reply fills SpUnit.
        // The image list must exist before the saved slot index is looked up below.
        DefineViews();
        DefineImagesRecyclerView();
        // A camera or gallery result may reach a recreated screen, so the tapped slot and the
        // camera's target come back from the saved state.
        if (savedInstanceState != null && savedInstanceState.getInt("ClickedImage") >= 0) {
            // onSaveInstanceState stores -1 when no slot was tapped, because indexOf finds no null
            // entry. The >= 0 check above skips that case.
            ClickedimageObject = imageObjectList.get(savedInstanceState.getInt("ClickedImage"));
            photoURI = savedInstanceState.getParcelable("photoURI");
        }
        getUnitsFromServer();
    }


    private void DefineViews() {
        SpUnit = (UltimateSpinner)findViewById(R.id.sp_unit);
        SpUnit.SetTitle(getString(R.string.unit));
        EdProductName = (EditText)findViewById(R.id.product_name);
        EdProductForeignName = (EditText)findViewById(R.id.product_foreigner_name);
        EdProperties = (EditText)findViewById(R.id.product_description);
        EdPropertiesForeign = (EditText)findViewById(R.id.product_foreign_description);
        EdPrice = (EditText)findViewById(R.id.product_price);
        EdAddress = (EditText)findViewById(R.id.product_address);
        EdPhoneNo = (EditText)findViewById(R.id.agent_phone);
        EdModel =(EditText)findViewById(R.id.product_model);
        EdBrand =(EditText)findViewById(R.id.product_brand);
        EdQuantity =(EditText)findViewById(R.id.product_quantity);

        // Prefills the contact phone from the signed-in user when one is present.
        if(mUser !=null)
            EdPhoneNo.setText(mUser.getMobileNumber());

        BtnSave = (Button) findViewById(R.id.btn_save);
        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing name or unit stops here. Without images the user is asked to confirm
                // before saving.
                if(FieldsValidation())
                {
                    if(IsImageExsit()){
                        SendSpecialMachineRequest();
                    }else{
                        ShowWaringImageDialog();
                    }
                }
            }
        });

        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once only when these seven text fields are blank. Model, brand and
                // quantity are not checked, so text in those alone still leaves without asking.
                if(EdProductName.getText().toString().trim().length() <= 0 &&
                        EdProductForeignName.getText().toString().trim().length() <= 0 &&
                        EdProperties.getText().toString().trim().length() <= 0 &&
                        EdPropertiesForeign.getText().toString().trim().length() <= 0 &&
                        EdPrice.getText().toString().trim().length() <= 0 &&
                        EdAddress.getText().toString().trim().length() <= 0 &&
                        EdPhoneNo.getText().toString().trim().length() <= 0 ){
                    finish();
                } else {
                    new AlertDialog.Builder(AddSpecialRequestActivity.this).setTitle(getString(R.string.exit))
                            .setMessage(getString(R.string.exit_message))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }


            }
        });

    }

    /**
     * The reply is handled in the GET_UNITS_REQUEST_CODE case of SavedUsedMachineResponse.
     */
    private void getUnitsFromServer() {
        RequestObject requestObject =new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_UNITS_REQUEST_CODE);
        SendRequestsToServer(requestObject);
    }

    /**
     * Yes saves with no images, and the save reply then finishes the screen directly. No returns
     * to the form unchanged.
     */
    private void ShowWaringImageDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.upload_without_image))
                .setMessage(getString(R.string.upload_without_image_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SendSpecialMachineRequest();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Reads the values FieldsValidation copied into fields, not the views, so it must follow a
     * successful validation. Retries resend those same values. Branch, user ID and currency come
     * from mUser.
     */
    private void SendSpecialMachineRequest() {
        SpecialRequestPost specialRequestPost =new SpecialRequestPost();
        SpecialRequestValue value =new SpecialRequestValue();
        value.setCode(MachineCode);
        value.setName(ProductName);
        value.setForeignName(ProductForeignName);
        value.setGroupCode(GroupCode);
        value.setMainGroupCode(MainGroupCode);
        value.setSubGroupCode(SubGroupCode);
        value.setAssistantGroupCode(AssistantGroupCode);
        value.setDetailGroupCode(DetailGroupCode);
        value.setDescription(Properties);
        value.setForeignDescription(PropertiesForeign);
        value.setPrice(Price);
        value.setMobile(PhoneNumber);
        value.setAddress(Address);
        value.setUnit(getUnitCode());
        value.setQuantity(Quantity);
        value.setModel(Model);
        value.setTradeMark(Brand);
        value.setBranchCode(mUser.getBranchNumber());
        value.setUserID(mUser.getUserID());
        value.setCurrencyCode(mUser.getCurrencyCode());
        specialRequestPost.setValue(value);

        RequestObject requestObject =new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE);
        requestObject.setSpecialRequestPost(specialRequestPost);
        SendRequestsToServer(requestObject);
    }

    /**
     * Linear search comparing names without regard to case, returning the code of the first match.
     * For example, Unit "kg" matches a header named "KG". If no name matches, or no unit is
     * selected, the result is "".
     */
    private String getUnitCode() {
        String unitCode ="";
       for(int i =0;i<UnitsMultipleObjectHeader.size();i++)
       {
           if(Unit.equalsIgnoreCase(UnitsMultipleObjectHeader.get(i).getName())){
               unitCode =UnitsMultipleObjectHeader.get(i).getCode();
               break;
           }
       }
        return unitCode;
    }

    /**
     * A slot counts as filled when it has a bitmap or a non-empty name. Returns false only when
     * all five slots are empty.
     */
    private boolean IsImageExsit() {
        boolean isImageExist = false;
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            if (imageObjectList.get(i).getBitmap() != null ||
                    (!imageObjectList.get(i).getName().equalsIgnoreCase(""))) {
                isImageExist = true;
                break;
            }
        }
      return isImageExist;
    }


    /**
     * Sends at most one image per call. The next call comes from the upload reply handler, so
     * images go up strictly one after another.
     */
    private void UploadImages(){
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject imageObject =imageObjectList.get(i);
            // only the first image that still has to be uploaded is handled
            if ((imageObject.getBitmap() != null || !imageObject.getName().equalsIgnoreCase("")) &&
                    !imageObject.getUploaded()) {
                // If the first pending slot has an error flag, or there is no connection, the loop
                // still breaks and nothing is sent. The chain then stops until the user taps a
                // slot.
                if(!imageObject.getError()){
                    if (ConnectionDetector.isConnectingToInternet(this)) {
                        imageObject.setShowProgress(true);
                        SendImage(imageObject,i);
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * True while any slot with a bitmap shows progress. The save handler uses it so that a second
     * save reply does not start a parallel upload chain.
     */
    private Boolean IsUploadingImgInPrg() {
        boolean isUploadingImg =false;
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject imageObject =imageObjectList.get(i);
            if (imageObject.getBitmap() != null &&  imageObject.getShowProgress()) {
                isUploadingImg =true;
                break;
            }
        }
        return isUploadingImg;
    }

    /**
     * Empty slots are ignored, so with no filled slot the result is true. A filled slot with an
     * error flag still counts as not uploaded.
     */
    private Boolean IsAllImagesUpload() {
        boolean isAllUploaded =true;
        imageAdapter.notifyDataSetChanged();
        for (int i = 0; i < imageObjectList.size(); i++) {
            ImageObject imageObject =imageObjectList.get(i);
            if ((imageObject.getBitmap() != null || !imageObject.getName().equalsIgnoreCase(""))) {
                if(!imageObject.getUploaded()){
                    isAllUploaded =false;
                    break;
                }
            }
        }
        return isAllUploaded;
    }

    /**
     * MachineCode must already hold the saved request's code. ImageIndex travels with the request
     * so that the reply event can find the slot to update.
     */
    private void SendImage(ImageObject imageObject ,int ImageIndex) {
        UploadImagePost uploadImagePost =new UploadImagePost();
        UploadImageValue value =new UploadImageValue();
        value.setCode(MachineCode);
        value.setUserID(mUser.getUserID());
        value.setName(imageObject.getName());
        value.setImageValue(imageObject.getBase64String());
        value.setUnit(getUnitCode());
        value.setBranchCode(mUser.getBranchNumber());
        uploadImagePost.setValue(value);

        RequestObject requestObject =new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE);
        requestObject.setUploadImagePost(uploadImagePost);
        requestObject.setImageIndex(ImageIndex);
        SendRequestsToServer(requestObject);
    }

    /**
     * Horizontal strip of a fixed five empty slots. Nothing in this class adds or removes slots,
     * so indexes stay valid for the lifetime of the screen.
     */
    private void DefineImagesRecyclerView() {
        mRecycImages = (RecyclerView) findViewById(R.id.images_recyclerlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycImages.setLayoutManager(layoutManager);
        mRecycImages.addItemDecoration(new DividerDecoration(this,true));
        mRecycImages.setHasFixedSize(true);

        imageObjectList =new ArrayList<>();
        ImageObject imageObject =new ImageObject(null);
        imageObjectList.add(imageObject);
        imageObject =new ImageObject(null);
        imageObjectList.add(imageObject);
        imageObject =new ImageObject(null);
        imageObjectList.add(imageObject);
        imageObject =new ImageObject(null);
        imageObjectList.add(imageObject);
        imageObject =new ImageObject(null);
        imageObjectList.add(imageObject);

        imageAdapter =new ImageAdapter(this,
                imageObjectList,mUser.getImagePath());
        mRecycImages.setAdapter(imageAdapter);
    }

    /**
     * Request code 0 is matched in onRequestPermissionsResult. When the permission is already
     * granted, the chooser opens directly.
     */
    private void CheckPermissions() {
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);

        } else {
            ShowMediaDialog();
        }
    }

    private void ShowMediaDialog() {

        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_gallery_photo)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Item 0 is the camera and item 1 is the gallery, matching the order of the items
                // array.
                switch (item) {
                    case 0:
                        dispatchTakePictureIntent();
                        break;
                    case 1:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, GET_IMAGE_FROM_GALLERY);
                        break;
                }
            }
        });

        builder.show();
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoURI = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            } else {
                try {
                    photoFile = createImageFileNouget();
                } catch (IOException ex) {
                }

                if (photoFile != null) {
                    // The authority string must match the FileProvider declared for the app, or
                    // getUriForFile throws.
                    photoURI = FileProvider.getUriForFile(this,
                            "com.quavitec.alnassij.fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoURI);

                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    /**
     * Any failure, including a folder that cannot be created, is caught and null is returned.
     * dispatchTakePictureIntent treats null as "do not launch".
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String NewPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/CRM";

        File mediaStorageDir = new File(NewPath);

        File image = null;
        try {


            // Create the storage directory if it does not exist
            if (! mediaStorageDir.exists()){
                mediaStorageDir.mkdirs();
            }
            // createTempFile adds a unique part after the timestamp prefix, so two shots taken in
            // the same second get different files.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    mediaStorageDir         /* directory */
            );

            mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        } catch (Exception e) {

        }

        return image ;
    }

    /**
     * Unlike createImageFile, this lets an IOException reach the caller, which ignores it and
     * leaves photoFile null.
     */
    private File createImageFileNouget() throws IOException {
        // Create an image file name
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A denied or cancelled request does nothing, and the user can tap the slot again
                // to be asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShowMediaDialog();
                }
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        App.SetLanguage(this);

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The camera writes into the EXTRA_OUTPUT target and may return no data, so
                    // the stored photoURI is read instead of the intent.
                    GetImageFromDevice(photoURI);
                }
                break;

            case GET_IMAGE_FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    // A gallery pick returns the chosen image's URI in the result intent.
                    // Cancelled results in either case are ignored.
                    Uri selectedImage = data.getData();
                    GetImageFromDevice(selectedImage);
                }
        }
    }

    /**
     * Copies every view into its field on each call, even when validation fails. A blank price or
     * quantity becomes "0": for example, a price of "  " is sent as "0".
     */
    private Boolean FieldsValidation() {
        Boolean valid =false;

        ProductName = EdProductName.getText().toString();
        ProductForeignName = EdProductForeignName.getText().toString();
        Properties = EdProperties.getText().toString();
        PropertiesForeign = EdPropertiesForeign.getText().toString();
        Price = EdPrice.getText().toString();
        if (Price.trim().length() == 0) {
            Price = "0";
        }
        Address = EdAddress.getText().toString();
        PhoneNumber = EdPhoneNo.getText().toString();
        Model =EdModel.getText().toString();
        Brand =EdBrand.getText().toString();
        Unit = (String) SpUnit.getSpinner().getSelectedItem();
        Quantity =EdQuantity.getText().toString();
        if (Quantity.trim().length() == 0) {
            Quantity = "0";
        }

        // The name is checked before the unit, so at most one problem is reported per tap.
        if (ProductName.trim().length() == 0)
        {
            EdProductName.setError(getString(R.string.please_enter_name));
            EdProductName.requestFocus();
        }else if(Unit == null || Unit.equalsIgnoreCase("")){
            Toast.makeText(this,R.string.choose_unit,Toast.LENGTH_SHORT).show();
        }else{
            valid =true;
        }
        return valid;
    }


    @Subscribe
    public void ImageClickedEvent(ImageClickedEvent imageClickedEvent) {
        imageAdapter.notifyDataSetChanged();
        // Stores the tapped slot first, so that the permission, camera and gallery steps that
        // follow know which slot to fill.
        ClickedimageObject =imageObjectList.get(imageClickedEvent.getAdapterPosition());
        // Taps on a slot that is uploading are ignored. An empty slot opens the photo chooser. A
        // slot with an error is resent when online. A filled slot not yet uploaded opens
        // OpenImageDialog. An uploaded slot does nothing.
        if(!ClickedimageObject.getShowProgress()){
            if(ClickedimageObject.getBitmap() ==null){
                CheckPermissions();
            }else {
                if(ClickedimageObject.getError()){
                    if (ConnectionDetector.isConnectingToInternet(this)) {
                        // The error is cleared and progress set before sending, so
                        // IsUploadingImgInPrg sees this upload and the reply handler finds a
                        // consistent slot.
                        ClickedimageObject.setError(false);
                        ClickedimageObject.setShowProgress(true);
                        SendImage(ClickedimageObject,imageClickedEvent.getAdapterPosition());
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (!ClickedimageObject.getUploaded()){
                        OpenImageDialog(ClickedimageObject.getBitmap());
                    }
                }
            }
        }
    }

    @Subscribe
    public void DeleteOrSaveImageEvent(DeleteOrSaveImageEvent deleteOrSaveImageEvent) {
        // Writes into ClickedimageObject, so it relies on a slot having been tapped earlier. A
        // bitmap is stored and handed to a DecodeImageBase64 task for that slot. A null bitmap
        // clears the bitmap, Base64 string and URL.
        if(deleteOrSaveImageEvent.getBitmap()!=null){
           ClickedimageObject.setBitmap(deleteOrSaveImageEvent.getBitmap());
            new DecodeImageBase64(ClickedimageObject).execute(deleteOrSaveImageEvent.getBitmap());
        }else{
            ClickedimageObject.setBitmap(null);
            ClickedimageObject.setBase64String("");
            ClickedimageObject.setURL("");
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void SavedUsedMachineResponse(AddUsedMachineActivityEvent event) {
        // Single entry point for the server replies to the three request types sent from this
        // screen.
        switch (event.getRequestCode()) {
            case ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    HideProgress();
                    SaveSpecialMachineRetryCount =2;
                    // Every later image upload is tagged with this returned code.
                    MachineCode =event.getResponseObject().getSingleObjectHeader().getCode();
                    if (IsImageExsit()){
                        // When images exist but an upload is already running, nothing new is
                        // started and no message is shown.
                        if (!IsUploadingImgInPrg()){
                            Toast.makeText(this, R.string.uploading_images, Toast.LENGTH_SHORT).show();
                            UploadImages();
                        }
                    }else {
                        Toast.makeText(this, R.string.saved_sucess, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // Trace from 2: the first failure gives 1 and resends. The second gives 0,
                    // shows the error and resets to 2, so the next Save tap again gets two tries.
                    SaveSpecialMachineRetryCount--;
                    if (SaveSpecialMachineRetryCount == 0) {
                        HideProgress();
                        SaveSpecialMachineRetryCount =2;
                        Toast.makeText(this, getErrorMessage(event.getResponseObject(), ServerRequestManager.SAVE_SPECIALREQUEST_REQUEST_CODE,this), Toast.LENGTH_SHORT).show();
                    }else{
                        SendSpecialMachineRequest();
                    }
                }
                break ;

            case ServerRequestManager.SEND_SPECITAL_MACHINE_IMAGE_REQUEST_CODE:
                if(CheckResponse(event.getResponseObject())){
                    imageAdapter.notifyDataSetChanged();
                    // The image index echoed in the reply picks the slot to mark done.
                    imageObjectList.get(event.getImageIndex()).setShowProgress(false);
                    imageObjectList.get(event.getImageIndex()).setUploaded(true);

                    // Once no filled slot is left pending, the success message is shown and the
                    // screen finishes 1000 ms later.
                    if(IsAllImagesUpload()){
                        imageAdapter.notifyDataSetChanged();
                        Toast.makeText(AddSpecialRequestActivity.this,R.string.saved_sucess,Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }else{
                        UploadImages();
                    }

                }else{
                    imageAdapter.notifyDataSetChanged();
                    // A failed slot is marked with an error and UploadImages runs again. Because
                    // uploads go in order, this slot is usually the first pending one. For
                    // example, if slots 0 and 1 are filled and 0 fails, UploadImages stops at slot
                    // 0 and slot 1 waits until the user taps slot 0 to retry.
                    imageObjectList.get(event.getImageIndex()).setUploaded(false);
                    imageObjectList.get(event.getImageIndex()).setError(true);
                    imageObjectList.get(event.getImageIndex()).setShowProgress(false);
                    imageAdapter.notifyDataSetChanged();
                    UploadImages();
                }
                break ;

            case ServerRequestManager.GET_UNITS_REQUEST_CODE:
                if (CheckResponse(event.getResponseObject())) {
                    UnitsMultipleObjectHeader = event.getResponseObject().getMultipleObjectHeaderList();
                    // The headers are copied into a List<Object> because that is the type
                    // DefineSpinner takes. The original list stays in UnitsMultipleObjectHeader
                    // for getUnitCode.
                    List<Object> mUnitsList = new ArrayList<>(UnitsMultipleObjectHeader);
                    SpUnit.DefineSpinner(mUnitsList, UltimateSpinner.UNITS_SPINNER);
                    if (mUnitsList != null && mUnitsList.size() > 0){
                        // When any unit arrives, position 1 is preselected instead of position 0.
                        SpUnit.getSpinner().setSelection(1);
                    }

                } else {
                    // Same scheme as the save retry: one automatic resend, then an error message
                    // and a reset to 2.
                    UnitsRetryCount--;
                    if (UnitsRetryCount == 0) {
                        Toast.makeText(this, getErrorMessage(event.getResponseObject(), ServerRequestManager.GET_UNITS_REQUEST_CODE, this), Toast.LENGTH_SHORT).show();
                        UnitsRetryCount = 2;
                    } else {
                        getUnitsFromServer();
                    }
                }
                break ;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first leaves the screen. Otherwise the delayed
        // runnable clears the flag and the next press only shows the hint again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce =false;
                }
            }, 2000);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores -1 when no slot has been tapped. onCreate checks for this before restoring.
        outState.putInt("ClickedImage", imageObjectList.indexOf(ClickedimageObject));
        outState.putParcelable("photoURI", photoURI);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so that replies arriving after destruction are
        // not delivered to this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
