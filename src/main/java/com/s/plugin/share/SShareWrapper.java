/*
 * Reads the share array from AppConfig at init, keeps one SystemShare per entry whose init
 * succeeds, and routes each doShare call to the first kept share of the requested type.
 * SystemShare.send opens Android's chooser with the text and link, and results go back through
 * Registry under this plugin's tag. Activity results and new intents are passed on to every kept
 * share.
 */
package com.s.plugin.share;

import android.app.Activity;
import android.content.Intent;

import com.s.core.common.AppConfig;
import com.s.core.model.ActionRequest;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.registry.Registry;
import com.s.plugin.share.base.BaseShare;
import com.s.plugin.share.error.ShareError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享插件: sdkParams.json的share数组中每一项是一种分享, 经系统分享面板发出.
 * 结果经Registry(tag 1)交给SYSDKShare的监听: 0 已分享(type), 1 失败(ShareError).
 */
public final class SShareWrapper extends SharePlugin {
    private final List<SystemShare> shares = new ArrayList<SystemShare>();

    @Override
    protected void init(Activity activity) {
        super.init(activity);
        // Clearing first keeps a repeated init from duplicating shares.
        shares.clear();
        JSONArray array = AppConfig.getInstance().getShareParams(activity);
        // A null array yields no shares, entries that are not objects are skipped, and an entry
        // without a type gets optInt's default of 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject params = array.optJSONObject(i);
            SystemShare share = new SystemShare();
            if (params != null && share.init(activity, params.optInt("type"), params)) {
                shares.add(share);
            }
        }
    }

    @Override
    public void doShare(Map<String, Object> contents) {
        super.doShare(contents);
        // With no shares, -1 is passed, the lookup finds nothing and error 1 is reported;
        // otherwise the first configured type is used.
        doShare(contents, shares.isEmpty() ? -1 : shares.get(0).shareType);
    }

    @Override
    public void doShare(Map<String, Object> contents, int[] types) {
        super.doShare(contents, types);
        // Each type is handled on its own, so every unsupported type reports its own error, and an
        // empty array does nothing.
        for (int type : types) {
            doShare(contents, type);
        }
    }

    @Override
    public void doShare(Map<String, Object> contents, int type) {
        super.doShare(contents, type);
        for (SystemShare share : shares) {
            if (share.shareType == type) {
                // doShare runs before send, which reads the share's text, link and title fields.
                share.doShare(contents, type);
                share.send();
                return;
            }
        }
        onResult(1, ShareError.newError("不支持的分享类型: " + type).toMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseShare share : shares) {
            share.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (BaseShare share : shares) {
            share.onNewIntent(intent);
        }
    }

    private void onResult(int action, Map<String, String> map) {
        Registry.getInstance().post(getTag(), new ActionRequest(action, map));
    }

    /**
     * 经Android的分享面板(ACTION_SEND)发出读到的内容.
     */
    private final class SystemShare extends BaseShare {

        void send() {
            // With neither text nor link, error 1 is reported and no chooser opens.
            if (!hasText && !hasLinkURL) {
                onResult(1, ShareError.newError("分享内容为空").toMap());
                return;
            }
            // Both parts are joined by a newline, e.g. text "Hi" and link "L" give "Hi\nL";
            // otherwise whichever one exists is sent.
            String content = hasText && hasLinkURL ? text + "\n" + linkURL : (hasText ? text : linkURL);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            activity.startActivity(Intent.createChooser(intent, title));

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", shareType + "");
            // Status 0 is posted as soon as the chooser is started, not after the user finishes
            // sharing.
            onResult(0, map);
        }
    }
}
