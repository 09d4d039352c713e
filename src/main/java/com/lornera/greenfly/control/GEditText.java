package com.lornera.greenfly.control;

import callbacks.EditCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.lornera.greenfly.model.BrandingSchema;

import widget.MessageClickListener;

import compat.ViewCompatHelper;

public class GEditText extends MessageClickListener {

    public void setCallback(EditCallback callback) {
    }

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tints the background in every state with the color looked up by the name branding_color.
        ViewCompatHelper.setBackgroundTintList(this, ColorStateList.valueOf(getContext().getColor(BrandingSchema.getColorId("branding_color"))));
    }

}
