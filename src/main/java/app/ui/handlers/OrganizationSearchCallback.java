package app.ui.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.OrganizationCollectionResponse;
import com.lornera.greenfly.model.graphql.Organization;
import com.lornera.greenfly.service.endpoints.OrganizationService;
import com.lornera.greenfly.view.activity.SelectOrganizationActivity;

import core.common.tools.logging.Logger;

/**
 * Replaces the tab's list with search results, ignoring responses from any search that is no
 * longer the latest.
 */
public final class OrganizationSearchCallback extends OrganizationService
{
	public final int requestCounter;
	public final OrganizationTab tab;
	public final SelectOrganizationActivity activity;

	public OrganizationSearchCallback(
		int requestCounter,
		OrganizationTab tab,
		SelectOrganizationActivity activity )
	{

		this.requestCounter = requestCounter;
		this.tab = tab;
		this.activity = activity;
	}

	@Override
	public void pass( ElementParserBean bean )
	{
		OrganizationCollectionResponse res = (OrganizationCollectionResponse) bean;

		/* If the current search counter is not equal to this one... another search has been submitted. */
		if ( requestCounter != tab.getSearchCounter( ) )
		{
			Logger.log( activity.getLogTag(), "Ignoring these results, another search has been submitted" );
			return;
		}

		/* Check to ensure that we have more items. */
		if ( res == null || res.getData( ) == null ||
			 res.getData( ).getOrganizationCollection( ) == null )
		{
			Logger.log( activity.getLogTag(), "No more media items" );
			activity.getBinding( ).getContentLayout( ).setVisibility( android.view.View.VISIBLE );
		}
		else
		{
			// Clearing happens only when a collection exists, so the new results replace the old
			// ones instead of being added after them.
			tab.getList( ).clear( );

			/* Fill the list with the results. */
			if ( res.getData( ).getOrganizationCollection( ) != null )
			{
				if ( res.getData( ).getOrganizationCollection( ).getItems( ) != null )
				{
					for ( Organization item : res.getData( ).getOrganizationCollection( ).getItems( ) )
					{
						tab.getList( ).add( item );
					}
				}
			}

			RecyclerView view = activity.getBinding( ).getRecyclerView();
			// The tab hid the list while its shimmer showed; the results show it again.
			activity.getBinding( ).getContentLayout( ).setVisibility( android.view.View.VISIBLE );

			// With no adapter yet, the list changes but nothing is redrawn until an adapter is
			// attached.
			if ( view.getAdapter( ) != null )
			{
				view.getAdapter( ).notifyDataSetChanged( );
			}
		}
	}
}
