/*
 * Left out of the build: the kinds of DeferredAction that no app call site passes (7 and up, and the
 * kind-13 constructor). They are library internals merged into this kind class: gms Rpc timeout
 * (K6), appcompat ToolbarActionBar menu refresh (i.E_2), drawable unschedule (i5), gms client
 * connection (j6/L5/h6), TextInputLayout end icon, SearchView.SearchAutoComplete keyboard, Toolbar,
 * ViewPager, ListView auto-scroll helper (v1), y1.c_2. The real libraries run their own.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.lornera.greenfly.view.activity.ChatActivity;
import com.lornera.greenfly.view.activity.CommentSubmitActivity;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.RecordSubmitActivity;

import java.io.IOException;
import java.util.WeakHashMap;

public final class DeferredAction implements Runnable {

    /**
     * This constructor always selects kind 13, which throws when run.
     */
    public DeferredAction(j6.j owner, G4.g_2 target) {
        this.kind = 13;
        this.target = target;
    }

    public void run() {
        switch (kind) {
            case 7:
                {
                    IOException exception = new IOException("TIMEOUT");
                    // Fails the pending call with a timeout error and logs only when that call
                    // returns true.
                    if (((K6.i_2) target).c(exception)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 8:
                {
                    i.E_2 actionBar = (i.E_2) target;
                    i.u_2 callback = actionBar.b;
                    Menu menu = actionBar.u();
                    n.k menuBuilder;
                    if (menu instanceof n.k) {
                        menuBuilder = (n.k) menu;
                    } else {
                        menuBuilder = null;
                    }
                    if (menuBuilder != null) {
                        // Menu updates are held while the menu is rebuilt and released in the
                        // finally block, even if a callback throws. If either callback returns
                        // false, the menu is left empty.
                        menuBuilder.w();
                    }
                    try {
                        menu.clear();
                        if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                            menu.clear();
                        }
                    } finally {
                        if (menuBuilder != null) {
                            menuBuilder.v();
                        }
                    }
                    return;
                }
            case 9:
                {
                    i5.a_2 drawable = (i5.a_2) target;
                    drawable.unscheduleSelf(drawable.F);
                    drawable.invalidateSelf();
                    return;
                }
            case 10:
                ((j6.l_2) target).h();
                return;

            case 11:
                {
                    i6.c_2 client = ((j6.l_2) ((L5.A_2) target).i).f;
                    client.d(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            case 12:
                ((j6.v_2) target).l.b(new h6.b_2(4));
                return;

            case 13:
                throw null;

            case 14:
                {
                    View endIcon = ((TextInputLayout) target).t.x;
                    endIcon.performClick();
                    endIcon.jumpDrawablesToCurrentState();
                    return;
                }
            case 15:
                {
                    o.s0_2 view = (o.s0_2) target;
                    view.C = null;
                    view.drawableStateChanged();
                    return;
                }
            case 16:
                {
                    SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;
                    if (autoComplete.w) {
                        ((InputMethodManager) autoComplete.getContext().getSystemService("input_method"))
                                .showSoftInput(autoComplete, 0);
                        // The keyboard is shown only once per request, because the flag is cleared
                        // right after.
                        autoComplete.w = false;
                    }
                    return;
                }
            case 17:
                ((Toolbar) target).v();
                return;

            case 18:
                {
                    ViewPager pager = (ViewPager) target;
                    pager.setScrollState(0);
                    pager.q();
                    return;
                }
            case 19:
                {
                    v1.d_2 scrollHelper = (v1.d_2) target;
                    // Auto-scroll step: it starts the scroller on the first run, stops once the
                    // scroller's time limit has passed or scrolling is no longer possible, and
                    // otherwise reposts itself every animation frame.
                    if (scrollHelper.F) {
                        boolean needsStart = scrollHelper.D;
                        v1.a_2 scroller = scrollHelper.e;
                        if (needsStart) {
                            scrollHelper.D = false;
                            long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                            scroller.g = -1L;
                            scroller.f = startTime;
                            scroller.h = 0.5F;
                        }
                        if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !scrollHelper.e()) {
                            scrollHelper.F = false;
                        } else {
                            boolean needsCancel = scrollHelper.E;
                            View view = scrollHelper.t;
                            if (needsCancel) {
                                scrollHelper.E = false;
                                long uptimeMillis;
                                long eventTime = uptimeMillis = SystemClock.uptimeMillis();
                                // A single cancel event (action 3) ends any touch already in
                                // progress before auto-scroll takes over.
                                MotionEvent cancel = MotionEvent.obtain(uptimeMillis, eventTime, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                            if (scroller.f == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.a(currentTime);
                            long elapsed = currentTime - scroller.f;
                            scroller.f = currentTime;
                            // The change per frame is scaled by 4v−4v², which peaks at 1 when v is
                            // 0.5. For example, with 16 ms elapsed, v at 0.5 and a speed factor of
                            // 2, the list scrolls 32 pixels.
                            int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
                            scrollHelper.H.scrollListBy(delta);
                            WeakHashMap viewTags = s1.N_2.a;
                            view.postOnAnimation(this);
                        }
                    }
                    return;
                }
            default:
                ((y1.c_2) target).p(0);
                return;
        }
    }

}
