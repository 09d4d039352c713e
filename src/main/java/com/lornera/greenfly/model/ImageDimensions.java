/*
 * Width and height of an image, with static helpers that classify its shape and set a Fresco
 * drawee view's aspect ratio from that shape.
 */
package com.lornera.greenfly.model;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

public class ImageDimensions implements Serializable {

    public enum Type {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    private int height;
    private int width;

    /**
     * Null dimensions count as LANDSCAPE. Equal sides give SQUARE, a width smaller than the height
     * gives PORTRAIT, and anything else gives LANDSCAPE. For example, 1080 wide by 1350 high is
     * PORTRAIT, and 0 by 0 is SQUARE.
     */
    public static Type getType(ImageDimensions imageDimensions) {
        if (imageDimensions == null) {
            return Type.LANDSCAPE;
        } else if (imageDimensions.width == imageDimensions.height) {
            return Type.SQUARE;
        } else if (imageDimensions.width < imageDimensions.height) {
            return Type.PORTRAIT;
        } else {
            return Type.LANDSCAPE;
        }
    }

    /**
     * Maps PORTRAIT to a width-to-height ratio of 0.8, SQUARE to 1 and LANDSCAPE (including null
     * dimensions) to 1.77; a portrait view 400 wide therefore comes out 500 high.
     */
    public static void setImageDimensions(SimpleDraweeView simpleDraweeView, ImageDimensions imageDimensions) {
        ImageDimensions.Type type = ImageDimensions.getType(imageDimensions);
        switch (type) {
            case PORTRAIT:
                simpleDraweeView.setAspectRatio(0.8f);
                break;
            case SQUARE:
                simpleDraweeView.setAspectRatio(1f);
                break;
            case LANDSCAPE:
            default:
                simpleDraweeView.setAspectRatio(1.77f);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
