package app.callback;

import com.lornera.elementlib.domain.ElementParserBean;

import kotlin.coroutines.Continuation;

/**
 * Resumes TagCollectionLoader.fetchTagCollection's continuation with the parsed response, or with
 * null when the request failed.
 */
public final class TagCollectionResponseHandler extends ElementCallback {
    private final Continuation<Object> continuation;

    public TagCollectionResponseHandler(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void pass(ElementParserBean parser) {
        continuation.resumeWith(parser);
    }

    @Override
    public void fail(ElementParserBean parser) {
        super.fail(parser);
        continuation.resumeWith(null);
    }
}
