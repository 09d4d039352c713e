/*
 * Stands in for firebase-installations' FirebaseInstallations (not served by the registry): this app
 * install's id and token, kept in memory, for Firebase Messaging, which requires the installations
 * component.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.UUID;

public class FirebaseInstallations implements FirebaseInstallationsApi {
    private String id = UUID.randomUUID().toString();

    @Override
    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        return Tasks.forResult(InstallationTokenResult.builder().setToken("fis-" + id).setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(now + 3600).build());
    }

    @Override
    public Task<Void> delete() {
        id = UUID.randomUUID().toString();
        return Tasks.forResult(null);
    }

    @Override
    public FidListenerHandle registerFidListener(FidListener listener) {
        return () -> { };
    }
}
