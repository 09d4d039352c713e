/*
 * Handles a page of gallery media. It adds the page's item count to the activity's recent count
 * and hands the items to the adapter. When the request finishes, it stops the media refresh
 * spinner and clears the adapter's loading state before redrawing.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryResponse;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.expert.GalleryMediaAdapter;
import app.callback.ElementCallback;

public final class GalleryNextPageCallback extends ElementCallback
{
	public final GalleryPageLoader loader;
	public final GalleryMediaAdapter adapter;

	public GalleryNextPageCallback( GalleryPageLoader loader, GalleryMediaAdapter adapter )
	{

		this.loader = loader;
		this.adapter = adapter;
	}

	@Override
	public final void pass( ElementParserBean bean )
	{
		GalleryResponse res = (GalleryResponse) bean;

		Gallery gallery = res.getData( ).getGallery( );

		if ( gallery != null )
		{
			if ( gallery.getMediaCollection( ) != null )
			{
				// The loader's host must be a GalleryActivity for the casts here and in finished;
				// a page of 20 items raises recentCount by 20.
				final int count = gallery.getMediaCollection( ).getItems( ).size(  );
				( (GalleryActivity) loader.host ).recentCount += count;

				if ( adapter != null )
				{
					// The page goes below the media already shown; the count is
					// added even when there is no adapter.
					adapter.addMediaAt( 0, gallery.getMediaCollection( ).getItems( ) );
				}
			}
		}
	}

	@Override
	public final void finished( )
	{
		super.finished( );

		( (GalleryActivity) loader.host ).binding.mediaRefresh.setRefreshing( false );

		// With no adapter, finishing only stops the spinner.
		if ( adapter != null )
		{
			adapter.setLoading( false );
			adapter.notifyDataSetChanged( );
		}
	}
}
