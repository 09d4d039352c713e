/*
 * Supplies the current MediaRequest. After the first read from stored preferences it caches the
 * request on the GlobalData singleton.
 */
package app.callback;

import android.content.Context;

import app.session.GlobalData;

import core.common.tools.logging.Logger;

import com.lornera.greenfly.model.graphql.MediaRequest;

public final class MediaRequestProvider {

  public Context context;

  public final MediaRequest getMediaRequest()
  {
    GlobalData account = GlobalData.getInstance(context);
    MediaRequest mediaRequest = account.mediaRequest;
    // When nothing is cached, the object saved under SP_MEDIAREQUEST is loaded. A stored value is
    // cached for later calls, while a missing one returns null each time.
    if (mediaRequest == null)
    {
      Logger.debug("s", "Getting mediaRequest from SP");
      Object stored = account.loadObject("SP_MEDIAREQUEST");
      if (stored != null)
      {
        account.mediaRequest = ((MediaRequest) stored);
        Logger.debug("s", " - mediaRequest.id: " + account.mediaRequest.getId());
        return account.mediaRequest;
      }
      else
      {
        return null;
      }
    }
    return mediaRequest;
  }

  public final long getMediaRequestId()
  {
    // A missing request or id gives 0. Otherwise the id string is parsed, so "42" gives 42L and a
    // non-numeric id throws NumberFormatException.
    return (getMediaRequest() != null && getMediaRequest().getId() != null ? Long.parseLong(getMediaRequest().getId()) : 0L);
  }
}
