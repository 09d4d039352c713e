/*
 * Logs an analytics event when a gallery details switch changes. Kind 0 is the view-only option,
 * kind 1 is allow-upload, and any other kind is the public gallery switch. Each event carries the
 * new state as "ON" or "OFF" and a fixed "state" of "create".
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import analytics.AppController;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GalleryToggleListener implements CompoundButton.OnCheckedChangeListener
{
	public final int kind;

	/**
	 * The kind fixes the event name for the life of the listener, so each switch needs its own
	 * instance.
	 */
	public GalleryToggleListener( int kind )
	{


		this.kind = kind;
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		// Provide the event properties, as map of string to anything
		switch ( kind )
		{
			case 0:
			{
				// A LinkedHashMap keeps the properties in insertion order, "enabled" then "state".
				Map<String, Object> properties = new LinkedHashMap<>( );
				properties.put( "enabled", isChecked ? "ON" : "OFF" );
				properties.put( "state", "create" );

				// Only the event is sent; no gallery setting is changed here.
				AppController.getInstance( )
							 .trackEventWithProperties( "Expert: Gallery Details - Tap to Toggle View Only Option",
									 properties );
			}
			break;
			case 1:
			{
				// Provide the event properties, as map of string to anything
				Map<String, Object> properties = new LinkedHashMap<>( );
				properties.put( "enabled", isChecked ? "ON" : "OFF" );
				properties.put( "state", "create" );

				AppController.getInstance( )
							 .trackEventWithProperties( "Expert: Gallery Details - Tap to Toggle Allow Upload Option",
									 properties );
			}
			break;
			default:
			{
				// Provide the event properties, as map of string to anything
				Map<String, Object> properties = new LinkedHashMap<>( );
				properties.put( "enabled", isChecked ? "ON" : "OFF" );
				properties.put( "state", "create" );

				AppController.getInstance( )
							 .trackEventWithProperties( "Expert: Gallery Details - Tap to Toggle Public Gallery",
									 properties );
			}
			break;
		}
	}
}
