/*
 * Maps each ContentType ordinal to a case number for switch statements: VIDEOS gives 1, IMAGES
 * gives 2, and every other constant stays 0.
 */
package app.tabs;

import app.content.ContentType;

public abstract class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$app$content$ContentType;

    static {
        int[] iArr = new int[ContentType.values().length];
        // Each entry is guarded on its own, so a missing constant drops only its own mapping.
        try {
            iArr[ContentType.VIDEOS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ContentType.IMAGES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$content$ContentType = iArr;
    }
}
