/*
 * Package-private abstract class that declares no fields or methods.
 */
package app.ui.handlers;

abstract class PlatformSwitchMap {}
