/*
 * Shows the stored shopping cart, works out its totals, and sends it to the server as an order.
 * onCreate loads the cart lines from Realm into one shared list, fills the list view and price
 * card from it, and sums the totals. A CartsActivityAmountEvent re-runs the totals, and a
 * CartActivityEvent carries the server's reply to the order. The checkout button builds a CartPost
 * and opens the checkout dialog, which calls back through CheckoutDialogInterface to confirm the
 * order, add a photo or fetch the location. The order is sent either at once or after the photo is
 * Base64-encoded on a background thread. The total fields are running sums that SetPrices only
 * adds to, so they must be zeroed before each recompute.
 */
package com.quavitec.alnassij.Cart;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavitec.alnassij.DataBase.CartProducts;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.EventBusObjects.CartActivityEvent;
import com.quavitec.alnassij.EventBusObjects.CartsActivityAmountEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.CheckoutDialogInterface;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DialogHelper;
import com.quavitec.alnassij.Utilities.GpsTracker;
import com.quavitec.alnassij.Utilities.HidingScrollListener;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartsActivity extends BaseActivity implements CheckoutDialogInterface {
    CardsDataAdapter cardsDataAdapter;
    Button BtnCheckout;
    LinearLayout TotalPriceBeforeLayout, TotalTaxLayout, TotalDiscountLayout, TotalPriceAfterLayout;
    TextView TotalPriceBefore, TotalDiscount, TotalTax, TotalPriceAfter, CartIsEmpty;
    /**
     * Cart lines being shown. This same list object is passed to the adapter, so onResume refills
     * it in place and then notifies the adapter instead of creating a new list.
     */
    RealmList<CartProducts> mCartProducts = new RealmList<>();
    ImageView Expand, Collapse;
    /**
     * Running totals. SetPrices adds to them and rounds them to two decimals, and
     * SetTotalPriceAfter may set the tax or discount back to 0. The checkout tap copies whatever
     * values they hold at that moment into the order.
     */
    double mTotalpriceBefore = 0, mTotalDiscount = 0, mTotalTax = 0;
    DialogHelper dialogHelper;
    ImageLoader imageLoader;
    View LineSeprator;
    GpsTracker gpsTracker;
    /**
     * Request code for the location permission. The storage permission uses request code 0, and
     * onRequestPermissionsResult tells the two apart by this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Filled on each checkout tap. ConfirmOrder and DecodeImageBase64 later complete it and send
     * it, so a checkout tap must come before either of them.
     */
    CartPost cartPost;
    CardView PriceLayout;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    String mCurrentPhotoPath;
    public static final int GET_IMAGE_FROM_GALLERY = 3;
    /**
     * Where the camera app is told to write its picture. onActivityResult reads it back for
     * REQUEST_IMAGE_CAPTURE, because the camera result itself carries no image Uri here.
     */
    Uri photoURI;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carts_layout);

        // Needed for the two @Subscribe handlers below. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        DefineToolbar(getString(R.string.carts));
        // Runs before DefineViews because the adapter and the empty-cart check both read
        // mCartProducts. SetPrices then fills the totals that SetTotalPriceAfter formats into the
        // views DefineViews has found.
        GetCartProducts();
        DefineViews();
        SetPrices();
        SetTotalPriceAfter();
    }

    /**
     * Fills mCartProducts from the stored cart. Lines with a required quantity of 0 are deleted
     * from the database instead of shown. The loop walks a copy, since a delete shrinks the live
     * results and would skip the next line.
     */
    private void GetCartProducts() {
        List<CartProducts> cartProducts = DatabaseHelper.getCartProducts(realm);
        // A null or empty result leaves mCartProducts as it was.
        if (cartProducts != null && cartProducts.size() > 0) {
            cartProducts = new ArrayList<>(cartProducts);
            for (int i = 0; i < cartProducts.size(); i++)
            {
                if (cartProducts.get(i).getQuantityRequired() == 0)
                    DatabaseHelper.DeleteProductFromCart(cartProducts.get(i), realm);
                else
                    mCartProducts.add(cartProducts.get(i));
            }
        }
    }

    private void DefineViews() {
        LineSeprator = findViewById(R.id.line_seprator);
        TotalPriceBeforeLayout = (LinearLayout) findViewById(R.id.total_price_before_layout);
        TotalTaxLayout = (LinearLayout) findViewById(R.id.total_tax_layout);
        TotalDiscountLayout = (LinearLayout) findViewById(R.id.total_discount_layout);
        TotalPriceAfterLayout = (LinearLayout) findViewById(R.id.total_price_after_layout);
        CartIsEmpty = (TextView) findViewById(R.id.cart_empty);
        Expand = (ImageView) findViewById(R.id.expand);
        Collapse = (ImageView) findViewById(R.id.collapse);
        TotalPriceBefore = (TextView) findViewById(R.id.total_price_before);
        TotalTax = (TextView) findViewById(R.id.total_tax);
        TotalDiscount = (TextView) findViewById(R.id.total_discount);
        TotalPriceAfter = (TextView) findViewById(R.id.total_price_after);
        BtnCheckout = (Button) findViewById(R.id.btn_checkout);
        PriceLayout = (CardView) findViewById(R.id.price_layout);
        // The scroll listener and the adapter below both use mRecyclerList, so this call must come
        // first.
        DefineRecyclerList();

        // Scrolling one way slides the price card off-screen, and scrolling back slides it into
        // place again.
        mRecyclerList.addOnScrollListener(new HidingScrollListener() {

            @Override
            public void onHide() {
                hideCheckoutAmounts();
            }

            @Override
            public void onShow() {
                ShowCheckoutAmounts();
            }
        });

        // The adapter receives the same list, the Realm instance and the user's image path.
        cardsDataAdapter = new CardsDataAdapter(this, mCartProducts, realm, mUser.getImagePath());
        mRecyclerList.setAdapter(cardsDataAdapter);

        // Collapse hides the card and reveals the Expand icon. Expand shows the card and hides
        // itself, so only one way back is offered after a collapse.
        Collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCheckoutAmounts();
                Expand.setVisibility(View.VISIBLE);
            }
        });

        Expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCheckoutAmounts();
                Expand.setVisibility(View.GONE);
            }
        });


        BtnCheckout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {

                                               // The first stored User. Unlike in SetPrices, it is
                                               // not checked for null here.
                                               User user = realm.where(User.class).findFirst();

                                               cartPost = new CartPost();
                                               CartPostValue cartPostValue = new CartPostValue();

                                               cartPostValue.setCode(user.getMobileNumber());
                                               cartPostValue.setName(user.getName());
                                               // The customer type is always sent as "1", and the
                                               // code field takes the user's mobile number.
                                               cartPostValue.setCustomerType("1");
                                               cartPostValue.setBrancheNumber(user.getBranchNumber());
                                               cartPostValue.setWarehouseCode(user.getWareHouseCode());

                                               // Doubles are turned into text by concatenation, so
                                               // 12.5 becomes "12.5". If SetTotalPriceAfter has
                                               // zeroed the discount or the tax, "0.0" is sent.
                                               cartPostValue.setTotalDemand(mTotalpriceBefore + "");
                                               cartPostValue.setTotalDiscount(mTotalDiscount + "");
                                               cartPostValue.setTotalTax(mTotalTax + "");

                                               // The address and mobile set here come from mUser,
                                               // and ConfirmOrder overwrites them with what was
                                               // entered in the dialog.
                                               cartPostValue.setCustomerAddress(mUser.getAddress());

                                               cartPostValue.setMobile(mUser.getMobileNumber());

                                               // The location and the image stay empty until
                                               // ConfirmOrder sets the coordinates and
                                               // DecodeImageBase64 sets the encoded photo.
                                               cartPostValue.setLatitude("");
                                               cartPostValue.setLongitude("");

                                               cartPostValue.setFileExtension("JPEG");
                                               cartPostValue.setImageValue("");

                                               cartPostValue.setP_AD_TRMNL_NM(getManufacturerSerialNumber());


                                               List<OrderDetailsPost> listOrderDtl = new ArrayList<>();
                                               for (int i = 0; i < mCartProducts.size(); i++) {

                                                   CartProducts cartProducts = mCartProducts.get(i);

                                                   OrderDetailsPost orderDetailsPost = new OrderDetailsPost();

                                                   orderDetailsPost.setCode(cartProducts.getCode());
                                                   orderDetailsPost.setUnit(cartProducts.getUnit());
                                                   orderDetailsPost.setQuantity("" + cartProducts.getQuantityRequired());
                                                   orderDetailsPost.setPrice(cartProducts.getPrice() + "");
                                                   orderDetailsPost.setDiscountPercentage("" + cartProducts.getDiscountPercentage());
                                                   // Discount per unit, not multiplied by the quantity.
                                                   // For example, a price of 20 with 10% gives 2.0.
                                                   double discountamount = (cartProducts.getPrice() * cartProducts.getDiscountPercentage()) / 100;
                                                   orderDetailsPost.setDiscountValue(discountamount + "");
                                                   orderDetailsPost.setTaxRate(cartProducts.getTax() + "");

                                                   if (user.getUseTax() == 1) {
                                                       // Line amount is price times quantity, for example
                                                       // 20 × 3 = 60. Type 1 taxes the gross amount, so 15%
                                                       // gives 9.0. Type 2 takes off the discount first:
                                                       // 10% of 60 is 6, and (60 − 6) × 15% = 8.1. Any
                                                       // other type leaves the tax amount unset. None of
                                                       // these per-line values is rounded.
                                                       double I_AMT = cartProducts.getPrice() * cartProducts.getQuantityRequired();

                                                       if (user.getCALC_VAT_AMT_TYPE() == 1) {
                                                           double tax = (I_AMT * cartProducts.getTax()) / 100;
                                                           orderDetailsPost.setTaxAmount(tax + "");
                                                       }

                                                       if (user.getCALC_VAT_AMT_TYPE() == 2) {
                                                           double I_DISC_AMT = (I_AMT * cartProducts.getDiscountPercentage()) / 100;
                                                           double tax = ((I_AMT - I_DISC_AMT) * cartProducts.getTax()) / 100;
                                                           orderDetailsPost.setTaxAmount(tax + "");
                                                       }
                                                   } else {
                                                       // When tax is not used, each line's tax amount is
                                                       // sent as "0".
                                                       orderDetailsPost.setTaxAmount("0");
                                                   }

                                                   listOrderDtl.add(orderDetailsPost);

                                               }

                                               cartPostValue.setOrderDetailsList(listOrderDtl);
                                               cartPost.setValue(cartPostValue);

                                               // The dialog is created and set up once, then
                                               // reused. Later taps only show it again, with
                                               // whatever it already holds.
                                               if (dialogHelper == null) {
                                                   dialogHelper = new DialogHelper(CartsActivity.this);
                                                   dialogHelper.CheckoutDialog(CartsActivity.this, realm);
                                               }
                                               dialogHelper.show();
                                           }
                                       }
        );
            // With no lines, the empty message is shown and the price card is hidden.
            if (mCartProducts == null || mCartProducts.size() == 0) {
                CartIsEmpty.setVisibility(View.VISIBLE);
                PriceLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Moves the card down by its height plus its bottom margin so it clears the screen edge.
         * For example, a height of 200 and a margin of 16 give a translation of 216. The cast
         * needs the card's parent to be a RelativeLayout.
         */
        private void hideCheckoutAmounts() {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) PriceLayout.getLayoutParams();
            int PriceLayoutMargin = lp.bottomMargin;
            PriceLayout.animate().translationY(PriceLayout.getHeight() + PriceLayoutMargin).setInterpolator(new AccelerateInterpolator(2)).start();
        }

        private void ShowCheckoutAmounts() {
            // A translation of 0 puts the card back at its layout position.
            PriceLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }

        /**
         * Adds every line into the total fields without resetting them first. onCreate relies on
         * their starting value of 0, and getAmountUpdates zeroes them before calling this. Each
         * total is rounded after every addition. For example, price 19.99 × 3 = 59.97, and a 10%
         * discount of 5.997 makes the discount total 6.0.
         */
        private void SetPrices() {
            for (int i = 0; i < mCartProducts.size(); i++) {
                CartProducts cartProducts = mCartProducts.get(i);

                double I_AMT = cartProducts.getPrice() * cartProducts.getQuantityRequired();

                mTotalpriceBefore += I_AMT;
                mTotalpriceBefore = Math.round(mTotalpriceBefore * 100.0) / 100.0;

                double I_DISC_AMT = (I_AMT * cartProducts.getDiscountPercentage()) / 100;
                mTotalDiscount += I_DISC_AMT;
                mTotalDiscount = Math.round(mTotalDiscount * 100.0) / 100.0;

                // The User is looked up again for each line. If there is no user, no tax is added.
                User user = realm.where(User.class).findFirst();
                if (user != null)
                    if (user.getUseTax() == 1) {
                        if (user.getCALC_VAT_AMT_TYPE() == 1) {
                            double tax = (I_AMT * cartProducts.getTax()) / 100;
                            mTotalTax += tax;
                            mTotalTax = Math.round(mTotalTax * 100.0) / 100.0;
                        }
                        // Type 2 taxes the amount after discount. With 59.97, a 5.997 discount and
                        // 15% tax, the tax is 8.0955, and it is rounded once it is added to
                        // mTotalTax.
                        if (user.getCALC_VAT_AMT_TYPE() == 2) {
                            double tax = ((I_AMT - I_DISC_AMT) * cartProducts.getTax()) / 100;
                            mTotalTax += tax;
                            mTotalTax = Math.round(mTotalTax * 100.0) / 100.0;
                        }

                    }


            }
        }

    /**
     * Applies the user's tax and discount settings, then writes all the totals. Rows are only ever
     * hidden here, never shown again.
     */
    private void SetTotalPriceAfter() {
        User user = realm.where(User.class).findFirst();
        if (user != null) {
            // Without tax or a discount offer, the matching total becomes 0. That feeds both the
            // final total and the values sent at checkout.
            if (user.getUseTax() != 1) {
                mTotalTax = 0;
                TotalTaxLayout.setVisibility(View.GONE);
            }

            if (user.getDiscountOffer() != 1) {
                mTotalDiscount = 0;
                TotalDiscountLayout.setVisibility(View.GONE);
            }

            // When both the discount row and the tax row are hidden, the subtotal would equal the
            // final total, so it is hidden along with the separator.
            if (TotalDiscountLayout.getVisibility() == View.GONE && TotalTaxLayout.getVisibility() == View.GONE) {
                TotalPriceBeforeLayout.setVisibility(View.GONE);
                LineSeprator.setVisibility(View.GONE);
            }

        }

        TotalPriceBefore.setText(getNumberFormatted(mTotalpriceBefore + ""));
        TotalDiscount.setText(getNumberFormatted(mTotalDiscount + ""));
        TotalTax.setText(getNumberFormatted(mTotalTax + ""));
        // The final total is before + tax − discount, formatted to two decimals and parsed back.
        // English locale keeps the dot as the decimal separator so parseDouble accepts it. For
        // example, 59.97 + 8.1 − 6.0 gives 62.07, even if the double sum comes out slightly off.
        double TotalAfter = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (mTotalpriceBefore + mTotalTax - mTotalDiscount)));
        TotalPriceAfter.setText(getNumberFormatted(TotalAfter + ""));

    }

    @Subscribe
    public void getAmountUpdates(CartsActivityAmountEvent cartsActivityAmountEvent) {

        mTotalpriceBefore = 0;
        mTotalDiscount = 0;
        mTotalTax = 0;

        SetPrices();
        SetTotalPriceAfter();
        // Once the cart is empty, a toast is shown and the screen closes after 200 ms.
        if (mCartProducts.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CartsActivity.this, getString(R.string.cart_is_empty), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, 200);
        }
    }

    @Subscribe
    public void getSaveOrderResponse(final CartActivityEvent event) {

        HideProgress();
        if (CheckResponse(event.getResponseObject())) {
            Toast.makeText(this, getString(R.string.order_send_success), Toast.LENGTH_SHORT).show();
            DatabaseHelper.ClearCart(realm);
            finish();
        } else {
            Toast.makeText(this, getErrorMessage(event.getResponseObject(), ServerRequestManager.SEND_ORDER_REQUEST_CODE, this), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ConfirmOrder(String Lat, String Longt, String Name, String MobileNo, String Address, Bitmap bitmap) {
        dialogHelper.dismiss();

        cartPost.getValue().setName(Name);
        cartPost.getValue().setMobile(MobileNo);
        cartPost.getValue().setCustomerAddress(Address);
        cartPost.getValue().setLatitude(Lat);
        cartPost.getValue().setLongitude(Longt);

        if (bitmap == null) {

            cartPost.setPay_Type("1");
            ShowProgress(getString(R.string.sending_order), getString(R.string.loading_message));
            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.SEND_ORDER_REQUEST_CODE);
            requestObject.setCartPost(cartPost);
            SendRequestsToServer(requestObject);

        } else {
            cartPost.setPay_Type("2");
            new DecodeImageBase64().execute(bitmap);
        }

    }

    @Override
    public void TakePhoto() {
        dialogHelper.dismiss();
        CheckPermissions();
    }

    @Override
    public void getLocation() {

        if (ContextCompat.checkSelfPermission(this, mLocationPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{mLocationPermission}, REQUEST_CODE_PERMISSION);
        } else {
            GetMyLocation();
        }
    }

    /**
     * Creates a new GpsTracker on every call and reads it after one second. A latitude or
     * longitude of exactly 0 counts as no fix and is dropped. A fix reaches the dialog as
     * "lat,long".
     */
    private void GetMyLocation() {
        gpsTracker = new GpsTracker(this);
        if (gpsTracker.canGetLocation()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    double latitude = gpsTracker.getLatitude();
                    double longitude = gpsTracker.getLongitude();
                    if (latitude != 0 && longitude != 0) {
                        String GpsLocation = latitude + "," + longitude;
                        if (dialogHelper != null)
                            dialogHelper.setLocation(GpsLocation);
                    }
                }
            }, 1000);
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
        }
    }

    private void CheckPermissions() {
        // Request code 0 is handled in onRequestPermissionsResult, which opens the media chooser
        // once granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        else
            ShowMediaDialog();
    }

    /**
     * The item index follows the items array: 0 opens the camera and 1 opens the gallery picker.
     */
    private void ShowMediaDialog() {

        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_gallery_photo)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        dispatchTakePictureIntent();
                        break;

                    case 1:
                        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pictureActionIntent, GET_IMAGE_FROM_GALLERY);
                        break;

                }
            }
        });
        builder.show();
    }

    /**
     * Does nothing if no camera app can take the intent or if the file cannot be created. Below
     * API 24, a file: Uri in the public Pictures/CRM folder is passed. From API 24, a file: Uri in
     * an intent throws FileUriExposedException, so a FileProvider content Uri for an app-specific
     * file is used instead.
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
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoURI = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFileNouget();
                } catch (IOException e) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match the FileProvider declared in the app manifest.
                    photoURI = FileProvider.getUriForFile(this, "com.quavitec.alnassij.fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        File image = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String NewPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/CRM";
        File storageDir = new File(NewPath);
        try {
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // createTempFile inserts random characters between the prefix and ".jpg", so two
            // pictures taken in the same second still get separate files.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        } catch (Exception e) {
        }

        return image;
    }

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

        // Stored as a bare path here, while createImageFile stores it with a "file:" prefix.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The storage request (code 0) opens the media chooser and the location request fetches
        // the location, as the tap would have. An empty grantResults, from a cancelled request,
        // does nothing.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShowMediaDialog();
                }
                return;
            }
            case REQUEST_CODE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetMyLocation();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote to photoURI, which was set before the camera intent was started.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            GetImageFromDevice_(photoURI);
        }
        if (requestCode == GET_IMAGE_FROM_GALLERY && resultCode == RESULT_OK) {

            // The gallery picker returns the chosen image's Uri in the result data.
            Uri selectedImage = data.getData();
            GetImageFromDevice_(selectedImage);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void GetImageFromDevice_(Uri photoURI) {
        // The image is loaded scaled toward about 250 × 250, and on success it is put into the
        // checkout dialog, which is shown again.
        ImageSize targetSize = new ImageSize(250, 250);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.loadImage(photoURI.toString(), targetSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (dialogHelper != null) {
                    dialogHelper.show();
                    dialogHelper.setImage(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // Decoding failures come without a cause
                if (failReason.getCause() != null)
                    Log.e("Fail Reason", failReason.getCause().getMessage());
                else
                    Log.e("Fail Reason", String.valueOf(failReason.getType()));
            }
        });
    }

    /**
     * Turns the photo into text for the order. onPreExecute shows progress on the main thread, and
     * the encoding runs on a worker thread. onPostExecute, back on the main thread, stores the
     * text in cartPost and sends the order.
     */
    private class DecodeImageBase64 extends AsyncTask<Bitmap, String, String> {


        @Override
        protected String doInBackground(Bitmap... params) {


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100. Base64.DEFAULT wraps the output with line breaks.
            params[0].compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encodedImage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress(getString(R.string.sending_order), getString(R.string.loading_message));
        }

        @Override
        protected void onPostExecute(String imagebase64) {
            super.onPostExecute(imagebase64);


            cartPost.getValue().setImageValue(imagebase64);
            RequestObject requestObject = new RequestObject();
            requestObject.setRequestCode(ServerRequestManager.SEND_ORDER_REQUEST_CODE);
            requestObject.setCartPost(cartPost);
            SendRequestsToServer(requestObject);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCartProducts != null && cardsDataAdapter != null) {
            // The first notify tells the adapter the list is empty before it is refilled, and the
            // second notify reports the refilled list.
            mCartProducts.clear();
            cardsDataAdapter.notifyDataSetChanged();
            GetCartProducts();
            cardsDataAdapter.notifyDataSetChanged();
            getAmountUpdates(new CartsActivityAmountEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event arrives at a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
