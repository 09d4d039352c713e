/*
 * LoginService subclass whose pass does nothing, so a successful response is ignored.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.service.endpoints.LoginService;

public final class EmptyLoginService extends LoginService {
   @Override
   public final void pass(ElementParserBean bean) {
   }
}
