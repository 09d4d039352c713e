/*
 * Handles the common-tags response for gallery media. When tags are present, it seeds the intent
 * with them as the initially selected tags, then launches the gallery detail screen and logs an
 * add-tags event.
 */
package app.ui.handlers;

import android.content.Intent;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GetCommonTagsForMediaResponse;
import com.lornera.greenfly.service.endpoints.GetCommonTagsForMediaService;
import com.lornera.greenfly.view.activity.GalleryActivity;

import analytics.AppController;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAddTagsCallback extends GetCommonTagsForMediaService
{
	public final GalleryActivity activity;
	public final Intent intent;

	public GalleryAddTagsCallback( GalleryActivity activity, Intent intent )
	{
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void pass( ElementParserBean bean )
	{
		GetCommonTagsForMediaResponse response = (GetCommonTagsForMediaResponse) bean;

		// With a null tag list the method stops here, so the screen does not open and the event is
		// not logged.
		if ( response.getData( ).getGetCommonTagsForMedia( ) != null )
		{
			final List<?> tags = response.getData( ).getGetCommonTagsForMedia( );

			if ( tags.size( ) > 0 )
			{
				// The tags are copied into an ArrayList, which is Serializable, for the extra; an
				// empty list adds no extra, but the screen still opens.
				intent.putExtra( "INITIALLY_SELECTED_TAGS", new ArrayList<>( tags ) );
			}

			activity.galleryDetailLauncher.launch( intent );

			AppController.getInstance( ).trackEvent( "Expert: Gallery - Add Tags" );
		}
	}
}
