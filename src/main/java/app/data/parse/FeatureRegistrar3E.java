/*
 * Builds Feature entries for bindings 1, 2 and 3 in DEFAULT mode once per class initialization,
 * after INSTANCE exists, and offers a callback that refuses every value.
 */
package app.data.parse;

import app.callback.ConsumerCallback;
import app.common.ArgumentsBuilder;

public final class FeatureRegistrar3E implements ConsumerCallback {
    public static final FeatureRegistrar3E INSTANCE = new FeatureRegistrar3E();

    static {
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(2, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(3, BindingMode.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // accept throws in both branches: NullPointerException for null, ClassCastException
        // otherwise.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
