/*
 * Builds three kinds of full-width dialogs without a title bar, all on this one Dialog class: a
 * four-box confirmation code entry with a 60-second resend timer, a checkout form with contact
 * details, payment choice and receipt upload, and an image viewer that can rotate, save or delete
 * a picture. Each setup method inflates its own layout, and window features must be requested
 * before content is set, so an instance should be set up by only one of them. ReceiptImage and
 * mLocationValue are assigned only by CheckoutDialog, and MachineImage only by setShowImageDialog.
 * The code and checkout dialogs report through caller-supplied interfaces, while the image viewer
 * posts DeleteOrSaveImageEvent over EventBus.
 */
package com.quavitec.alnassij.Utilities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.EventBusObjects.DeleteOrSaveImageEvent;
import com.quavitec.alnassij.R;

import io.realm.Realm;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DialogHelper extends Dialog {
    /**
     * Kept for toasts, string lookups, the clipboard service and preference reads, all of which
     * happen after construction.
     */
    Context context;
    TouchImageView MachineImage;
    ImageView ReceiptImage;
    TextView mLocationValue;
    /**
     * Unrotated source for the image viewer; each rotation starts from it, and a finished Picasso
     * download replaces it.
     */
    Bitmap mbitmap;
    /**
     * Running rotation in degrees. It grows by 90 per rotate click and is never reset, so four
     * clicks give 360.
     */
    float angle = 0f;
    private ScaleGestureDetector scaleGestureDetector;
    private Matrix matrix = new Matrix();
    // Picasso holds its target weakly, so the dialog keeps it until the image arrives
    private Target mImageTarget;

    public DialogHelper(Context context) {
        super(context);
        this.context = context;
    }

    public DialogHelper(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Called by all three setups after setContentView. The current window attributes are copied
     * first so that only width, height and gravity change, giving a dialog that spans the screen
     * width, wraps its content height and sits centred.
     */
    private void SetFullWidth() {
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
    }

    public void setConfirmationDialog(final ConfirmDialoginterface confirmDialoginterface) {
        // Android throws if a window feature is requested after content has been set, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmation_dialog_layout);
        SetFullWidth();

        final TextView TimerValue = (TextView) findViewById(R.id.timer_value);
        final EditText CodeOne = (EditText) findViewById(R.id.code_one);
        final EditText CodeTwo = (EditText) findViewById(R.id.code_two);
        final EditText CodeThree = (EditText) findViewById(R.id.code_three);
        final EditText CodeFour = (EditText) findViewById(R.id.code_four);

        // Each of the first three boxes passes focus to the next box as soon as it holds any text,
        // so the code can be typed straight through. The fourth box has no watcher and keeps
        // focus.
        CodeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    CodeTwo.requestFocus();
                }
            }
        });
        CodeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    CodeThree.requestFocus();
                }
            }
        });
        CodeThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    CodeFour.requestFocus();
                }
            }
        });

        // Counts down 60 s in 1 s steps. Seconds are not zero-padded: near the start the label
        // reads 00:60, and with about 5 s left it reads 00:5. onFinish writes 00:00, which is the
        // exact text the resend handler checks for.
        final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                TimerValue.setText("00:" + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                TimerValue.setText("00:00");
            }
        };
        countDownTimer.start();

        TextView ResentCode = (TextView) findViewById(R.id.resend_code);
        ResentCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resend only works after the countdown has finished. onFinish resets the label
                // before start begins a new 60 s run, then the boxes are cleared and the caller is
                // asked to send a new code.
                if (TimerValue.getText().toString().equalsIgnoreCase("00:00")) {
                    countDownTimer.onFinish();
                    countDownTimer.start();
                    CodeOne.setText("");
                    CodeTwo.setText("");
                    CodeThree.setText("");
                    CodeFour.setText("");
                    confirmDialoginterface.ResendConfirmationCode();
                }


            }
        });


        Button BtnCancel = (Button) findViewById(R.id.btn_cancel);
        Button BtnConfirm = (Button) findViewById(R.id.btn_confirm);

        BtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed checks reject boxes that are blank or hold only spaces, but the
                // untrimmed text is what gets sent.
                if (CodeOne.getText().toString().trim().length() == 0 || CodeTwo.getText().toString().trim().length() == 0 ||
                        CodeThree.getText().toString().trim().length() == 0 || CodeFour.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, context.getString(R.string.please_enter_Confirmation_code), Toast.LENGTH_SHORT).show();
                } else {
                    // Box texts are joined in box order, so 4, 7, 0 and 2 give "4702". The dialog
                    // closes only after a complete code is handed over.
                    confirmDialoginterface.SendConfirmation(CodeOne.getText().toString() + CodeTwo.getText().toString() +
                            CodeThree.getText().toString() + CodeFour.getText().toString());
                    DialogHelper.this.dismiss();
                }
            }
        });

        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.this.dismiss();
            }
        });

    }

    /**
     * Puts the value on the system clipboard as a plain-text clip, replacing the previous primary
     * clip.
     */
    private void CopyToClipboard(String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        //creating a new text clip and putting it on the clipboard
        ClipData clip = ClipData.newPlainText("label", value);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Reads the stored user through the given Realm to prefill name, mobile and address, so that
     * user must exist. The caller must answer TakePhoto by calling setImage on this dialog, and
     * getLocation by calling setLocation.
     */
    public void CheckoutDialog(final CheckoutDialogInterface checkoutDialogInterface, Realm realm) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.checkout_dialog_layout);
        SetFullWidth();
        final RadioButton CashOnDelivery = (RadioButton) findViewById(R.id.radio_cash_on_delivery);
        final RadioButton BankTransfer = (RadioButton) findViewById(R.id.radio_bank_transfer);
        final LinearLayout CashOnDeliverLayout = (LinearLayout) findViewById(R.id.cash_on_delivery_layout);
        final LinearLayout BankTransferLayout = (LinearLayout) findViewById(R.id.bank_transfer_layout);
        EditText IbanNo = (EditText) findViewById(R.id.iban_no);
        // Arabic (id 1) aligns the IBAN text to the end; every other language aligns it to the
        // start.
        if (getLanguageId() == 1) {
            IbanNo.setGravity(Gravity.END);
        } else
            IbanNo.setGravity(Gravity.START);
        ImageView BtnCopyAccountNo = (ImageView) findViewById(R.id.ic_action_copy_account_no);
        BtnCopyAccountNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyToClipboard("12345678901234");
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
            }
        });

        ImageView BtnCopyIBAN = (ImageView) findViewById(R.id.ic_action_copy_iban);
        BtnCopyIBAN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyToClipboard("SA0000000012345678901234");
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        final LinearLayout UploadImageLayout = (LinearLayout) findViewById(R.id.upload_image_layout);
        ReceiptImage = (ImageView) findViewById(R.id.uploaded_receipt_image);
        Button BtnConfirm = (Button) findViewById(R.id.btn_confirm);

        // Taking the photo is left to the caller, and the result comes back through setImage.
        UploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkoutDialogInterface.TakePhoto();
            }
        });

        //set user data
        User user = DatabaseHelper.getUser(realm);
        final EditText mEditName = (EditText) findViewById(R.id.user_name);
        mEditName.setText(user.getName());
        final EditText mEditMobileNumber = (EditText) findViewById(R.id.mobile_number);
        mEditMobileNumber.setText(user.getMobileNumber());
        final EditText mEditAddress = (EditText) findViewById(R.id.address);
        mEditAddress.setText(user.getAddress());
        mLocationValue = (TextView) findViewById(R.id.gps_value);

        ImageView BtnMylocation = (ImageView) findViewById(R.id.my_location);
        BtnMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkoutDialogInterface.getLocation();
            }
        });

        // Each radio handler unchecks the other button so only one payment choice stays checked.
        // Bank transfer shows its layout, and cash on delivery hides that layout and shows its
        // own.
        BankTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashOnDelivery.setChecked(false);
                BankTransferLayout.setVisibility(View.VISIBLE);

            }
        });

        CashOnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankTransfer.setChecked(false);
                BankTransferLayout.setVisibility(View.GONE);
                CashOnDeliverLayout.setVisibility(View.VISIBLE);
            }
        });

        BtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in the order name, mobile, address. The first empty one gets
                // an error and focus, and nothing is sent until all three hold text.
                if (mEditName.getText().toString().trim().length() == 0) {
                    mEditName.setError(context.getString(R.string.please_enter_name));
                    mEditName.requestFocus();
                } else if (mEditMobileNumber.getText().toString().trim().length() == 0) {
                    mEditMobileNumber.setError(context.getString(R.string.please_enter_mobile_num));
                    mEditMobileNumber.requestFocus();
                } else if (mEditAddress.getText().toString().trim().length() == 0) {
                    mEditAddress.setError(context.getString(R.string.please_enter_address));
                    mEditAddress.requestFocus();
                } else {
                    String Lat = "";
                    String Longt = "";
                    // An empty location sends empty strings. Otherwise the text is split on commas
                    // and parts 0 and 1 are used, so "24.7,46.6" gives 24.7 and 46.6. A non-empty
                    // value must therefore contain a comma.
                    if (mLocationValue.getText().toString().length() != 0) {
                        Lat = mLocationValue.getText().toString().split(",")[0];
                        Longt = mLocationValue.getText().toString().split(",")[1];
                    }
                    // Bank transfer needs a receipt bitmap and shows a toast when there is none.
                    // Cash on delivery passes null in the bitmap's place.
                    if (BankTransfer.isChecked()) {
                        BitmapDrawable drawable = (BitmapDrawable) ReceiptImage.getDrawable();
                        // no receipt uploaded yet means no drawable
                        Bitmap bitmap = drawable == null ? null : drawable.getBitmap();
                        if (bitmap == null)
                            Toast.makeText(context, context.getString(R.string.kindly_upload_receiptimage), Toast.LENGTH_SHORT).show();
                        else
                            checkoutDialogInterface.ConfirmOrder(Lat, Longt, mEditName.getText().toString(),
                                    mEditMobileNumber.getText().toString(), mEditAddress.getText().toString(), bitmap);
                    } else
                        checkoutDialogInterface.ConfirmOrder(Lat, Longt, mEditName.getText().toString(),
                                mEditMobileNumber.getText().toString(), mEditAddress.getText().toString(), null);

                }

            }
        });


    }

    /**
     * Only usable after CheckoutDialog has assigned mLocationValue. The text should be in the
     * lat,long form that the confirm handler splits.
     */
    public void setLocation(String LocationValue) {
        mLocationValue.setText(LocationValue);
    }

    /**
     * Only usable after CheckoutDialog has assigned ReceiptImage. The bitmap shown here is the one
     * a bank-transfer confirmation sends.
     */
    public void setImage(Bitmap image) {
        ReceiptImage.setImageBitmap(image);
        ReceiptImage.setVisibility(View.VISIBLE);
    }

    // 1 for Arabic, 2 otherwise
    public int getLanguageId() {
        int LanguageID;
        String Language = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        // Matching ignores case, so "AR" also gives 1, and any code other than Arabic, not just
        // "en", gives 2.
        if (Language.equalsIgnoreCase("ar")) {
            LanguageID = 1;
        } else if (Language.equalsIgnoreCase("en"))
            LanguageID = 2;
        else
            LanguageID = 2;

        return LanguageID;
    }

    /**
     * Shows the given bitmap at once. If ImageUrl is not empty, the bitmap is replaced by the
     * downloaded image once Picasso delivers it; ImageUrl itself must not be null. ShowActions
     * controls whether delete and save are visible, while close and rotate always are.
     */
    public void setShowImageDialog(Bitmap bitmap, boolean ShowActions, String ImageUrl) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_view_layout);
        SetFullWidth();
        mbitmap = bitmap;
        ImageView ImgClose = (ImageView) findViewById(R.id.close);
        ImageView ImgDelete = (ImageView) findViewById(R.id.btn_delete);
        ImageView BtnRotate = (ImageView) findViewById(R.id.btn_rotate);
        ImageView BtnSave = (ImageView) findViewById(R.id.save);
        MachineImage = (TouchImageView) findViewById(R.id.ticket_image);
        MachineImage.setImageBitmap(mbitmap);

        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.this.dismiss();
            }
        });

        ImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the event with no bitmap. Save below posts the same event type with a
                // bitmap, so whether a bitmap is present is what separates the two actions.
                EventBus.getDefault().post(new DeleteOrSaveImageEvent(null));
                DialogHelper.this.dismiss();
            }
        });

        BtnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rotates the untouched mbitmap by the running angle rather than turning the image
                // on screen again. The third click, for example, rotates the source by 270
                // degrees, so repeated turns do not stack resampling.
                angle = angle + 90;
                Bitmap image = rotateImage(mbitmap, angle);
                MachineImage.setImageBitmap(image);

            }
        });

        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the bitmap currently on screen, so any rotation the user applied is kept.
                EventBus.getDefault().post(new DeleteOrSaveImageEvent(((BitmapDrawable) MachineImage.getDrawable()).getBitmap()));
                DialogHelper.this.dismiss();
            }
        });
        if (ShowActions) {
            ImgDelete.setVisibility(View.VISIBLE);
            BtnSave.setVisibility(View.VISIBLE);
        } else {
            ImgDelete.setVisibility(View.GONE);
            BtnSave.setVisibility(View.GONE);
        }

        if (!ImageUrl.equalsIgnoreCase("")) {
            Picasso.with(context)
                    .load(ImageUrl)
                    .into(mImageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                            // The download becomes the new rotation source. Angle is not reset, so
                            // earlier turns still count on the next rotate click.
                            mbitmap = bitmap;
                            MachineImage.setImageBitmap(mbitmap);

                        }

                        // On failure, the bitmap passed into setShowImageDialog stays on screen.
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }

    }

    /**
     * Returns a new bitmap of the whole source turned by angle degrees, with filtering for
     * smoother edges. At 90 or 270 degrees width and height swap, so 400x300 becomes 300x400. A
     * null source returns null.
     */
    public static Bitmap rotateImage(Bitmap sourceImage, float angle) {
        if (null == sourceImage) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceImage, 0, 0, sourceImage.getWidth(), sourceImage.getHeight(), matrix, true);
        return rotatedBitmap;
    }


}
