package app.callback;

import core.common.tools.logging.Logger;
import android.content.Context;
import android.widget.Toast;

import analytics.AppController;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;

import java.util.HashMap;

/**
 * Base class for element queries. Pass method is error free, fail method handles common errors.
 */
public abstract class ElementCallback {
    /**
     * Log tag used by every callback.
     */
    private static final String TAG = "g";
    /**
     * May be null. Without a context, fail only logs and shows no toast.
     */
    private Context context;

    /**
     * Sets current context
     *
     * @param context {@link Context} current context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Handles any server/network errors
     *
     * @param parser the result, null on a server error
     */
    public void fail(ElementParserBean parser) {
        Logger.log(TAG, "fail()");
        if (parser != null) {
            // Default text, used when the server supplies no message of its own.
            String errorMessage = context != null ? context.getString(R.string.error_send_response) : null;
            if (parser.getErrorMessage() != null) {
                errorMessage = parser.getErrorMessage();
            } else if (parser.getErrors() != null && parser.getErrors().size() > 0) {
                // Track some debugging info about the graphql that is failing on the client side
                HashMap<String, String> eventParams = new HashMap<>();
                // Only the first error's message is recorded.
                eventParams.put("errorString", parser.getErrors().get(0).getMessage());
                // Records the result's class name, so failing queries can be told apart.
                eventParams.put("errorClass", parser.getClass().getSimpleName());
                AppController.getInstance().trackEvent(
                        "Expert: GraphQL Error",
                        eventParams
                );
                // Returns early, so these errors are tracked but neither logged nor toasted here.
                return;
            }

            Logger.log(TAG, "Error message: " + errorMessage);
            if (context != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Logger.log(TAG, "Server error...");
        }
    }

    /**
     * Success method, implemented by subclasses
     *
     * @param parser the result
     */
    public abstract void pass(ElementParserBean parser);

    /**
     * Hook for subclasses, does nothing by default.
     */
    public void finished() {

    }
}
