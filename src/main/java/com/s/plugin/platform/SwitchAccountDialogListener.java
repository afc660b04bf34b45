/*
 * Dismisses the dialog, runs the wrapper's onInitSuccess hook, and then calls doLogin so the base
 * init hook has run before login is requested. A long toast tells the player the SDK will reopen
 * login and the game should return to its pre-login screen.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SwitchAccountDialogListener implements DialogInterface.OnClickListener {

    final SPlatformWrapper wrapper;

    SwitchAccountDialogListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        wrapper.onInitSuccess();

        wrapper.doLogin();

        Toast.makeText(wrapper.getActivity(), "切换账号成功，此时SDK会重新调起登录，游戏请返回登录前的页面", Toast.LENGTH_LONG)
                .show();

    }
}
