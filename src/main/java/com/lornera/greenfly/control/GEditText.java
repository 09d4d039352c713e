/*
 * AppCompatEditText whose background tint is set at construction to the color that BrandingSchema
 * maps to "branding_color".
 */
package com.lornera.greenfly.control;

import callbacks.EditCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.lornera.greenfly.model.BrandingSchema;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

public class GEditText extends AppCompatEditText {

    public void setCallback(EditCallback callback) {
    }

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ColorStateList.valueOf applies one color to every state, so focus and disabled states
        // share the same tint.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(getContext().getColor(BrandingSchema.getColorId("branding_color"))));
    }

}
