/*
 * Stands in for firebase-installations' registrar (not served by the registry): registers the
 * FirebaseInstallationsApi component that Firebase Messaging requires.
 */
package com.google.firebase.installations;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public class FirebaseInstallationsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstallationsApi.class)
                .factory(c -> new FirebaseInstallations()).build());
    }
}
