/*
 * Reports user interactions with notice dialogs to analytics. Each NoticeDialogListener callback
 * builds a OneTrackEventBean with a page name and the notice id as page id, plus an event name for
 * user actions, and passes it to DataCollectFactory.trackClick. Confirm, close, cancel and jump
 * also send a OneTrackNumBean whose number encodes the action, and for all but jump the notice
 * type from DialogUtils.getNoticeType; the notice id is used as its step. Every callback reads the
 * notice id from its NoticeConfig, so a null config throws.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTrackListener implements NoticeDialogListener {
    
    /**
     * Handed to PatchProxy at the start of each callback; if the call is reported as supported,
     * the callback does nothing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public NoticeTrackListener(MiCommplatform paramMiCommplatform) {
        platform = paramMiCommplatform;
    }
    
    @Override
    public void onConfirm(NoticeConfig paramNoticeConfig) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types 0, 1 and 2 choose the event name and number below. Any other type leaves paramStr
        // null and paramInt -1, and unlike the other callbacks these are still sent.
        int type = DialogUtils.getNoticeType(paramNoticeConfig);
        String paramStr = null;
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 211) + paramNoticeConfig);
        ReportData.startEvent();
        int paramInt = -1;
        // Numbers follow one pattern across callbacks: the tens digit gives the type (200, 210,
        // 220) and the units digit the action, 0 for confirm, 1 for close and 2 for cancel. For
        // example, confirming a type 2 notice sends 220.
        switch (type) {
            case 0:
                paramStr = Base64DecryptUtils.decrypt(new byte[]{}, 27);
                paramInt = 200;
                break;
            case 1:
                paramStr = HexDecryptUtils.decrypt(new byte[]{}, 236);
                paramInt = 210;
                break;
            case 2:
                paramStr = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                paramInt = 220;
                break;
        }
        // The page name is the same for all confirms; only the event name tells the types apart.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 12))
                .curpageId(paramNoticeConfig.getNoticeId()).curpageEventName(paramStr).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // The notice id is used as the step, so each number can be matched to the click event
        // carrying the same id.
        OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(paramInt)
                .step(paramNoticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackNum(numBean);
    }
    
    @Override
    public void onClose(NoticeConfig paramNoticeConfig, boolean paramBoolean) {
        int type;
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object array, while Boolean.TYPE
        // still records its declared type.
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String pageName;
        String eventName;
        // The flag picks one of two page and event name pairs. The click event is sent for either
        // value, whatever the notice type.
        if (paramBoolean) {
            pageName = Base64DecryptUtils.decrypt(new byte[]{}, 171);
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 131);
        } else {
            pageName = Base64DecryptUtils.decrypt(new byte[]{}, 154);
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 173);
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(pageName)
                .curpageId(paramNoticeConfig.getNoticeId()).curpageEventName(eventName).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        type = DialogUtils.getNoticeType(paramNoticeConfig);
        int num = -1;
        // The number event is sent only when the type is 0 or above. For example, type -1 sends
        // just the click event, while a type of 3 or more still sends num -1.
        if (type > -1) {
            switch (type) {
                case 0:
                    num = 201;
                    break;
                case 1:
                    num = 211;
                    break;
                case 2:
                    num = 221;
                    break;
            }
            // Close numbers end in 1; for example, closing a type 1 notice sends 211.
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(paramNoticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }
    
    @Override
    public void onJump(NoticeConfig paramNoticeConfig) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 0))
                .curpageId(paramNoticeConfig.getNoticeId()).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 41)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // Jump sends the single number 2020 for every type, and only when the type is not
        // negative.
        if (DialogUtils.getNoticeType(paramNoticeConfig) > -1) {
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(2020)
                    .step(paramNoticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onCancel(NoticeConfig paramNoticeConfig, boolean paramBoolean) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String pageName;
        String eventName;
        // Same split as onClose: the flag chooses the page and event names, and the click event is
        // always sent.
        if (paramBoolean) {
            pageName = HexDecryptUtils.decrypt(new byte[]{}, 15);
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 65);
        } else {
            pageName = HexDecryptUtils.decrypt(new byte[]{}, 98);
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 227);
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(pageName)
                .curpageId(paramNoticeConfig.getNoticeId()).curpageEventName(eventName).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int type = DialogUtils.getNoticeType(paramNoticeConfig);
        int num = -1;
        // Same guard as onClose; cancel numbers end in 2, so cancelling a type 0 notice sends 202.
        if (type > -1) {
            switch (type) {
                case 0:
                    num = 202;
                    break;
                case 1:
                    num = 212;
                    break;
                case 2:
                    num = 222;
                    break;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(paramNoticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onShow(NoticeConfig paramNoticeConfig) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // onShow, onExpose and onLoad send only a click event with a page name and the notice id.
        // They send no event name and no number event.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 38))
                .curpageId(paramNoticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onExpose(NoticeConfig paramNoticeConfig) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as onShow, told apart only by its page name.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 88))
                .curpageId(paramNoticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onLoad(NoticeConfig paramNoticeConfig) {
        if (PatchProxy.proxy(new Object[]{paramNoticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as onShow, told apart only by its page name.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 146))
                .curpageId(paramNoticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
