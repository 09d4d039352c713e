/*
 * Handles a tap on an asset in the viewer. Kind 0 logs a view-details event with properties built
 * from the asset and asks the activity to open the asset's details. Any other kind logs a notes
 * event and launches the detail screen through the activity's launcher, passing the asset id.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.view.activity.AssetDetailActivity;
import com.lornera.greenfly.view.activity.AssetViewerActivity;

import analytics.AppController;

import java.util.Map;

public final class AssetClickListener implements android.view.View.OnClickListener
{
	public final int kind;
	public final AssetViewerActivity activity;
	public final Asset asset;

	public AssetClickListener( AssetViewerActivity activity, Asset asset, int kind )
	{


		this.kind = kind;
		this.activity = activity;
		this.asset = asset;
	}

	@Override
	public void onClick( View v )
	{
		// Kind is final and set in the constructor, so one listener instance takes the same branch
		// on every tap.
		switch ( kind )
		{
			case 0:
			{
				/* Track Event. */
				{
					Map<String, Object> props = AssetViewerActivity.buildTrackingProps( asset );
					AppController.getInstance( ).trackEventWithProperties( "Expert: Asset - Tap to View Details", props );
				}

				activity.openDetails( asset );
			}
			break;
			default:
			{
				// Track Event
				AppController.getInstance( ).trackEvent( "Expert: Asset - Tap Notes" );

				/* Open up the asset note activity. */
				final Intent intent = new Intent( activity, AssetDetailActivity.class );
				// The asset is passed to the detail screen by its id under this extra key.
				intent.putExtra( "ASSET_ID", asset.getId( ) );
				activity.detailLauncher.launch( intent );
			}
		}
	}
}
