/*
 * Gives grid span sizes for the gallery's two recyclers. Kind 0 reads the media recycler and any
 * other kind reads the months recycler. A row whose item is a header takes the configured span;
 * every other row, and any row when no adapter is set, takes one cell.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.MediaSummaryByDate;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.expert.DateHeaderAdapter;
import app.expert.GalleryMediaAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

public final class GallerySpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{


	public final int kind;
	public final GalleryActivity activity;
	public final int spanSize;

	public GallerySpanSizeLookup( GalleryActivity activity, int spanSize, int kind )
	{
		super( );

		this.kind = kind;
		this.activity = activity;
		this.spanSize = spanSize;
	}

	@Override
	public int getSpanSize( int position )
	{
		switch ( kind )
		{
			case 0:
			{
				/* Header rows take the given span, all others a single cell. */
				if ( activity.binding.mediaRecycler.getAdapter( ) != null )
				{
					GalleryMediaAdapter adapter = (GalleryMediaAdapter) activity.binding.mediaRecycler.getAdapter( );

					// A grouped adapter is indexed through its grouped media, so the position must
					// be valid in whichever list is active; with spanSize 3, a header takes 3
					// cells and each item takes 1.
					GalleryMedia media = adapter.isGrouped ? adapter.groupedMedia.get( position ) : adapter.mediaList.get( position );

					if ( media != null && media.isHeader( ) )
					{
						return spanSize;
					}
				}

				return 1;
			}
			default:
			{
				/* Header rows take the given span, all others a single cell. */
				if ( activity.binding.monthsRecycler.getAdapter( ) != null )
				{
					DateHeaderAdapter adapter = (DateHeaderAdapter) activity.binding.monthsRecycler.getAdapter( );

					MediaSummaryByDate media = adapter.items.get( position );

					if ( media != null && media.isHeader( ) )
					{
						return spanSize;
					}
				}

				return 1;
			}
		}
	}
}
