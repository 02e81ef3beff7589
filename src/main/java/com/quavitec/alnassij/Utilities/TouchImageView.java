/*
 * An ImageView subclass whose three constructors only pass their arguments to the matching
 * ImageView constructors. It can be created from code or inflated from XML with an optional style,
 * and it adds no touch handling of its own.
 */
package com.quavitec.alnassij.Utilities;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
