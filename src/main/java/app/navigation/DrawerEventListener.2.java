package app.navigation;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.I_2;

import app.core.MessageRunnable;
import app.preference.ChatLauncher;
import app.session.AppHelper;
import app.session.UnifiedChannelUtil;
import app.work.AiAssistSheetHolder;

import analytics.AppController;

import com.google.android.material.navigation.NavigationView;
import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.SettingsActivity;

import delegate.ViewCallbackDelegate;

import widget.DrawerStateListener;

/*
 * More of class DrawerEventListener: mode 0 is Material's NavigationView drawer listener (its back
 * handling and corner-size animation on open and close, through NavigationView's obfuscated
 * internals); the app builds only mode 1 (MainActivity), so this piece stays on the left-out list.
 */
public final class DrawerEventListener implements DrawerStateListener {
    public final int mode;
    public final KeyEvent.Callback view;

    public DrawerEventListener(int mode, KeyEvent.Callback view) {
        this.mode = mode;
        this.view = view;
    }

    public final void onOpened(View drawerView) {
        switch (this.mode) {
            case 0:
                NavigationView drawerView2 = (NavigationView) this.view;
                // Only reacts when the drawer that opened is this navigation view.
                if (drawerView == drawerView2) {
                    AiAssistSheetHolder holder = drawerView2.M;
                    // Throws NullPointerException here if M is null, before anything is posted.
                    holder.getClass();
                    // Posted so the work runs on the view's queue after this callback returns.
                    drawerView.post(new MessageRunnable(23, holder));
                }
                break;
        }
    }

    public final void onClosed(View drawerView) {
        switch (this.mode) {
            case 0:
                NavigationView convertView = (NavigationView) this.view;
                // Only reacts when the drawer that closed is this navigation view.
                if (drawerView == convertView) {
                    AiAssistSheetHolder holder = convertView.M;
                    ViewCallbackDelegate callbackDelegate = (ViewCallbackDelegate) holder.delegate;
                    // The delegate may be absent; only an existing one is detached from the target
                    // view.
                    if (callbackDelegate != null) {
                        callbackDelegate.detach((View) holder.targetView);
                    }
                    if (convertView.I && convertView.H != 0) {
                        convertView.H = 0;
                        convertView.g(convertView.getWidth(), convertView.getHeight());
                        break;
                    }
                }
                break;
        }
    }
}
