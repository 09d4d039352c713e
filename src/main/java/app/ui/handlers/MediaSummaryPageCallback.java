/*
 * Handles a page of per-date media summaries. A non-null item list goes to the gallery activity to
 * build date headers. When the request finishes, the months refresh spinner stops and the adapter
 * leaves its loading state and redraws.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateResponse;
import com.lornera.greenfly.model.graphql.MediaSummaryByDate;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.expert.DateHeaderAdapter;
import app.callback.ElementCallback;

import java.util.List;

public final class MediaSummaryPageCallback extends ElementCallback
{
	public final GalleryPageLoader loader;
	public final DateHeaderAdapter adapter;

	public MediaSummaryPageCallback( GalleryPageLoader loader, DateHeaderAdapter adapter )
	{


		this.loader = loader;
		this.adapter = adapter;
	}

	@Override
	public final void pass( ElementParserBean bean )
	{
		MediaSummaryByDateResponse res = (MediaSummaryByDateResponse) bean;

		final List<MediaSummaryByDate> items = res.getData( ).getMediaSummaryByDateCollection( ).getItems( );

		if ( items != null )
		{
			// The loader's host must be a GalleryActivity, since it is cast to one here and in
			// finished.
			GalleryActivity.populateDateHeaders( (GalleryActivity) loader.host, items );
		}
	}

	@Override
	public final void finished( )
	{
		super.finished( );

		( (GalleryActivity) loader.host ).binding.monthsRefresh.setRefreshing( false );

		if ( adapter != null )
		{
			adapter.setLoading( false );
			adapter.notifyDataSetChanged( );
		}
	}
}
