/*
 * A compound view that inflates a layout holding a title TextView and a Spinner, then fills the
 * spinner from a list of objects. After construction, callers show or hide the title and call
 * DefineSpinner. DefineSpinner builds an adapter whose first row is an empty, disabled, gray hint
 * row, followed by one label for each non-blank item, worked out according to the spinner type
 * constant. The inner Spinner is exposed through getSpinner so callers can read the selection.
 */
package com.quavitec.alnassij.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

import java.util.List;

public class UltimateSpinner extends RelativeLayout {


    /**
     * Type codes passed to DefineSpinner; each one decides how a list element is cast and turned
     * into a row label.
     */
    public static final int USED_MACHINE_STATUS_SPINNER = 1;
    public static final int UNITS_SPINNER = 2;

    public TextView TxtSpinnerTitle;
    Context mContext;
    Spinner mSpinner;

    public UltimateSpinner(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UltimateSpinner(Context context, AttributeSet attrs, Context mContext) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public UltimateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UltimateSpinner(Context context, AttributeSet attrs, int defStyle, Context mContext) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Inflates R.layout.ultimatespinner into this layout and looks up both children. Every
     * constructor calls it, so TxtSpinnerTitle and mSpinner are set before any public method runs.
     */
    private void init() {
        inflate(getContext(), R.layout.ultimatespinner, this);
        TxtSpinnerTitle = (TextView) findViewById(R.id.spinner_title);
        mSpinner = (Spinner) findViewById(R.id.spinner);
    }

    public Spinner getSpinner() {
        return mSpinner;
    }

    public void SetTitle(String Title) {
        TxtSpinnerTitle.setVisibility(View.VISIBLE);
        TxtSpinnerTitle.setText(Title);
    }

    public void HideTitle() {
        TxtSpinnerTitle.setVisibility(View.GONE);
    }


    /**
     * Each element must match SpinnerType: a String for USED_MACHINE_STATUS_SPINNER, or a
     * MultipleObjectHeader for UNITS_SPINNER. A mismatch throws ClassCastException. A null list
     * leaves only the hint row in the spinner.
     */
    public void DefineSpinner(List<Object> mListOfObject, final int SpinnerType) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is the hint row, so it cannot be chosen from the drop-down.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast to TextView relies on simple_spinner_dropdown_item having a TextView as
                // its root view.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // This empty string is added first and becomes row 0, the hint row that isEnabled and
        // getDropDownView treat specially; real items start at position 1.
        String data = "";
        spinnerArrayAdapter.add(data);
        if (mListOfObject != null) {


            for (int i = 0; i < mListOfObject.size(); i++) {
                switch (SpinnerType) {
                    case USED_MACHINE_STATUS_SPINNER:
                        String Status = (String) mListOfObject.get(i);
                        data = Status;
                        break;
                    case UNITS_SPINNER:
                        MultipleObjectHeader Unit = (MultipleObjectHeader) mListOfObject.get(i);
                        data = Unit.getName();
                        break;
                }
                // Labels that trim to empty are dropped, so adapter positions need not equal list
                // index plus one. For the statuses "New", " ", "Used" the adapter holds "", "New",
                // "Used": "New" moves from index 0 to position 1, while "Used" stays at 2 because
                // the blank before it was dropped.
                if (!data.trim().equalsIgnoreCase("")) {
                    spinnerArrayAdapter.add(data);
                }
            }
        }
        mSpinner.setAdapter(spinnerArrayAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String selectedItemText = (String) mSpinner.getSelectedItem();
                // i is the adapter position, and 0 is the hint row, so only real items from
                // position 1 up reach the switch.
                if (i > 0) {
                    switch (SpinnerType) {
                        case USED_MACHINE_STATUS_SPINNER:
                            break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                //Another interface callback
            }
        });
    }

}
