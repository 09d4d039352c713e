/*
 * Handles a click in a media picker warning dialog. Kind 0 clears the oversized-media flag and any
 * other kind clears the unsupported-media flag; the activity then finishes with its selection and
 * the dialog is dismissed.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.lornera.greenfly.view.activity.MediaPickerActivity;

public final class MediaPickerWarningClickListener implements DialogInterface.OnClickListener
{
	public final int which;
	public final MediaPickerActivity activity;

	public MediaPickerWarningClickListener( MediaPickerActivity activity, int which )
	{


		this.which = which;
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int whichButton )
	{
		// The branch follows the constructor's value; the clicked button passed in is not read.
		switch ( which )
		{
			case 0:
				activity.hasOversizedMedia = false;
				activity.finishWithSelection( );
				dialog.dismiss( );
				break;
			default:
				activity.hasUnsupportedMedia = false;
				activity.finishWithSelection( );
				dialog.dismiss( );
				break;
		}

	}
}
