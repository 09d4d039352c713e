/*
 * Maps each ChatRowType ordinal to a fixed case number (COMPANY 1, SELF 2, SYSTEM 3) for switches
 * on row type. A constant missing at runtime raises NoSuchFieldError, which is ignored and leaves
 * its slot at 0.
 */
package app.expert;

public abstract class SenderTypeSwitchMap {

    public static final int[] $SwitchMap$app$expert$ChatRowType = new int[ChatRowType.values().length];

    static {
        try {
            $SwitchMap$app$expert$ChatRowType[ChatRowType.COMPANY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$expert$ChatRowType[ChatRowType.SELF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$expert$ChatRowType[ChatRowType.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
