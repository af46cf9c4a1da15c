/*
 * Receives the result of the general notice request that FaultNoticeTask makes through
 * NoticeManager, and writes it to the debug log under MiCommplatform.TAG. Neither outcome triggers
 * any further action.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeRequestListener extends RequestListener
{
  /**
   * Passed to each PatchProxy.proxy call in this class, together with a number for each method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public final FaultNoticeTask fetchTask;
  
  public FaultNoticeRequestListener(FaultNoticeTask paramFaultNoticeTask)
  {
    // The task whose notice request this listener reports on.
    this.fetchTask = paramFaultNoticeTask;
  }
  
  @Override
  public void onSuccess()
  {
    // When PatchProxy reports the call as supported, the logging below is skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 129));
  }
  
  @Override
  public void onFailure(String paramString)
  {
    if (PatchProxy.proxy(new Object[] { paramString }, this, changeQuickRedirect, false, 213, new Class[] { String.class }, Void.TYPE).isSupported) {
      return;
    }
    // The failure text is appended after the decoded prefix, so the log shows the reason.
    Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 255) + paramString);
  }
}
