/*
 * Shows one product and lets the user pick a cart quantity, save it to the local cart or share a
 * link to the product. The product comes in one of two ways. It can be a sticky EventBus event,
 * either a MultipleObjectHeader or a CartProducts that is converted into one. Or, when the
 * activity is started with a "Uri" extra, the codes are cut from the link, the sub group's
 * products are requested, and the entry whose code matches is picked. onEventData is the single
 * place every product passes through: it stores the product, fills the views, loads any saved cart
 * quantity and requests the images, whose response builds the picture list. Server replies arrive
 * as ProductDetailssActivityEvent on the same bus, so the registration in onCreate must stay
 * paired with the unregister in onDestroy.
 */
package com.quavitec.alnassij.ProductDetails;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitec.alnassij.DataBase.CartProducts;
import com.quavitec.alnassij.EventBusObjects.ImageClickedEvent;
import com.quavitec.alnassij.EventBusObjects.ProductDetailssActivityEvent;
import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DialogHelper;
import com.quavitec.alnassij.Utilities.DividerDecoration;
import com.quavitec.alnassij.Utilities.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailsActivity extends BaseActivity {

    TextView ProductPrice, ProductName, DiscountPercentage;
    ImageView ProductImage, DoneCart;
    LinearLayout YoutubeLayout, BrochureLayout, AddToCartLayout, ShareLayout;
    Button BtnSave;
    BottomSheetBehavior bottomSheetBehavior;
    TextView ValueInCart, TxtNoImages, ProductDescription;
    View DimBackground;
    /**
     * The product on screen. It stays null until onEventData runs, and the save and share handlers
     * return early while it is null.
     */
    MultipleObjectHeader multipleObjectHeader;
    NumberPicker numberPicker;
    /**
     * First taken from an app link and then overwritten from each product that is shown.
     * ProductCode picks the matching entry in the server reply, and all four codes build the share
     * link.
     */
    String GroupCode, MainGroupCode, SubGroupCode, ProductCode;
    /**
     * Quantity waiting to be saved, where 0 means none. It is set from the picker when the sheet
     * closes, or from an existing cart entry when a product is shown.
     */
    int ValueToCart = 0;
    RecyclerView RecycProductImages;
    ProductImagesAdatper productImagesAdatper;
    ProgressBar PrgIMages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_layout);
        DefineViews();
        getAppLinkData();
        // Registering after DefineViews matters because greenrobot delivers a stored sticky event
        // as soon as the activity registers, and onEventData needs every view to exist by then.
        EventBus.getDefault().register(this);
    }

    private void getAppLinkData() {
        String uri = getIntent().getStringExtra("Uri");

        if (uri != null && !uri.equalsIgnoreCase("")) {
            String[] SplittedCodes = uri.split("/");
            GroupCode = SplittedCodes[3];
            MainGroupCode = SplittedCodes[4];
            SubGroupCode = SplittedCodes[5];
            ProductCode = SplittedCodes[6];

            // Only the three group codes go to the server. The product itself is found later in
            // getResponse by comparing each returned code with ProductCode.
            GetProductsFromServer(GroupCode, MainGroupCode, SubGroupCode);


        }

    }

    private void DefineViews() {
        PrgIMages = (ProgressBar) findViewById(R.id.images_progress);
        ShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        BtnSave = (Button) findViewById(R.id.btn_save);
        ValueInCart = (TextView) findViewById(R.id.value_in_cart);
        DimBackground = findViewById(R.id.dim_background);
        AddToCartLayout = (LinearLayout) findViewById(R.id.add_to_cart_layout);
        LinearLayout bottomSheetViewgroup = (LinearLayout) findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetViewgroup);
        ProductPrice = (TextView) findViewById(R.id.item_price);
        ProductName = (TextView) findViewById(R.id.product_name);
        ProductImage = (ImageView) findViewById(R.id.product_image);
        DiscountPercentage = (TextView) findViewById(R.id.discount_percentage);
        YoutubeLayout = (LinearLayout) findViewById(R.id.youtube_layout);
        BrochureLayout = (LinearLayout) findViewById(R.id.brochure_layout);
        ProductDescription = (TextView) findViewById(R.id.item_description);
        TxtNoImages = (TextView) findViewById(R.id.no_images_txt);


        AddToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBottomSheet();
            }
        });

        ImageView DoneCart = (ImageView) findViewById(R.id.done);
        numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        // The picker allows 0 to 100. Turning off the wrap stops 100 rolling over to 0, which
        // would silently turn a purchase into a delete on save.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        numberPicker.setWrapSelectorWheel(false);


        DoneCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseBottomSheet();

            }
        });
        DimBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseBottomSheet();
            }
        });

        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A guest has no mUser. Saving is refused and the user is offered a login instead.
                if (mUser == null) {
                    new AlertDialog.Builder(ProductDetailsActivity.this)
                            .setTitle(getString(R.string.login_in))
                            .setMessage(getString(R.string.login_in_message))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // After a one second delay, this clears the stored user and
                                    // cart, starts LoginActivity in a new, cleared task, finishes
                                    // this screen and ends the process.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DatabaseHelper.ClearUser(realm);
                                            DatabaseHelper.ClearCart(realm);
                                            Intent intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                            Runtime.getRuntime().exit(0);
                                        }
                                    }, 1000);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                } else {

                    // Until a product is shown there is nothing to save. With 0 chosen, an
                    // existing cart entry is deleted; otherwise the user is asked to pick a
                    // quantity first.
                    if (multipleObjectHeader == null)
                        return;
                    if (ValueToCart == 0) {
                        CartProducts cartProducts = DatabaseHelper.getCartProduct(realm, multipleObjectHeader);
                        if (cartProducts == null) {
                            Toast.makeText(ProductDetailsActivity.this, getString(R.string.add_quantity_to_cart), Toast.LENGTH_SHORT).show();
                        } else {
                            DatabaseHelper.DeleteProductFromCart(cartProducts, realm);
                            Toast.makeText(ProductDetailsActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Writes the chosen quantity for this product, then hands RESULT_OK back
                        // to whoever started this activity for a result.
                        DatabaseHelper.AddToCart(realm, multipleObjectHeader, ValueToCart);

                        Toast.makeText(ProductDetailsActivity.this, getString(R.string.add_success), Toast.LENGTH_SHORT).show();

                        // Prepare data intent
                        Intent returnIntent = new Intent();
                        // Activity finished ok, return the data
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }
            }
        });


        ShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are refreshed from the shown product so the link matches it even after an
                // app link load. Until a product is shown there is nothing to share.
                if (multipleObjectHeader == null)
                    return;
                GroupCode = multipleObjectHeader.getProductGroupCode();
                MainGroupCode = multipleObjectHeader.getProductMainGroupCode();
                SubGroupCode = multipleObjectHeader.getProductSubGroupCode();
                ProductCode = multipleObjectHeader.getCode();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                String Url;
                // Language id 1 picks one base address; any other id picks the other.
                if (getLanguageId() == 1) {
                    Url = "http://www.store.example/";

                } else {
                    Url = "http://store.example/";
                }
                // Builds base + group/main/sub/product/1, the same shape that getAppLinkData
                // splits at indices 3 to 6 when such a link opens the app.
                share.putExtra(Intent.EXTRA_TEXT, Url + GroupCode + "/" + MainGroupCode + "/" + SubGroupCode + "/" + ProductCode + "/" + "1");

                // The chooser is titled with the product name.
                startActivity(Intent.createChooser(share, multipleObjectHeader.getName()));
            }
        });
    }


    /**
     * Undoes the forced English locale set in OpenBottomSheet by reapplying the saved language,
     * falling back to the device language, read from the system resources since the default
     * locale is English here. Every open must be paired with this call, or the app stays in
     * English.
     */
    private void CloseBottomSheet() {
        String Languae = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), SharedPreferenceHelper.LANGUAGE_KEY, Resources.getSystem().getConfiguration().locale.getLanguage());
        Locale locale = new Locale(Languae);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        getApplicationContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // Runs on both the done icon and a tap on the dim overlay, so either way the picker value
        // becomes the shown and pending quantity.
        ValueInCart.setText("" + numberPicker.getValue());
        DimBackground.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Save reads ValueToCart rather than the picker, so a quantity only counts once the sheet
        // has been closed.
        ValueToCart = numberPicker.getValue();
    }

    /**
     * Switches the default locale and both the base and application resources to English before
     * expanding the sheet. CloseBottomSheet switches them back. The dim overlay made visible here
     * is also a tap target that closes the sheet.
     */
    private void OpenBottomSheet() {
        {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        DimBackground.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * Copies a cart entry field by field into a new MultipleObjectHeader so it can take the normal
     * onEventData path. The quantity is not copied, because onEventData reads it back from the
     * cart by product.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CartProducts cartProducts) {
        multipleObjectHeader = new MultipleObjectHeader();
        multipleObjectHeader.setCode(cartProducts.getCode());
        multipleObjectHeader.setProductGroupCode(cartProducts.getGroupCode());
        multipleObjectHeader.setName(cartProducts.getName());
        multipleObjectHeader.setProductBorchureLink(cartProducts.getBorchureLink());
        multipleObjectHeader.setProductDescription(cartProducts.getDescription());
        multipleObjectHeader.setProductDiscountPercentage(cartProducts.getDiscountPercentage());
        multipleObjectHeader.setProductImage(cartProducts.getImage());
        multipleObjectHeader.setProductMainGroupCode(cartProducts.getMainGroupCode());
        multipleObjectHeader.setProductOldPrice(cartProducts.getOldPrice());
        multipleObjectHeader.setProductSubGroupCode(cartProducts.getSubGroupCode());
        multipleObjectHeader.setProductTax(cartProducts.getTax());
        multipleObjectHeader.setProductUnit(cartProducts.getUnit());
        multipleObjectHeader.setProductYouTubeLink(cartProducts.getYouTubeLink());
        multipleObjectHeader.setProductPrice(cartProducts.getPrice());
        onEventData(multipleObjectHeader);
    }

    /**
     * Called by the sticky bus event, by onEvent and by getResponse. Each call replaces the shown
     * product and its codes, and starts a new image request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventData(final MultipleObjectHeader multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;

        GroupCode = multipleObjectHeader.getProductGroupCode();
        MainGroupCode = multipleObjectHeader.getProductMainGroupCode();
        SubGroupCode = multipleObjectHeader.getProductSubGroupCode();
        ProductCode = multipleObjectHeader.getCode();

        DefineToolbar(multipleObjectHeader.getName());
        toolbar.setBackgroundResource(R.color.colorPrimary);

        // When the product is already in the cart, its saved quantity fills the label, the picker
        // and ValueToCart, so saving without changes writes the same amount back. Otherwise the
        // previous values stay, which start at 0.
        CartProducts cartProducts = DatabaseHelper.getCartProduct(realm, multipleObjectHeader);
        if (cartProducts != null) {
            ValueInCart.setText("" + cartProducts.getQuantityRequired());
            numberPicker.setValue(cartProducts.getQuantityRequired());

            ValueToCart = cartProducts.getQuantityRequired();
        }

        // A signed-in user's price carries their currency code; a guest's price gets a fixed "SAR"
        // suffix.
        if (mUser != null) {
            ProductPrice.setText(getNumberFormatted("" + multipleObjectHeader.getProductPrice()) + " " + mUser.getCurrencyCode());
        } else {
            ProductPrice.setText(getNumberFormatted("" + multipleObjectHeader.getProductPrice()) + " SAR");
        }


        ProductName.setText(multipleObjectHeader.getName());

        // A discount of 0 hides the label. Any other value shows as, for example, "15 %".
        if (multipleObjectHeader.getProductDiscountPercentage() == 0) {
            DiscountPercentage.setVisibility(View.GONE);
        } else {
            DiscountPercentage.setText(multipleObjectHeader.getProductDiscountPercentage() + " %");
        }


        // An empty description is replaced with a placeholder text. This call would throw if the
        // description were null.
        if (multipleObjectHeader.getProductDescription().equalsIgnoreCase("")) {
            ProductDescription.setText(getString(R.string.no_description));
        } else {
            ProductDescription.setText(multipleObjectHeader.getProductDescription());
        }

        // The listeners capture this product through the final parameter, so a tap opens the link
        // of the product shown when they were set. A null or empty link does nothing.
        YoutubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String YoutubeLink = multipleObjectHeader.getProductYouTubeLink();
                if (YoutubeLink != null && !YoutubeLink.equalsIgnoreCase("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YoutubeLink)));
                }
            }
        });


        BrochureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String BrochureLink = multipleObjectHeader.getProductBorchureLink();
                if (BrochureLink != null && !BrochureLink.equalsIgnoreCase("")) {
                    // Any exception from starting a viewer is caught and dropped, so a link that
                    // no installed app can open just does nothing.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BrochureLink));
                        startActivity(browserIntent);
                    } catch (Exception e) {

                    }

                }

            }
        });

        getProductImages(multipleObjectHeader);
        // Clears every sticky event on the default bus once the product is shown, so the same
        // product is not delivered again on a later registration.
        EventBus.getDefault().removeAllStickyEvents();


    }

    /**
     * Asks for the pictures of one item by its code and unit. The reply returns as
     * GET_PRODUCTS_IMAGES_REQUEST_CODE in getResponse.
     */
    private void getProductImages(MultipleObjectHeader multipleObjectHeader) {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_PRODUCTS_IMAGES_REQUEST_CODE);
        requestObject.setItemCode(multipleObjectHeader.getCode());
        requestObject.setItemUnit(multipleObjectHeader.getProductUnit());
        SendRequestsToServer(requestObject);
    }

    /**
     * Each call sets the layout manager again and adds one more divider decoration to the same
     * RecyclerView.
     */
    private void DefineProductImages(List<MultipleObjectHeader> multipleObjectHeaders) {
        RecycProductImages = (RecyclerView) findViewById(R.id.product_images_recycler);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecycProductImages.setLayoutManager(layoutManager);
        RecycProductImages.addItemDecoration(new DividerDecoration(ProductDetailsActivity.this, true));
        RecycProductImages.setHasFixedSize(true);

        // A null or empty reply becomes a new list. The shown product is then added last, so the
        // list is never empty. Two server images give three items, and a failed request gives one.
        if (multipleObjectHeaders == null || multipleObjectHeaders.size() == 0) {
            multipleObjectHeaders = new ArrayList<>();
        }
        multipleObjectHeaders.add(multipleObjectHeader);
        // The no-images text is always hidden because the list always holds at least the shown
        // product.
        TxtNoImages.setVisibility(View.GONE);

        // The image base path is the signed-in user's; a guest has none.
        productImagesAdatper = new ProductImagesAdatper(ProductDetailsActivity.this, R.layout.product_image_item, multipleObjectHeaders, mUser != null ? mUser.getImagePath() : "");
        RecycProductImages.setAdapter(productImagesAdatper);


    }

    /**
     * Tries the YouTube app through the vnd.youtube scheme with the given id. If no app handles
     * it, it opens the web watch page for the same id.
     */
    public void watchYoutubeVideo(String id) {
        Intent applicationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(applicationIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(browserIntent);
        }
    }

    private void GetProductsFromServer(String GroupCode, String MainGroupCode, String SubGroupCode) {
        RequestObject requestObject = new RequestObject();
        requestObject.setRequestCode(ServerRequestManager.GET_PRODUCTS_URL_REQUEST_CODE);
        requestObject.setGroupCode(GroupCode);
        requestObject.setMainGroupCode(MainGroupCode);
        requestObject.setSubGroupCode(SubGroupCode);
        // Sends "-1" as the search value together with the three codes.
        requestObject.setSearchValue("-1");
        SendRequestsToServer(requestObject);

    }

    /**
     * A plain subscriber, not sticky and with the default thread mode, that routes each reply by
     * its request code.
     */
    @Subscribe
    public void getResponse(final ProductDetailssActivityEvent productDetailssActivityEvent) {
        switch (productDetailssActivityEvent.getRequestCode()) {
            case ServerRequestManager.GET_PRODUCTS_URL_REQUEST_CODE:
                if (CheckResponse(productDetailssActivityEvent.getResponseObject())) {
                    List<MultipleObjectHeader> multipleObjectHeaders = productDetailssActivityEvent.getResponseObject().getMultipleObjectHeaderList();
                    if (multipleObjectHeaders != null && multipleObjectHeaders.size() > 0) {
                        for (int i = 0; i < multipleObjectHeaders.size(); i++) {
                            // The comparison ignores case. Every matching entry goes through
                            // onEventData, so if there are duplicates the last one shown wins and
                            // each match sends its own image request.
                            if (multipleObjectHeaders.get(i).getCode().equalsIgnoreCase(ProductCode)) {
                                onEventData(multipleObjectHeaders.get(i));
                            }

                        }
                    } else {
                        Toast.makeText(ProductDetailsActivity.this, getErrorMessage(productDetailssActivityEvent.getResponseObject(), productDetailssActivityEvent.getRequestCode(), ProductDetailsActivity.this), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProductDetailsActivity.this, getErrorMessage(productDetailssActivityEvent.getResponseObject(), productDetailssActivityEvent.getRequestCode(), ProductDetailsActivity.this), Toast.LENGTH_SHORT).show();
                }
                break;
            case ServerRequestManager.GET_PRODUCTS_IMAGES_REQUEST_CODE:
                // The progress bar is hidden whatever the outcome. A failed reply still builds a
                // list holding only the shown product.
                PrgIMages.setVisibility(View.GONE);

                if (CheckResponse(productDetailssActivityEvent.getResponseObject())) {
                    DefineProductImages(productDetailssActivityEvent.getResponseObject().getMultipleObjectHeaderList());
                } else {
                    DefineProductImages(null);
                }
                break;
        }
    }


    /**
     * Shows the tapped picture's bitmap in a dialog built by DialogHelper.
     */
    @Subscribe
    public void ImageClicked(final ImageClickedEvent imageClickedEvent) {
        DialogHelper dialogHelper = new DialogHelper(ProductDetailsActivity.this);
        dialogHelper.setShowImageDialog(imageClickedEvent.getBitmap(), false, "");
        dialogHelper.show();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, which pairs with the register call in
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
