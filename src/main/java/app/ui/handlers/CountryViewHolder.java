/*
 * Caches a country row's name and dial text views on the row's tag.
 */
package app.ui.handlers;

import android.widget.TextView;

public final class CountryViewHolder
{
	public TextView nameText;
	public TextView dialText;
}
