/*
 * Captures theme, layout and settings from an AiAssistSheetHolder, casting each one, so a field of
 * another type throws ClassCastException during construction.
 */
package app.data.parse;

import app.assist.AiAssistSheetHolder;

public final class ThemeConfig {
    public final Theme theme;
    public final Layout layout;
    public final Settings settings;

    public ThemeConfig(AiAssistSheetHolder holder) {
        this.theme = (Theme) holder.theme;
        this.layout = (Layout) holder.layout;
        this.settings = (Settings) holder.settings;
    }
}
