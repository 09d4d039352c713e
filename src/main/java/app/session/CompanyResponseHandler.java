/*
 * Passes a parsed company response on: on success the company from the response data goes to the
 * GenericCallback, and failures go to the base ElementCallback.
 */
package app.session;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.CompanyResponse;
import com.lornera.greenfly.model.GenericCallback;

import app.callback.ElementCallback;

public final class CompanyResponseHandler extends ElementCallback {

    public final GenericCallback callback;

    public CompanyResponseHandler(GenericCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void fail(ElementParserBean elementParser) {
        // The cast throws ClassCastException unless the parser object is a CompanyResponse.
        super.fail((CompanyResponse) elementParser);
    }

    @Override
    public final void pass(ElementParserBean elementParser) {
        CompanyResponse response = (CompanyResponse) elementParser;

        GenericCallback cb = this.callback;
        // Without a callback the response is dropped.
        if (cb != null) {
            cb.execute(response.getData().getCompany());
        }
    }
}
