/*
 * Handles a further page of organizations. Items from the response are appended to the tab's list
 * and the recycler view is told to redraw, while a missing response, data or collection only logs
 * a message. When finished is called, the load-more adapter leaves its loading state and redraws.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.OrganizationCollectionResponse;
import com.lornera.greenfly.model.graphql.Organization;
import com.lornera.greenfly.service.endpoints.OrganizationService;
import com.lornera.greenfly.view.activity.SelectOrganizationActivity;

import app.expert.LoadMoreAdapter;
import core.common.tools.logging.Logger;

public final class OrganizationLoadCallback extends OrganizationService
{
	public final SelectOrganizationActivity activity;
	public final OrganizationTab tab;
	public final LoadMoreAdapter adapter;

	public OrganizationLoadCallback( SelectOrganizationActivity activity, OrganizationTab tab, LoadMoreAdapter adapter )
	{
		this.activity = activity;
		this.tab = tab;
		this.adapter = adapter;
	}

	@Override
	public void pass( ElementParserBean bean )
	{
		OrganizationCollectionResponse res = (OrganizationCollectionResponse) bean;

		/* Check to ensure that we have more items. */
		if ( res == null || res.getData( ) == null ||
			 res.getData( ).getOrganizationCollection( ) == null )
		{
			Logger.log( activity.getLogTag(), "No more organization items" );
		}
		else
		{
			/* Add the new items to the list. */
			if ( res.getData( ).getOrganizationCollection( ) != null )
			{
				if ( res.getData( ).getOrganizationCollection( ).getItems( ) != null )
				{
					// Items are appended rather than replacing the list, so earlier pages stay;
					// for example, 20 shown plus a page of 10 gives 30.
					for ( Organization item : res.getData( ).getOrganizationCollection( ).getItems( ) )
					{
						tab.getList( ).add( item );
					}
				}
			}

			RecyclerView view = activity.getBinding( ).getRecyclerView();

			// The recycler may not have an adapter yet; in that case the list is filled but
			// nothing is redrawn.
			if ( view.getAdapter( ) != null )
			{
				view.getAdapter( ).notifyDataSetChanged( );
			}
		}
	}

	@Override
	public void finished( )
	{
		/* Always call super.finished. */
		super.finished( );
		{
			adapter.setLoading( false );
			adapter.notifyDataSetChanged( );
		}
	}
}
