/*
 * Builds a sectioned list for a list view from contacts. Each contact gets a first character from
 * its first name, or '#' when there is none. Contacts are grouped by that character in lower case,
 * and each non-empty group becomes a header row followed by its item rows. These rows back the
 * adapter's count, item lookup and views. Headers render as plain text views, and items render as
 * recycled country rows whose taps go to a click listener.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.text.Contact;
import app.text.ListRow;
import lists.SectionedList;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.CountryBean;
import com.lornera.greenfly.view.activity.CountryCodeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CountryCodeAdapter extends BaseAdapter implements SectionIndexer
{
	public final CountryCodeActivity activity;
	public final Context context;

	/* Rows for displaying. */
	public SectionedList rows = null;

	public CountryCodeAdapter( CountryCodeActivity activity, Context context, List<Contact> objects )
	{

		this.activity = activity;
		this.context = context;

		/* Create Hashmap based on first character. */
		Map<Character, List<Contact>> map = new LinkedHashMap<>( );

		/* Create Character for # */
		map.put( '#', new ArrayList<>( ) );

		/* Create Characters for A through Z. */
		for ( int i = 'a'; i <= 'z' + 1; i++ )
		{
			map.put( (char) i, new ArrayList<>( ) );
		}

		/* Find the first character for each object. */
		for ( Contact obj : objects )
		{
			Character firstCharacter = null;

			String name = obj.getFirstName( );

			char[] temp = null;

			// A null name makes toCharArray throw and an empty name makes the index throw; both
			// are caught, leaving firstCharacter null, so the contact falls into '#'.
			try
			{
				temp = name.toCharArray( );
			}
			catch ( Exception e )
			{
				e.printStackTrace( );
			}

			try
			{
				firstCharacter = temp[ 0 ];
			}
			catch ( Exception e )
			{
				e.printStackTrace( );
			}

			/* If it does not have a character for it's name, set it as # */
			if ( firstCharacter == null )
			{
				obj.setFirstChar( '#' );
			}
			else
			{
				obj.setFirstChar( firstCharacter );
			}
		}

		/* Add the objects of each character to the hashmap. */
		for ( Contact obj : objects )
		{
			// Lookup uses the lower-case character, so 'B' and 'b' share the 'b' section; a
			// character with no prepared key, such as '7', gets a new list appended at the end of
			// the map.
			List<Contact> set = map.get( Character.toLowerCase( obj.getFirstChar( ) ) );

			if ( set == null )
			{
				set = new ArrayList<>( );
			}

			set.add( obj );
			map.put( Character.toLowerCase( obj.getFirstChar( ) ), set );
		}

		/* Add the rows for displaying. */
		List<ListRow> itemRows = new ArrayList<>( );

		for ( Map.Entry<Character, List<Contact>> entry : map.entrySet( ) )
		{
			// Empty groups are skipped, so no header is shown without items under it.
			if ( !entry.getValue( ).isEmpty( ) )
			{
				/* Row type 1 is a section header, 0 is an item. */
				ListRow head = new ListRow( 1, entry.getKey( ), null );
				itemRows.add( head );

				List<Contact> tmp = entry.getValue( );

				for ( Contact con : tmp )
				{
					ListRow item = new ListRow( 0, con.getFirstChar( ), con );
					itemRows.add( item );
				}
			}
		}

		rows = new SectionedList( 0 );
		rows.items = itemRows;
	}

	@Override
	public int getCount( )
	{
		return rows.items.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return rows.items.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public int getPositionForSection( int section )
	{
		// Returns the index of the first row whose character, in upper case, equals the section
		// value; for example, section 66 ('B') matches the header row for 'b'. It returns -1 when
		// no row matches.
		int index = -1;

		for ( int i = 0; i < rows.items.size( ); i++ )
		{
			char item = ( rows.items.get( i ) ).character;

			if ( Character.toUpperCase( item ) == section )
			{
				index = i;
				break;
			}
		}

		return index;
	}

	@Override
	public int getSectionForPosition( int i )
	{
		return 0;
	}

	@Override
	public Object[] getSections( )
	{
		return null;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		int type = rows.items.get( position ).index;

		/* Type 1 is a section header. */
		if ( type == 1 )
		{
			// Header views are built fresh on each call rather than reused, so any convertView
			// passed in is dropped here.
			TextView textView = new TextView( context );
			convertView = textView;
			convertView.setEnabled( false );
			// The tab indents the letter, and upper-casing turns 'b' into a tab followed by 'B'.
			textView.setText( ( "\t" + rows.items.get( position ).character ).toUpperCase( ) );
			textView.setTextColor( context.getResources( ).getColorStateList( R.color.text_color_selector ) );
			textView.setTextSize( 36.f );

			convertView.setBackgroundColor( context.getResources( ).getColor( R.color.settings_inactive_gradient ) );
			textView.setPadding( 10, 10, 10, 10 );
		}
		else
		{
			CountryBean.Country country = (CountryBean.Country) rows.items.get( position ).holder;

			CountryViewHolder holder;
			// A view with no holder tag, including a header text view handed back for reuse, is
			// inflated again instead of being cast.
			if ( ( convertView == null ) || ( convertView.getTag( ) == null ) )
			{
				convertView = View.inflate( context, R.layout.item_country_code, null );

				holder = new CountryViewHolder( );
				holder.nameText = null;
				holder.dialText = null;
				holder.nameText = convertView.findViewById( R.id.country_name );
				holder.dialText = convertView.findViewById( R.id.country_dial );
				convertView.setTag( holder );
			}
			else
			{
				holder = (CountryViewHolder) convertView.getTag( );
			}

			holder.nameText.setText( country.getName( ) );
			holder.nameText.setText( country.getName( ) );
			holder.dialText.setText( "+" + country.getDial( ) );
			// A new listener is attached on every bind, so a reused row taps through to the
			// country it now shows.
			convertView.setOnClickListener( new CountryClickListener( this, country ) );
		}

		return convertView;
	}
}
