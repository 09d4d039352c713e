/*
 * Builds Feature bindings 1 and 2 in DEFAULT mode during static initialization, after INSTANCE is
 * set, and provides a callback that always throws.
 */
package app.data.parse;

import app.callback.ConsumerCallback;
import app.common.ArgumentsBuilder;

public final class FeatureRegistrar2B implements ConsumerCallback {
    public static final FeatureRegistrar2B INSTANCE = new FeatureRegistrar2B();

    static {
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(2, BindingMode.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // Throwing null raises NullPointerException for a null value, and any other value gets
        // ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
