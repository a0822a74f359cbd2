/*
 * Shares a web page link to a WeChat chat through the WeChat Open SDK. It wraps the URL in a
 * WXWebpageObject inside a WXMediaMessage that carries the title, description and thumbnail. Each
 * call creates its own IWXAPI instead of using Config.WXAPI.
 */
package cn.weldeza.bubufa.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    public static void shareWeb(Context context, String appId, String webUrl, String title, String description, Bitmap bitmap) {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,appId);
        // Returns with no feedback, so the caller cannot tell that the share was skipped.
        if (!wxapi.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends to a single chat; the timeline and favorites use other scene
        // values.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxapi.sendReq(req);
    }
}
