/*
 * Left out of the build: the kinds of ClickDispatcher that no app call site passes (all but 7). They are
 * library internals merged into this kind class: the K4L trimmer cancel and trim buttons (0, 1), dialog
 * dismiss (2), Material BottomSheetDialog outside touch (3), Preference click (4), NavigationMenu item (5),
 * MaterialCalendar selector (6), AlertController buttons (8), Room view holder (9), away-message clear and
 * info (10, 11), player close (12), Toolbar expanded-menu collapse (13), TikTok authorize cancel (default).
 * The real libraries run their own.
 */
package app.trimmer.listeners;

import alert.EventShortcutCreateService;

import analytics.AppController;

import app.data.parse.ViewStyler;

import app.inbox.MyMessagesFragment;

import app.session.DialogDismissListener;

import app.widget.ExpandedMenuPresenter;

import bottomsheet.BottomSheetDialog;

import helpers.VideoBasePlayerTouchHelper;

import menu.MenuItemImpl;

import navigation.MessageClickListener;

import roommodel.Room;

import roomui.RoomViewHolder;

import videotrim.TrimListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaMetadataRetriever;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity;
import com.google.android.gms.internal.measurement.PushState;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.control.GEditText;
import com.lornera.greenfly.view.activity.VideoTrimmerActivity;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * Dispatches click events to one of several targets, chosen by mode.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The mode picks both the cast of target and the branch in onClick, so they must be paired:
     * mode 0 needs a K4LVideoTrimmer, mode 1 a PushState whose owner is one, and so on. Any mode
     * above 13 falls to the default branch.
     */
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Playback is stopped before the activity finishes. If no trim listener is set,
                // the click only stops playback.
                K4LVideoTrimmer trimmer = ((K4LVideoTrimmer) target);
                trimmer.mVideoView.stopPlayback();
                if (trimmer.mOnTrimVideoListener != null) {
                    TrimListener listener = (TrimListener) trimmer.mOnTrimVideoListener;
                    AppController.getInstance().trackEvent("Expert: Trimmer - Cancel");
                    ((VideoTrimmerActivity) listener.activity).finish();
                }
                break;
            }
            case 1: {
                PushState state = ((PushState) target);
                K4LVideoTrimmer trimmer = (K4LVideoTrimmer) state.owner;
                // When the selection still covers the whole clip, nothing needs cutting, so (0, 0)
                // is passed instead of real positions.
                if (trimmer.mStartPosition <= 0 && (trimmer.mEndPosition >= trimmer.mDuration)) {
                    if (trimmer.mOnTrimVideoListener != null) {
                        ((TrimListener) trimmer.mOnTrimVideoListener).trimVideo(0, 0);
                    }
                } else {
                    trimmer.mPlayView.setVisibility(View.VISIBLE);
                    trimmer.mVideoView.pause();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(trimmer.getContext(), trimmer.mSrc);
                    // the value is unused; parsing fails when the duration metadata is missing
                    Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // The message text makes 2000 the two-second minimum. Shorter clips get a
                    // dialog, and no trim is requested.
                    if (trimmer.mTimeVideo < 2000) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(trimmer.getContext(), R.style.TrimmerAlertDialog).create();
                        alertDialog.setTitle("Clip Too Short");
                        alertDialog.setMessage("This clip is too short. The minimum length is 2 seconds. Please try again.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissClickListener(0));
                        alertDialog.show();
                    } else {
                        if (trimmer.mOnTrimVideoListener != null) {
                            // The clip is capped at mMaxDuration from its start, and the trimmer's
                            // own end is overwritten. Example: start 1000, end 20000, max 15000
                            // gives end 16000.
                            if ((trimmer.mEndPosition - trimmer.mStartPosition) > trimmer.mMaxDuration) {
                                trimmer.mEndPosition = trimmer.mStartPosition + trimmer.mMaxDuration;
                            }
                            ((TrimListener) trimmer.mOnTrimVideoListener).trimVideo(trimmer.mStartPosition, trimmer.mEndPosition);
                        }
                    }
                }
                break;
            }
            case 2: {
                ((Dialog) target).dismiss();
                break;
            }
            case 3: {
                BottomSheetDialog bD = (BottomSheetDialog) target;

                // The attribute is read from the theme on the first outside click only, and the
                // cached result is reused after that. It defaults to true when the theme does not
                // set it.
                if (bD.cancelable && bD.isShowing()) {
                    // Read the windowCloseOnTouchOutside attribute only once.
                    if (!bD.canceledOnTouchOutsideSet) {
                        final TypedArray a = bD.getContext()
                                .obtainStyledAttributes(
                                        new int[]{android.R.attr.windowCloseOnTouchOutside});
                        bD.canceledOnTouchOutside = a.getBoolean(0, true);
                        a.recycle();
                        bD.canceledOnTouchOutsideSet = true;
                    }
                    if (bD.canceledOnTouchOutside) {
                        bD.cancel();
                    }
                }
                break;
            }
            case 4: {
                ((Preference) target).performClick(view);
                break;
            }
            case 5:{
                final NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                final MessageClickListener clickListener = (MessageClickListener)target;
                if (clickListener.adapter != null) {
                    // The flag stays raised only while the item action runs and is lowered again
                    // afterwards.
                    clickListener.adapter.updateSuspended = true;
                }
                final MenuItemImpl itemData = itemView.getItemData();
                boolean invoked = clickListener.menu.performItemAction(itemData, clickListener, 0);
                // invoked is kept true only for a checkable item, so the menu view is refreshed
                // only when the checked item changed.
                if (itemData != null && itemData.isCheckable() && invoked) {
                    clickListener.adapter.setCheckedItem(itemData);
                } else {
                    invoked = false;
                }
                if (clickListener.adapter != null) {
                    clickListener.adapter.updateSuspended = false;
                }
                if (invoked) {
                    clickListener.updateMenuView();
                }
                break;
            }
            case 6:{
                final MaterialCalendar calendar = (MaterialCalendar)target;
                final MaterialCalendar.CalendarSelector selector = calendar.calendarSelector;
                final MaterialCalendar.CalendarSelector next = MaterialCalendar.CalendarSelector.YEAR;
                // The selector flips between YEAR and DAY; any other selector is left as it is.
                if (selector == next) {
                    calendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
                }
                else if (selector == MaterialCalendar.CalendarSelector.DAY) {
                    calendar.setSelector(next);
                }
                break;
            }
            case 8:{
                EventShortcutCreateService target2 = (EventShortcutCreateService) target;
                Message m = null;
                if (view == target2.buttonPositive && target2.buttonPositiveMessage != null) {
                    // Message.obtain copies the stored button message, so the original can be sent
                    // again on a later click.
                    m = Message.obtain(target2.buttonPositiveMessage);
                }
                else if (view == target2.buttonNegative && target2.buttonNegativeMessage != null) {
                    m = Message.obtain(target2.buttonNegativeMessage);
                }
                else if (view == target2.buttonNeutral && target2.buttonNeutralMessage != null) {
                    m = Message.obtain(target2.buttonNeutralMessage);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                // Message 1 carrying the dialog is sent after every click, whether or not a button
                // message was found.
                target2.handler.obtainMessage(1, target2.dialog).sendToTarget();
                break;
            }
            case 9:{
                final RoomViewHolder viewHolder = (RoomViewHolder) target;
                Room room = viewHolder.room;
                // Clicks on a holder with no room bound are ignored.
                if (room != null) {
                    viewHolder.room.listener.onRoomClicked(viewHolder);
                }
                break;
            }

            case 10: {
                AppController controller = (AppController) target;
                ((GEditText) controller.messageInput).setText("");
                AppController.getInstance().trackEvent("Expert: Messages - Away Message - Clear");
                break;
            }
            case 11: {
                MyMessagesFragment fragment = (MyMessagesFragment) target;
                AppController.getInstance().trackEvent("Expert: Messages - Away Message - Info");
                final Dialog dialog = new Dialog(fragment.requireContext(), R.style.InfoDialog);
                // With setCancelable(false), back press and outside touches do not close this
                // dialog, so it stays until the button handles it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_away_message_info);

                TextView gotItBtn = (TextView) dialog.findViewById(R.id.gotItBtn);
                gotItBtn.setOnClickListener(new DialogDismissListener(dialog, 5));
                gotItBtn.getBackground().setColorFilter(new PorterDuffColorFilter(-13861915, PorterDuff.Mode.SRC_OVER));
                ViewStyler.applyColors(gotItBtn, -869499931, -13861915, PorterDuff.Mode.SRC_OVER);

                dialog.show();
                break;
            }
            case 12: {
                VideoBasePlayerTouchHelper helper = (VideoBasePlayerTouchHelper) target;
                helper.close();
                break;
            }
            case 13:
                Toolbar toolbar = (Toolbar) target;
                ExpandedMenuPresenter presenter;
                // If there is no expanded-menu presenter, there is nothing to collapse.
                if ((presenter = toolbar.mExpandedMenuPresenter) == null) {
                    break;
                }
                final MenuItemImpl item = presenter.currentExpandedItem;
                if (item != null) {
                    item.collapseActionView();
                }
                break;
            // Every other mode cancels the authorize activity with -2.
            default:{
                ((TikTokWebAuthorizeActivity) target).onCancel(-2);
                break;
            }
        }
    }
}
