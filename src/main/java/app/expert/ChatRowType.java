/*
 * Three kinds of chat row; SenderTypeSwitchMap gives each a fixed case number.
 */
package app.expert;

public enum ChatRowType {
    COMPANY,
    SELF,
    SYSTEM
}
